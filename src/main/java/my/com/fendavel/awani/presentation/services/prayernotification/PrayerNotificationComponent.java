/*
 * Exposes a single method that yields a MapWorkerFactory for creating WorkManager workers.
 */
package my.com.fendavel.awani.presentation.services.prayernotification;

public interface PrayerNotificationComponent {

    public MapWorkerFactory factory() ;
}
