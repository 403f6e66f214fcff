package com.sollano.anytunzringtones.utils;

public final class AdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AdsViewModel's fully qualified name, matching the BindsModule key.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.utils.AdsViewModel";

  static AdsViewModel keepFieldType;
}
