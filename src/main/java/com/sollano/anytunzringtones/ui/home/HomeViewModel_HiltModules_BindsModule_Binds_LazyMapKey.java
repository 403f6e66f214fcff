package com.sollano.anytunzringtones.ui.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal HomeViewModel's fully qualified name; renaming the class breaks the lookup.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.ui.home.HomeViewModel";

  /**
   * Keeps a typed reference to HomeViewModel; never assigned.
   */
  static HomeViewModel keepFieldType;
}
