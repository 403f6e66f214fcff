package com.sollano.anytunzringtones.ui.photos;

public final class PhotosViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Has to equal PhotosViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.ui.photos.PhotosViewModel";

  /**
   * Typed reference to PhotosViewModel; nothing assigns it.
   */
  static PhotosViewModel keepFieldType;
}
