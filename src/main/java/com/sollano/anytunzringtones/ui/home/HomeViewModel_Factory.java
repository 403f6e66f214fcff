/*
 * Builds HomeViewModel instances for Dagger. The repository is passed through the constructor, and
 * the media concat builder and player manager are then set on fields through
 * HomeViewModel_MembersInjector's static setters. Each get call takes new values from all three
 * providers, so whether they are shared depends on how those providers are bound.
 */
package com.sollano.anytunzringtones.ui.home;

import com.sollano.anytunzringtones.data.RingtonesRepository;
import com.sollano.anytunzringtones.utils.ExoPlayerManager;
import com.sollano.anytunzringtones.utils.MediaConcatUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<RingtonesRepository> ringtonesRepositoryProvider;

  private final Provider<MediaConcatUtil.Builder> mediaConcatBuilderProvider;

  private final Provider<ExoPlayerManager> exoPlayerManagerProvider;

  private HomeViewModel_Factory(Provider<RingtonesRepository> ringtonesRepositoryProvider,
      Provider<MediaConcatUtil.Builder> mediaConcatBuilderProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    this.ringtonesRepositoryProvider = ringtonesRepositoryProvider;
    this.mediaConcatBuilderProvider = mediaConcatBuilderProvider;
    this.exoPlayerManagerProvider = exoPlayerManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Construction must come first because the field setters need an existing instance; both
    // fields are filled before the view model is handed back.
    HomeViewModel instance = newInstance(ringtonesRepositoryProvider.get());
    HomeViewModel_MembersInjector.injectMediaConcatBuilder(instance, mediaConcatBuilderProvider.get());
    HomeViewModel_MembersInjector.injectExoPlayerManager(instance, exoPlayerManagerProvider.get());
    return instance;
  }

  public static HomeViewModel_Factory create(Provider<RingtonesRepository> ringtonesRepositoryProvider,
      Provider<MediaConcatUtil.Builder> mediaConcatBuilderProvider,
      Provider<ExoPlayerManager> exoPlayerManagerProvider) {
    return new HomeViewModel_Factory(ringtonesRepositoryProvider, mediaConcatBuilderProvider, exoPlayerManagerProvider);
  }

  /**
   * Skips the providers entirely and leaves the two field-injected members unset.
   */
  public static HomeViewModel newInstance(RingtonesRepository ringtonesRepository) {
    return new HomeViewModel(ringtonesRepository);
  }
}
