/*
 * Sets the WorkerCreator on a PrayerBroadcastReceiver by writing its workerCreator field directly,
 * so that field cannot be private.
 */
package my.com.fendavel.awani.presentation.services.prayeralarmreceiver;

import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class PrayerReceiverInjector {
  public static void injectWorkerCreator(PrayerBroadcastReceiver instance,
      WorkerCreator workerCreator) {
    instance.workerCreator = workerCreator;
  }
}
