/*
 * Checks prayer-alert alarms: the update worker scheduling one alarm clock per subscribed prayer
 * and day, toggles and a reboot rescheduling them, a fired alarm posting a notification that opens
 * prayer times, and how JobSchedulerUtils builds request codes. Alarms are identified by their
 * pending intents' request codes, read by codes. By the assertions, the tens part is the prayer's
 * 1-based position in NAMES, or 10 for an unknown id, and the units part is the day argument.
 * weekFetches counts the worker's 7-day requests for zone WLY01.
 */
package my.com.fendavel.awani.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.Device;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.core.apis.awanimiddleware.models.PrayerTime;
import my.com.fendavel.awani.presentation.commons.utilities.JobSchedulerUtils;
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Prayer alerts, the update worker's alarm clocks, the alarm receiver. */
@RunWith(PhoneRunner.class)
public class AlarmTest {
  @Rule public final Backend backend = new Backend();

  /**
   * Order matters: a code's tens part minus one indexes this list, so 42 is Zohor on day 2.
   */
  private static final List<String> NAMES = Arrays.asList("Imsak", "Subuh", "Syuruk", "Zohor", "Asar", "Maghrib", "Isyak");

  private static List<Integer> codes() {
    // Returns the request codes of all scheduled alarms, in the order the device reports them.
    return Device.alarms().stream().map(a -> shadowOf(a.operation).getRequestCode()).collect(Collectors.toList());
  }

  private static String extra(ScheduledAlarm alarm, String key) {
    // Extras come from the intent saved inside the alarm's pending intent.
    return shadowOf(alarm.operation).getSavedIntent().getStringExtra(key);
  }

  private long weekFetches() {
    return backend.server.requests.stream().filter(r -> r.endsWith("days=7&zone=WLY01")).count();
  }

  @Test
  public void alertTogglesAreStoredAndTheWorkerSetsOneAlarmPerSubscribedPrayer() throws Exception {
    AppDriver phone = Prayer.open(true);
    // the screen queues the update worker: 7 days of the saved zone, an alarm clock per prayer still to come
    assertTrue(phone.settleUntil(() -> codes().contains(108), 10000));
    // Only one 7-day fetch so far for the saved zone.
    assertEquals(1, weekFetches());
    List<Integer> codes = codes();
    // No two alarms share a request code, so each prayer and day pair appears once.
    assertEquals(codes.size(), codes.stream().distinct().count());
    // Codes 12 to 72 cover each prayer on day 2; 17 and 77 are Imsak and Isyak on day 7.
    assertTrue(codes.toString(), codes.containsAll(Arrays.asList(12, 22, 32, 42, 52, 62, 72, 17, 77)));
    for (ScheduledAlarm alarm : Device.alarms()) {
      int code = shadowOf(alarm.operation).getRequestCode();
      assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
      assertEquals(alarm.getTriggerAtMs(), alarm.getAlarmClockInfo().getTriggerTime());
      // Code 108 has an empty title, and every other code names its prayer; for example, 52 gives
      // NAMES.get(4), Asar.
      assertEquals(code == 108 ? "" : NAMES.get(code / 10 - 1), extra(alarm, "TITLE"));
    }

    phone.tap("ivNotification"); // today's Imsak: off, then on again, then off
    assertFalse(Prayer.app().getConfigRepository().isChannelSubscribed("imsak").blockingFirst());
    // Turning Imsak off removes its day-2 alarm at once.
    assertFalse(codes().contains(12));
    phone.tap("ivNotification");
    assertTrue(Prayer.app().getConfigRepository().isChannelSubscribed("imsak").blockingFirst());
    assertTrue(codes().contains(12));
    phone.tap("ivNotification");

    // after a reboot the receiver queues the one-off update, which leaves the unsubscribed prayer out
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    // Waits for a second weekly fetch, the day-2 Subuh alarm, and no Imsak alarm for day 3.
    assertTrue(phone.settleUntil(() -> weekFetches() == 2 && codes().contains(22) && !codes().contains(13), 10000));
    // No code in the 10s remains, because Imsak is still off after the third toggle.
    assertTrue(codes().stream().noneMatch(c -> c / 10 == 1));
    assertTrue(Device.notifications().isEmpty());
  }

  @Test
  public void alarmPostsTheNotificationThatOpensPrayerTimes() throws Exception {
    AppDriver phone = Prayer.open(true);
    assertTrue(phone.settleUntil(() -> codes().contains(108), 10000));
    // The first alarm is kept so the notification's title and time can be checked against its
    // extras.
    ScheduledAlarm next = Device.alarms().get(0);
    Device.fireAlarm();
    phone.settle(500);
    Notification posted = Device.notifications().get(0);
    assertEquals("Awani_Prayer", posted.getChannelId());
    assertEquals("Waktu " + extra(next, "TITLE"), posted.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Sekarang telah masuk waktu " + extra(next, "TITLE") + " - " + extra(next, "DISPLAY_TIME"),
        posted.extras.getString(Notification.EXTRA_TEXT));
    assertTrue(phone.settleUntil(() -> weekFetches() == 2, 5000)); // the update is queued again

    Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
    assertEquals("awani://prayer", tap.getDataString());
    // Splitting with limit -1 keeps trailing empty parts, so the length is the fragment's count
    // plus one; a larger count after send means a new prayer screen opened.
    int before = phone.screen().split("PrayerTimesContainerFragment", -1).length;
    posted.contentIntent.send();
    assertTrue(phone.settleUntil(() -> phone.screen().split("PrayerTimesContainerFragment", -1).length > before, 8000));
  }

  @Test
  public void alarmRequestCodesNameThePrayerAndTheDay() {
    Context context = RuntimeEnvironment.getApplication();
    // Gives epoch seconds one hour ahead; the alarm's trigger is this value times 1000.
    long inAnHour = System.currentTimeMillis() / 1000 + 3600;
    String[] ids = {"imsak", "fajr", "syuruk", "dhuhr", "asr", "maghrib", "isha"};
    for (int i = 0; i < ids.length; i++) {
      // Each prayer on day 3, one second apart, gives codes 13, 23 and so on up to 73.
      JobSchedulerUtils.Companion.scheduleAlarm(context, new PrayerTime(ids[i], NAMES.get(i), inAnHour + i, false, true), 3);
    }
    // The id subuh is not among the known ids, so its tens part is 10, giving code 102.
    JobSchedulerUtils.Companion.scheduleAlarm(context, new PrayerTime("subuh", "Subuh", inAnHour, false, true), 2);
    // Asar an hour in the past on day 4 schedules nothing, which is why 54 is not expected.
    JobSchedulerUtils.Companion.scheduleAlarm(context, new PrayerTime("asr", "Asar", inAnHour - 7200, false, true), 4);
    // An empty prayer time on day 8 still schedules code 108.
    JobSchedulerUtils.Companion.scheduleAlarm(context, PrayerTime.Companion.getEMPTY_OBJECT(), 8);
    List<Integer> expected = IntStream.rangeClosed(1, 7).map(i -> i * 10 + 3).boxed().collect(Collectors.toList());
    expected.add(102); // an unknown prayer id
    expected.add(108); // no time: 6 days after the coming midnight
    assertEquals(expected.stream().sorted().collect(Collectors.toList()), codes().stream().sorted().collect(Collectors.toList()));
    ScheduledAlarm imsak = Device.alarms().stream().filter(a -> shadowOf(a.operation).getRequestCode() == 13).findFirst().get();
    assertEquals(inAnHour * 1000, imsak.getTriggerAtMs());
    assertEquals("Imsak", extra(imsak, "TITLE"));
    // The empty prayer's alarm is taken to be the last one in the list.
    ScheduledAlarm empty = Device.alarms().get(Device.alarms().size() - 1);
    assertEquals("", extra(empty, "DISPLAY_TIME"));
    assertTrue(empty.getTriggerAtMs() > System.currentTimeMillis() + 6 * 86400000L);
    assertTrue(empty.getTriggerAtMs() <= System.currentTimeMillis() + 7 * 86400000L);

    // the same prayer and day replaces its alarm; cancelling needs the same pair
    JobSchedulerUtils.Companion.scheduleAlarm(context, new PrayerTime("imsak", "Imsak", inAnHour + 60, false, true), 3);
    assertEquals(expected.size(), codes().size());
    // Cancelling matches on prayer and day, so a time of 0 still removes code 13.
    JobSchedulerUtils.Companion.cancelAlarm(context, new PrayerTime("imsak", "Imsak", 0, false, true), 3);
    assertFalse(codes().contains(13));
    JobSchedulerUtils.Companion.cancelAllAlarms(context);
    // cancelAllAlarms leaves codes 102 and 108 in place.
    assertEquals(Arrays.asList(102, 108), codes());
  }
}
