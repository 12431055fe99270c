/*
 * Supplies PrayerTimeWorkerFactory objects built from three providers for ConfigRepository,
 * PrayerTimeRepository and LoggerService. It passes the providers themselves rather than their
 * values, so PrayerTimeWorkerFactory resolves all three anew inside each createWorker call, once
 * per worker. create is the entry point that PrayerNotificationComponentImpl uses, and
 * createWorkerFactory builds a factory directly from providers without an instance.
 */
package my.com.fendavel.awani.presentation.services.prayernotification;

import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;

public final class PrayerTimeWorkerFactoryProvider implements Provider<PrayerTimeWorkerFactory> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<PrayerTimeRepository> prayerTimeRepositoryProvider;

  private final Provider<LoggerService> notificationSettingsProvider;

  public PrayerTimeWorkerFactoryProvider(Provider<ConfigRepository> configRepositoryProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<LoggerService> notificationSettingsProvider) {
    // A null provider is accepted here and fails only later, with NullPointerException, when
    // createWorker calls get() on it.
    this.configRepositoryProvider = configRepositoryProvider;
    this.prayerTimeRepositoryProvider = prayerTimeRepositoryProvider;
    this.notificationSettingsProvider = notificationSettingsProvider;
  }

  @Override
  public PrayerTimeWorkerFactory get() {
    // Every get() returns a new PrayerTimeWorkerFactory, and all of them hold these same three
    // provider objects.
    return createWorkerFactory(configRepositoryProvider, prayerTimeRepositoryProvider, notificationSettingsProvider);
  }

  public static PrayerTimeWorkerFactoryProvider create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<LoggerService> notificationSettingsProvider) {
    return new PrayerTimeWorkerFactoryProvider(configRepositoryProvider, prayerTimeRepositoryProvider, notificationSettingsProvider);
  }

  public static PrayerTimeWorkerFactory createWorkerFactory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<LoggerService> notificationSettingsProvider) {
    return new PrayerTimeWorkerFactory(configRepositoryProvider, prayerTimeRepositoryProvider, notificationSettingsProvider);
  }
}
