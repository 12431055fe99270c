/*
 * Supplies the prayer-times view model: get asks the scheduler provider for a SchedulerProvider
 * and hands it to the module's createViewModel. Nothing is cached here; each get builds a new view
 * model, so sharing one depends on the caller wrapping this factory, as the component does with
 * DoubleCheck.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class PrayerTimesViewModelFactory implements Provider<PrayerTimesViewModel> {
  private final PrayerTimesModule.Providers module;

  private final Provider<SchedulerProvider> sharedProvider;

  public PrayerTimesViewModelFactory(PrayerTimesModule.Providers module,
      Provider<SchedulerProvider> sharedProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
  }

  public static PrayerTimesViewModelFactory create(PrayerTimesModule.Providers module,
      Provider<SchedulerProvider> sharedProvider) {
    return new PrayerTimesViewModelFactory(module, sharedProvider);
  }

  public static PrayerTimesViewModel provideViewModelFromProvider(
      PrayerTimesModule.Providers module, Provider<SchedulerProvider> sharedProvider) {
    return provideViewModel(module, sharedProvider.get());
  }

  /**
   * Fails with a NullPointerException when createViewModel returns null, so a null view model
   * never reaches the fragment factory.
   */
  public static PrayerTimesViewModel provideViewModel(PrayerTimesModule.Providers module,
      SchedulerProvider schedulers) {
    PrayerTimesViewModel viewModel = module.createViewModel(schedulers);
    return Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrayerTimesViewModel get() {
    return provideViewModelFromProvider(module, sharedProvider);
  }
}
