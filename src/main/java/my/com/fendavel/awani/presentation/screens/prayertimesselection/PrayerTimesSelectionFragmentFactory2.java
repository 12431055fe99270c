/*
 * Supplies the selection dialog fragment: get takes a view model from the provider, passes it to
 * the module's createFragment and rejects a null result. The work is split between the static
 * provideFragmentFromProvider and provideFragment, so a caller that already holds a view model can
 * skip the provider.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrayerTimesSelectionFragmentFactory2 implements Provider<PrayerTimesSelectionDialogFragment> {
  private final PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module;

  private final Provider<PrayerTimesSelectionViewModel> viewModelProvider;

  public PrayerTimesSelectionFragmentFactory2(PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module,
      Provider<PrayerTimesSelectionViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Only stores its arguments and calls neither; all the work waits until get.
   */
  public static PrayerTimesSelectionFragmentFactory2 create(PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module,
      Provider<PrayerTimesSelectionViewModel> viewModelProvider) {
    return new PrayerTimesSelectionFragmentFactory2(module, viewModelProvider);
  }

  public static PrayerTimesSelectionDialogFragment provideFragmentFromProvider(
      PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module,
      Provider<PrayerTimesSelectionViewModel> viewModelProvider) {
    return provideFragment(module, viewModelProvider.get());
  }

  public static PrayerTimesSelectionDialogFragment provideFragment(
      PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module, PrayerTimesSelectionViewModel viewModel) {
    PrayerTimesSelectionDialogFragment fragment = module.createFragment(viewModel);
    return Preconditions.checkNotNull(fragment, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not memoized itself; the component wraps this factory in DoubleCheck to get one dialog
   * fragment per component.
   */
  @Override
  public PrayerTimesSelectionDialogFragment get() {
    return provideFragmentFromProvider(module, viewModelProvider);
  }
}
