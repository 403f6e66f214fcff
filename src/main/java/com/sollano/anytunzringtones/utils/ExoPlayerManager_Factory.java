/*
 * Builds ExoPlayerManager objects for Dagger from a stored Context provider: create wraps the
 * provider, and each get call reads a Context and hands it to newInstance.
 */
package com.sollano.anytunzringtones.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExoPlayerManager_Factory implements Factory<ExoPlayerManager> {
  private final Provider<Context> appContextProvider;

  private ExoPlayerManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ExoPlayerManager get() {
    // The provider is read on every call, so each manager gets whatever Context it yields at that
    // moment.
    return newInstance(appContextProvider.get());
  }

  public static ExoPlayerManager_Factory create(Provider<Context> appContextProvider) {
    return new ExoPlayerManager_Factory(appContextProvider);
  }

  public static ExoPlayerManager newInstance(Context appContext) {
    return new ExoPlayerManager(appContext);
  }
}
