package my.com.fendavel.awani.presentation.services.prayernotification;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@Generated(comments = "https://github.com/square/AssistedInject", value = "com.squareup.inject.assisted.processor.AssistedInjectProcessor")
public final class PrayerTimeWorkerFactory implements AssistedWorkerFactory {

  private final Provider<ConfigRepository> configRepositoryProvider;
  private final Provider<PrayerTimeRepository> prayerTimeRepositoryProvider;
  private final Provider<LoggerService> notificationSettingsProvider;

  public PrayerTimeWorkerFactory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<LoggerService> notificationSettingsProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.prayerTimeRepositoryProvider = prayerTimeRepositoryProvider;
    this.notificationSettingsProvider = notificationSettingsProvider;
  }

  public ListenableWorker createWorker(
      Context appContext, WorkerParameters params) {
    return new PrayerTimeWorker(
        appContext,params,
        configRepositoryProvider.get(),
        prayerTimeRepositoryProvider.get(),
        notificationSettingsProvider.get());
  }
}
