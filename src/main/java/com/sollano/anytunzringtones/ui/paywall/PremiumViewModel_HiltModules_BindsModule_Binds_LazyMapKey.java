package com.sollano.anytunzringtones.ui.paywall;

public final class PremiumViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal PremiumViewModel's fully qualified name exactly.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.ui.paywall.PremiumViewModel";

  /**
   * Typed reference to PremiumViewModel; never assigned.
   */
  static PremiumViewModel keepFieldType;
}
