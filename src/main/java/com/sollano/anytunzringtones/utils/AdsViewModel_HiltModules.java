/*
 * Registers AdsViewModel with Hilt's ViewModel lookup under its class key: BindsModule puts the
 * injected instance into the ViewModel map, and KeyModule puts the same key into the key set.
 */
package com.sollano.anytunzringtones.utils;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdsViewModel_HiltModules {
  private AdsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(AdsViewModel.class)
    public abstract ViewModel binds(AdsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(AdsViewModel.class)
    public static boolean provide() {
      // The boolean only marks the key as present; the key-set entry is what counts.
      return true;
    }
  }
}
