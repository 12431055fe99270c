package my.com.fendavel.awani.presentation.services.prayernotification;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.annotation.processing.Generated;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
@Generated(comments = "https://github.com/square/AssistedInject", value = "com.squareup.inject.assisted.processor.AssistedInjectProcessor")
public final class PrayerTimeNotificationWorkerFactory implements AssistedWorkerFactory {

  public PrayerTimeNotificationWorkerFactory(
      ) {
  }

  public ListenableWorker createWorker(
      Context appContext, WorkerParameters params) {
    return new PrayerTimeNotificationWorker(
        appContext, params);
  }
}
