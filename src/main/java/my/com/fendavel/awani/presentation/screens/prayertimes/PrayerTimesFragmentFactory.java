/*
 * Supplies the prayer-times fragment by taking a view model from the given provider and passing it
 * to the module's createFragment. get delegates to the static provideFragmentFromProvider, which
 * calls provideFragment, so a caller that already holds a view model can use the same null check.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrayerTimesFragmentFactory implements Provider<PrayerTimesFragment> {
  private final PrayerTimesModule.Providers module;

  private final Provider<PrayerTimesViewModel> viewModelProvider;

  public PrayerTimesFragmentFactory(PrayerTimesModule.Providers module,
      Provider<PrayerTimesViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static PrayerTimesFragmentFactory create(PrayerTimesModule.Providers module,
      Provider<PrayerTimesViewModel> viewModelProvider) {
    return new PrayerTimesFragmentFactory(module, viewModelProvider);
  }

  public static PrayerTimesFragment provideFragmentFromProvider(PrayerTimesModule.Providers module,
      Provider<PrayerTimesViewModel> viewModelProvider) {
    return provideFragment(module, viewModelProvider.get());
  }

  /**
   * A null from createFragment becomes a NullPointerException here instead of being returned to
   * the component.
   */
  public static PrayerTimesFragment provideFragment(PrayerTimesModule.Providers module,
      PrayerTimesViewModel viewModel) {
    PrayerTimesFragment fragment = module.createFragment(viewModel);
    return Preconditions.checkNotNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrayerTimesFragment get() {
    return provideFragmentFromProvider(module, viewModelProvider);
  }
}
