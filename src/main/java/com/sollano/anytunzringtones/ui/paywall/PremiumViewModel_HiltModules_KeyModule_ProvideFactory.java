package com.sollano.anytunzringtones.ui.paywall;

import dagger.internal.Factory;

/**
 * Supplies the key-map entry through Factory; the value is always true.
 */
public final class PremiumViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return PremiumViewModel_HiltModules.KeyModule.provide();
  }

  public static PremiumViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PremiumViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is created when the holder is first touched, on the first create().
   */
  private static final class InstanceHolder {
    static final PremiumViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PremiumViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
