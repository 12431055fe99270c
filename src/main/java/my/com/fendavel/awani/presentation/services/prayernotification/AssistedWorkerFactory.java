/*
 * Defines one method that builds a WorkManager ListenableWorker from an application Context and
 * the WorkerParameters for that run.
 */
package my.com.fendavel.awani.presentation.services.prayernotification;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface AssistedWorkerFactory {
  ListenableWorker createWorker(Context appContext, WorkerParameters params);
}
