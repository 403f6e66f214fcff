package com.sollano.anytunzringtones.ui.paywall;

public final class PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match PremiumViewModel's fully qualified name exactly.
   */
  public static String lazyClassKeyName = "com.sollano.anytunzringtones.ui.paywall.PremiumViewModel";

  /**
   * Typed reference to PremiumViewModel only; unassigned.
   */
  static PremiumViewModel keepFieldType;
}
