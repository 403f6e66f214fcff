/*
 * Sets the exoPlayerManager field of MainActivity from a provider. The create method builds the
 * injector, and injectMembers fetches one instance per call.
 */
package com.sollano.anytunzringtones;

import com.sollano.anytunzringtones.utils.ExoPlayerManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  private MainActivity_MembersInjector(Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get once per injection; whether the same instance comes back depends on how the
    // provider is scoped.
    injectExoPlayerManager(instance, exoPlayerManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new MainActivity_MembersInjector(exoPlayerManagerProvider);
  }

  public static void injectExoPlayerManager(MainActivity instance,
      ExoPlayerManager exoPlayerManager) {
    instance.exoPlayerManager = exoPlayerManager;
  }
}
