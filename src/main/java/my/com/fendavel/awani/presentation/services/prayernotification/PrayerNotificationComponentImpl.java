/*
 * Assembles the WorkManager worker factory for prayer-time work from an AwaniComponent. initialize
 * wraps three AwaniComponent getters as providers and passes them to
 * PrayerTimeWorkerFactoryProvider. factory() then builds a map from worker class to
 * AssistedWorkerFactory provider and wraps it in a new MapWorkerFactory. Nothing here is memoized,
 * so repositories are fetched from the AwaniComponent each time a factory asks. Instances come
 * only from PrayerNotificationComponentBuilder, which requires the AwaniComponent.
 */
package my.com.fendavel.awani.presentation.services.prayernotification;

import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;

public final class PrayerNotificationComponentImpl implements PrayerNotificationComponent {
  private ConfigRepositoryProvider configRepositoryProvider;

  private PrayerTimeRepositoryProvider prayerTimeRepositoryProvider;

  private NotificationSettingsProvider notificationSettingsProvider;

  private PrayerTimeWorkerFactoryProvider workerFactoryProvider;

  private PrayerNotificationComponentImpl(PrayerNotificationComponentBuilder builder) {
    initialize(builder);
  }

  public static PrayerNotificationComponentBuilder builder() {
    return new PrayerNotificationComponentBuilder();
  }

  /**
   * Holds two entries: PrayerTimeWorker maps to the provider wired in initialize, and
   * PrayerTimeNotificationWorker maps to the shared AssistedWorkerFactoryProvider. The raw
   * Provider casts are needed because Java generics do not treat a
   * Provider<PrayerTimeWorkerFactory> as a Provider<AssistedWorkerFactory>. The casts hold at run
   * time because both factory classes implement AssistedWorkerFactory. ImmutableMap.of rejects
   * duplicate keys, so each worker class may appear only once.
   */
  private Map<Class<? extends ListenableWorker>, Provider<AssistedWorkerFactory>> workerMap() {
    return ImmutableMap.<Class<? extends ListenableWorker>, Provider<AssistedWorkerFactory>>of(PrayerTimeWorker.class, (Provider) workerFactoryProvider, PrayerTimeNotificationWorker.class, (Provider) AssistedWorkerFactoryProvider.getInstance());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PrayerNotificationComponentBuilder builder) {

    this.configRepositoryProvider =
        new ConfigRepositoryProvider(builder.component);

    this.prayerTimeRepositoryProvider =
        new PrayerTimeRepositoryProvider(builder.component);

    this.notificationSettingsProvider =
        new NotificationSettingsProvider(builder.component);

    this.workerFactoryProvider = PrayerTimeWorkerFactoryProvider.create(configRepositoryProvider, prayerTimeRepositoryProvider, notificationSettingsProvider);

  }

  @Override
  public MapWorkerFactory factory() {
    // Each call builds a fresh map and MapWorkerFactory; it relies on initialize having set
    // workerFactoryProvider, which the constructor guarantees.
    return new MapWorkerFactory(workerMap());
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    ConfigRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      // Each of the three providers in this class calls the AwaniComponent on every get() and
      // throws NullPointerException with this message if the result is null.
      return Preconditions.checkNotNull(component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PrayerTimeRepositoryProvider implements Provider<PrayerTimeRepository> {
    private final AwaniComponent component;

    PrayerTimeRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public PrayerTimeRepository get() {
      return Preconditions.checkNotNull(component.getPrayerTimeRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NotificationSettingsProvider implements Provider<LoggerService> {
    private final AwaniComponent component;

    NotificationSettingsProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public LoggerService get() {
      return Preconditions.checkNotNull(component.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PrayerNotificationComponentBuilder {
    private AwaniComponent component;

    private PrayerNotificationComponentBuilder() {
    }

    /**
     * Throws IllegalStateException if appComponent was never called; the setter itself rejects
     * null.
     */
    public PrayerNotificationComponent build() {
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new PrayerNotificationComponentImpl(this);
    }

    public PrayerNotificationComponentBuilder appComponent(AwaniComponent appComponent) {
      this.component = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
