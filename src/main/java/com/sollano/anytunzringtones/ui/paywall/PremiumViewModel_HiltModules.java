/*
 * Registers PremiumViewModel with Hilt. BindsModule maps its class key to the instance binding,
 * and KeyModule adds that key to the key set used to recognise Hilt view models.
 */
package com.sollano.anytunzringtones.ui.paywall;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PremiumViewModel_HiltModules {
  private PremiumViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(PremiumViewModel.class)
    public abstract ViewModel binds(PremiumViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(PremiumViewModel.class)
    public static boolean provide() {
      // Only the key's presence counts; the boolean is a marker.
      return true;
    }
  }
}
