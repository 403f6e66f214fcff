package com.sollano.anytunzringtones.ui.photos;

import dagger.internal.Factory;

/**
 * Serves the key-map entry through Factory; always yields true.
 */
public final class PhotosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return PhotosViewModel_HiltModules.KeyModule.provide();
  }

  public static PhotosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotosViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays creating the shared instance until the first create() call.
   */
  private static final class InstanceHolder {
    static final PhotosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
