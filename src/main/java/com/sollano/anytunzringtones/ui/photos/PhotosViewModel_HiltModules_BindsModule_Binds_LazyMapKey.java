package com.sollano.anytunzringtones.ui.photos;

public final class PhotosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match PhotosViewModel's fully qualified name exactly.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.ui.photos.PhotosViewModel";

  /**
   * Typed reference to PhotosViewModel; never assigned.
   */
  static PhotosViewModel keepFieldType;
}
