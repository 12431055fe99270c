/*
 * Builds the prayer-times selection dialog from a builder that takes a PrayerTimesSelectionModule
 * and an AwaniComponent. The component passes the app component's SchedulerProvider into the
 * view-model factory, whose memoized result feeds PrayerTimesSelectionFragmentFactory2. Both
 * providers are wrapped in DoubleCheck, so for one component getFragment returns the same dialog
 * fragment on every call. The component interface it implements and the module type are nested in
 * PrayerTimesSelectionFragmentFactory, while PrayerTimesSelectionFragmentFactory2 builds the
 * fragment.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;

public final class PrayerTimesSelectionComponent implements PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionComponent {
  private Provider<PrayerTimesSelectionViewModel> viewModelProvider;

  private Provider<PrayerTimesSelectionDialogFragment> fragmentProvider;

  private PrayerTimesSelectionSharedProvider sharedProvider;

  public static PrayerTimesSelectionComponentBuilder newBuilder() {
    return new PrayerTimesSelectionComponentBuilder();
  }

  /**
   * sharedProvider is set first and viewModelProvider second because each factory's create call
   * captures the field's current value.
   */
  private void initialize(final PrayerTimesSelectionComponentBuilder builder) {
    this.sharedProvider = new PrayerTimesSelectionSharedProvider(builder.appComponent);
    this.viewModelProvider = DoubleCheck.provider(PrayerTimesSelectionViewModelFactory.create(builder.module, sharedProvider));
    this.fragmentProvider = DoubleCheck.provider(PrayerTimesSelectionFragmentFactory2.create(builder.module, viewModelProvider));
  }

  @Override
  public PrayerTimesSelectionDialogFragment getFragment() {
    return fragmentProvider.get();
  }

  private PrayerTimesSelectionComponent(PrayerTimesSelectionComponentBuilder builder) {
    initialize(builder);
  }

  public static final class PrayerTimesSelectionComponentBuilder {
    private PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module;

    private AwaniComponent appComponent;

    private PrayerTimesSelectionComponentBuilder() {
    }

    /**
     * Both the module and the app component are required; a missing one throws
     * IllegalStateException naming its class, and nothing is built.
     */
    public PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionComponent build() {
      Preconditions.checkBuilderRequirement(module, PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new PrayerTimesSelectionComponent(this);
    }

    public PrayerTimesSelectionComponentBuilder setModule(PrayerTimesSelectionFragmentFactory.PrayerTimesSelectionModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PrayerTimesSelectionComponentBuilder setAppComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class PrayerTimesSelectionSharedProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent appComponent;

    PrayerTimesSelectionSharedProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      SchedulerProvider provider = appComponent.getResourceProvider();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }
}
