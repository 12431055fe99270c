/*
 * Supplies the selection view model: get resolves a SchedulerProvider from the shared provider and
 * passes it to the module's createViewModel. Nothing is cached here, so each call builds a new
 * view model; the selection component gets a single instance only because it wraps this factory in
 * DoubleCheck.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class PrayerTimesSelectionViewModelFactory implements Provider<PrayerTimesSelectionViewModel> {
  private final PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module;

  private final Provider<SchedulerProvider> sharedProvider;

  public PrayerTimesSelectionViewModelFactory(PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module,
      Provider<SchedulerProvider> sharedProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
  }

  public static PrayerTimesSelectionViewModelFactory create(PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module,
      Provider<SchedulerProvider> sharedProvider) {
    return new PrayerTimesSelectionViewModelFactory(module, sharedProvider);
  }

  /**
   * Resolves schedulers before calling the module, so a null SchedulerProvider from the app
   * component fails first, in the shared provider's own null check.
   */
  public static PrayerTimesSelectionViewModel provideViewModelFromProvider(
      PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module, Provider<SchedulerProvider> sharedProvider) {
    return provideViewModel(module, sharedProvider.get());
  }

  public static PrayerTimesSelectionViewModel provideViewModel(
      PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module, SchedulerProvider schedulers) {
    PrayerTimesSelectionViewModel viewModel = module.createViewModel(schedulers);
    return Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrayerTimesSelectionViewModel get() {
    return provideViewModelFromProvider(module, sharedProvider);
  }
}
