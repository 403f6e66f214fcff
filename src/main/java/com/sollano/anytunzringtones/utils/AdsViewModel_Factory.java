/*
 * Supplies AdsViewModel instances to Dagger: create returns one shared factory, and each get call
 * builds a fresh AdsViewModel.
 */
package com.sollano.anytunzringtones.utils;

import dagger.internal.Factory;

public final class AdsViewModel_Factory implements Factory<AdsViewModel> {
  @Override
  public AdsViewModel get() {
    return newInstance();
  }

  public static AdsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdsViewModel newInstance() {
    return new AdsViewModel();
  }

  /**
   * The holder delays building the shared factory until create first touches INSTANCE.
   */
  private static final class InstanceHolder {
    static final AdsViewModel_Factory INSTANCE = new AdsViewModel_Factory();
  }
}
