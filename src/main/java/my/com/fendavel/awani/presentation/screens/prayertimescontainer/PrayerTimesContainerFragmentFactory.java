/*
 * Supplies the prayer-times container fragment: get takes a view model from its provider, passes
 * it to the module's newFragment and checks that the result is not null. In the component that
 * provider is memoized, so repeated calls here would reuse one view model but still ask
 * newFragment for a new fragment each time.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrayerTimesContainerFragmentFactory implements Provider<PrayerTimesContainerFragment> {
  private final PrayerTimesContainerModule.ViewModelFactory module;

  private final Provider<PrayerTimesContainerViewModel> viewModelProvider;

  public PrayerTimesContainerFragmentFactory(PrayerTimesContainerModule.ViewModelFactory module,
      Provider<PrayerTimesContainerViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static PrayerTimesContainerFragmentFactory create(
      PrayerTimesContainerModule.ViewModelFactory module,
      Provider<PrayerTimesContainerViewModel> viewModelProvider) {
    return new PrayerTimesContainerFragmentFactory(module, viewModelProvider);
  }

  /**
   * Calls viewModelProvider.get before newFragment, so any failure while building the view model
   * or its six dependencies surfaces here.
   */
  public static PrayerTimesContainerFragment provideFragmentFromProvider(
      PrayerTimesContainerModule.ViewModelFactory module,
      Provider<PrayerTimesContainerViewModel> viewModelProvider) {
    return provideFragment(module, viewModelProvider.get());
  }

  public static PrayerTimesContainerFragment provideFragment(
      PrayerTimesContainerModule.ViewModelFactory module, PrayerTimesContainerViewModel viewModel) {
    PrayerTimesContainerFragment fragment = module.newFragment(viewModel);
    return Preconditions.checkNotNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrayerTimesContainerFragment get() {
    return provideFragmentFromProvider(module, viewModelProvider);
  }
}
