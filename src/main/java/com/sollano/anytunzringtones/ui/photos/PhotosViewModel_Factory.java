/*
 * Creates PhotosViewModel, which has no dependencies. create returns one shared factory from a
 * lazily loaded holder class, while each get call builds a new view model.
 */
package com.sollano.anytunzringtones.ui.photos;

import dagger.internal.Factory;

public final class PhotosViewModel_Factory implements Factory<PhotosViewModel> {
  @Override
  public PhotosViewModel get() {
    return newInstance();
  }

  public static PhotosViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotosViewModel newInstance() {
    return new PhotosViewModel();
  }

  private static final class InstanceHolder {
    static final PhotosViewModel_Factory INSTANCE = new PhotosViewModel_Factory();
  }
}
