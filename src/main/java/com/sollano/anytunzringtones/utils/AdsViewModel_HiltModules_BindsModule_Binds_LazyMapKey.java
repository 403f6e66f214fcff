package com.sollano.anytunzringtones.utils;

public final class AdsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AdsViewModel's fully qualified name; moving or renaming the class breaks it.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.utils.AdsViewModel";

  static AdsViewModel keepFieldType;
}
