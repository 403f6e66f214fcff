/*
 * Registers PhotosViewModel with Hilt. BindsModule maps its class key to the instance binding, and
 * KeyModule adds the same key to the key set that marks Hilt view models.
 */
package com.sollano.anytunzringtones.ui.photos;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhotosViewModel_HiltModules {
  private PhotosViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(PhotosViewModel.class)
    public abstract ViewModel binds(PhotosViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(PhotosViewModel.class)
    public static boolean provide() {
      // The boolean is only a marker; what matters is that the key is present.
      return true;
    }
  }
}
