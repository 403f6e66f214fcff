package com.sollano.anytunzringtones.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to HomeViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.ui.home.HomeViewModel";

  /**
   * Typed reference to HomeViewModel only; nothing assigns it.
   */
  static HomeViewModel keepFieldType;
}
