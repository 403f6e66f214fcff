/*
 * Creates PremiumViewModel, which has no dependencies. create returns one shared factory held in a
 * lazily loaded holder class, and each get call still constructs a new view model.
 */
package com.sollano.anytunzringtones.ui.paywall;

import dagger.internal.Factory;

public final class PremiumViewModel_Factory implements Factory<PremiumViewModel> {
  @Override
  public PremiumViewModel get() {
    return newInstance();
  }

  public static PremiumViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PremiumViewModel newInstance() {
    return new PremiumViewModel();
  }

  private static final class InstanceHolder {
    static final PremiumViewModel_Factory INSTANCE = new PremiumViewModel_Factory();
  }
}
