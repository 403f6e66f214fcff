/*
 * Fills HomeViewModel's field-injected members, the media concat builder and the player manager,
 * by assigning them directly. HomeViewModel_Factory calls the static setters right after it
 * constructs the view model. injectMembers is for callers that already hold an instance.
 */
package com.sollano.anytunzringtones.ui.home;

import com.sollano.anytunzringtones.utils.ExoPlayerManager;
import com.sollano.anytunzringtones.utils.MediaConcatUtil;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<MediaConcatUtil.Builder> mediaConcatBuilderProvider;

  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  private HomeViewModel_MembersInjector(Provider<MediaConcatUtil.Builder> mediaConcatBuilderProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.mediaConcatBuilderProvider = mediaConcatBuilderProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  public static MembersInjector<HomeViewModel> create(
      Provider<MediaConcatUtil.Builder> mediaConcatBuilderProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new HomeViewModel_MembersInjector(mediaConcatBuilderProvider, exoPlayerManagerProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    // Each call takes new values from both providers and overwrites whatever the fields held
    // before.
    injectMediaConcatBuilder(instance, mediaConcatBuilderProvider.get());
    injectExoPlayerManager(instance, exoPlayerManagerProvider.get());
  }

  public static void injectMediaConcatBuilder(HomeViewModel instance,
      MediaConcatUtil.Builder mediaConcatBuilder) {
    // Writes the field directly, so the field must be visible from this package; no null check is
    // made.
    instance.mediaConcatBuilder = mediaConcatBuilder;
  }

  public static void injectExoPlayerManager(HomeViewModel instance,
      ExoPlayerManager exoPlayerManager) {
    instance.exoPlayerManager = exoPlayerManager;
  }
}
