/*
 * Builds the prayer-times screen from a builder that holds a module and an app-level
 * AwaniComponent. The component wraps the app component's SchedulerProvider in a provider, passes
 * it to the view-model factory, and passes that factory's result to the fragment factory.
 * DoubleCheck wraps both the view-model and the fragment providers, so one component creates at
 * most one view model and returns the same fragment on every getFragment call. An app component
 * must be set before build; the module is optional and defaults to a new Providers.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;

public final class PrayerTimesComponent implements PrayerTimesModule.FragmentComponent {
  private Provider<PrayerTimesViewModel> viewModelProvider;

  private Provider<PrayerTimesFragment> fragmentProvider;

  private PrayerTimesSharedProvider sharedProvider;

  public static PrayerTimesComponentBuilder newBuilder() {
    return new PrayerTimesComponentBuilder();
  }

  /**
   * Order matters: the view-model factory captures sharedProvider and the fragment factory
   * captures viewModelProvider at create time, so each field must be assigned before the line that
   * passes it on, or the factory would hold null.
   */
  private void initialize(final PrayerTimesComponentBuilder builder) {
    this.sharedProvider = new PrayerTimesSharedProvider(builder.appComponent);
    this.viewModelProvider = DoubleCheck.provider(PrayerTimesViewModelFactory.create(builder.module, sharedProvider));
    this.fragmentProvider = DoubleCheck.provider(PrayerTimesFragmentFactory.create(builder.module, viewModelProvider));
  }

  @Override
  public PrayerTimesFragment getFragment() {
    return fragmentProvider.get();
  }

  private PrayerTimesComponent(PrayerTimesComponentBuilder builder) {
    initialize(builder);
  }

  public static final class PrayerTimesComponentBuilder {
    private PrayerTimesModule.Providers module;

    private AwaniComponent appComponent;

    private PrayerTimesComponentBuilder() {
    }

    public PrayerTimesModule.FragmentComponent build() {
      // Providers is created with a no-argument constructor, so a missing module gets a default
      // instead of failing; the app component has no such default.
      if (module == null) {
        this.module = new PrayerTimesModule.Providers();
      }
      // Throws IllegalStateException naming AwaniComponent if setAppComponent was never called,
      // before any provider is built.
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new PrayerTimesComponent(this);
    }

    public PrayerTimesComponentBuilder setModule(PrayerTimesModule.Providers module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PrayerTimesComponentBuilder setAppComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class PrayerTimesSharedProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent appComponent;

    PrayerTimesSharedProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      SchedulerProvider provider = appComponent.getResourceProvider();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }
}
