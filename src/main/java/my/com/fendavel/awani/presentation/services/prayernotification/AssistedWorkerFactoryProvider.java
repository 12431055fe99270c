/*
 * Supplies PrayerTimeNotificationWorkerFactory instances, which need no dependencies. The shared
 * INSTANCE is stateless, and every get() or create() builds a new factory.
 * PrayerNotificationComponentImpl registers this instance for PrayerTimeNotificationWorker.
 */
package my.com.fendavel.awani.presentation.services.prayernotification;

import javax.inject.Provider;

public final class AssistedWorkerFactoryProvider implements Provider<PrayerTimeNotificationWorkerFactory> {
  private static final AssistedWorkerFactoryProvider INSTANCE = new AssistedWorkerFactoryProvider();

  public static PrayerTimeNotificationWorkerFactory create() {
    return new PrayerTimeNotificationWorkerFactory();
  }

  public static AssistedWorkerFactoryProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public PrayerTimeNotificationWorkerFactory get() {
    return create();
  }
}
