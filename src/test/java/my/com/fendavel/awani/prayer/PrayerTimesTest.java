/*
 * Drives the prayer times screen from Prayer.open: times for the phone's coordinates or a picked
 * zone, the sponsor styling and share action, the path when location is denied, and the countdown
 * to the next prayer. Values are read by view id through Prayer.text and Prayer.texts, and fetches
 * are checked against the backend's request log. The countdown test swaps Rx's computation
 * scheduler for a TestScheduler, so its time moves only when the test advances it.
 */
package my.com.fendavel.awani.prayer;

import static my.com.fendavel.awani.prayer.Prayer.text;
import static my.com.fendavel.awani.prayer.Prayer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import com.google.android.material.tabs.TabLayout;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.Device;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.PrayerTimeModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Prayer times for the phone's place or a picked zone; the countdown to the next prayer. */
@RunWith(PhoneRunner.class)
public class PrayerTimesTest {
  @Rule public final Backend backend = new Backend();

  private static final List<String> NAMES = Arrays.asList("Imsak", "Subuh", "Syuruk", "Zohor", "Asar", "Maghrib", "Isyak");

  @Test
  public void timesForThePlaceThenForAPickedZone() throws Exception {
    AppDriver phone = Prayer.open(true);
    // The first fetch goes by the fix's coordinates and asks for two days.
    assertTrue(backend.server.requests.toString(), backend.server.requests.stream()
        .anyMatch(r -> r.startsWith("/v1/prayer/times?lat=3.139&lng=101.6869") && r.endsWith("days=2")));
    assertEquals("Wilayah Persekutuan", text(phone, "tvSelectedState"));
    assertEquals("Kuala Lumpur, Putrajaya", text(phone, "tvSelectedZone"));
    List<String> titles = texts(phone.find("vpPrayerTimes"), "titleText");
    // Exactly one title carries the next-prayer suffix.
    List<String> next = titles.stream().filter(t -> t.endsWith(" (Seterusnya)")).collect(Collectors.toList());
    assertEquals(1, next.size());
    titles.replaceAll(t -> t.replace(" (Seterusnya)", ""));
    // The pager holds two days of the seven prayers, in this order.
    assertEquals(NAMES, titles.subList(0, 7));
    assertEquals(NAMES, titles.subList(7, 14));
    // The next-prayer line begins with that prayer's name and a space, then its time.
    assertTrue(text(phone, "tvNextPrayerTime").startsWith(next.get(0).replace(" (Seterusnya)", " ")));
    assertTrue(text(phone, "tvNextPrayerTimeCountdown").endsWith("saat lagi"));

    // the CMS sponsor: taller header, brand on the right, accent colour on the tabs
    View header = phone.find("rlHeader");
    // The dimension is truncated to whole pixels, the same way layout params hold it.
    assertEquals((int) header.getResources().getDimension(R.dimen.header_prayer_times_height_with_sponsor),
        header.getLayoutParams().height);
    RelativeLayout.LayoutParams brand = (RelativeLayout.LayoutParams) phone.find("ivSponsorBrand").getLayoutParams();
    assertEquals(RelativeLayout.TRUE, brand.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
    TabLayout tabs = (TabLayout) phone.find("tlPrayerTimes");
    // Reads the tab text colour for the selected state; 0 comes back only when no state matches.
    assertEquals(0xFFFD5E03, tabs.getTabTextColors().getColorForState(new int[] {android.R.attr.state_selected}, 0));

    phone.tap("ivShareButton");
    // The last outside intent is a chooser, and its EXTRA_INTENT holds the share intent.
    Intent share = phone.outsideIntents.get(phone.outsideIntents.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Awani https://appgallery.huawei.com/"));

    List<String> klTimes = texts(phone.find("vpPrayerTimes"), "timeText");
    phone.tap("llStates");
    phone.tap("Johor");
    // Choosing a state clears the zone until a zone is picked.
    assertEquals("--", text(phone, "tvSelectedZone"));
    phone.tap("llZones");
    phone.tap("Johor Bahru, Kota Tinggi, Mersing");
    // Waits until the pager's times differ from the Kuala Lumpur ones.
    phone.settleUntil(() -> !texts(phone.find("vpPrayerTimes"), "timeText").equals(klTimes), 5000);
    assertEquals("Johor Bahru, Kota Tinggi, Mersing", text(phone, "tvSelectedZone"));
    assertTrue(backend.server.requests.stream().anyMatch(r -> r.endsWith("days=2&zone=JHR02")));
    assertNotEquals(klTimes, texts(phone.find("vpPrayerTimes"), "timeText"));
    // The picked zone is stored as the current zone.
    assertEquals("JHR02", Prayer.app().getConfigRepository().getCurrentZoneId().blockingFirst());
  }

  @Test
  public void deniedLocationShowsTheSavedZoneAndAsksAgain() throws Exception {
    AppDriver phone = Prayer.open(false);
    // Without location, the times are fetched by the saved zone WLY01.
    assertTrue(backend.server.requests.stream().anyMatch(r -> r.endsWith("days=2&zone=WLY01")));
    assertEquals("Kuala Lumpur, Putrajaya", text(phone, "tvSelectedZone"));
    assertEquals("Gunakan lokasi semasa", text(phone, "btnLocateMe"));

    Device.answer(phone, Manifest.permission.ACCESS_FINE_LOCATION, false);
    phone.settle(500);
    // After the denial the screen shows a dialog titled Akses Lokasi.
    assertEquals("Akses Lokasi", text(phone, "alertTitle"));
    phone.tap("Benarkan");
    // Benarkan opens the app's details page in system settings.
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        phone.outsideIntents.get(phone.outsideIntents.size() - 1).getAction());

    // allowed in the settings: "use current location" now asks by coordinates
    Device.answer(phone, Manifest.permission.ACCESS_FINE_LOCATION, true);
    Device.location(Prayer.LAT, Prayer.LNG);
    phone.tap("btnLocateMe");
    // With permission and a fix, the locate button fetches by coordinates again.
    assertTrue(phone.settleUntil(() -> backend.server.requests.stream().anyMatch(r -> r.contains("lat=3.139")), 5000));
  }

  @Test
  public void countdownToTheNextPrayer() throws Exception {
    AppDriver phone = Prayer.open(false);
    TestScheduler clock = new TestScheduler();
    // Work on the computation scheduler, including the countdown interval, now runs on clock and
    // moves only when advanced; the reset in finally restores it for later tests.
    RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    try {
      String[] zones = {"Labuan", "Kuala Lumpur, Putrajaya"};
      // 3605 s is 1 h 0 min 5 s and 65 s is 1 min 5 s, as shown; leading zero units are dropped
      // except at zero, as the end shows.
      long[] secondsLeft = {3605, 65, 5, 2};
      String[] shown = {"1 jam 0 minit 5 saat lagi", "1 minit 5 saat lagi", "5 saat lagi", "2 saat lagi"};
      for (int i = 0; i < secondsLeft.length; i++) {
        // Alternating zones makes every pick a change, so each pass reloads the times.
        String zone = zones[i % 2];
        // j is an effectively final copy of i for the lambda.
        int j = i;
        // Reads Zohor, index 3, of the first day for the zone (WLY02 for Labuan, otherwise WLY01)
        // straight from the repository.
        PrayerTimeModel dhuhr = Prayer.app().getPrayerTimeRepository()
            .getPrayerTime(null, null, zone.equals("Labuan") ? "WLY02" : "WLY01", null, null)
            .blockingFirst().getPrayers().get(0).getPrayerTimes().get(3);
        // Sets the backend's time to secondsLeft before Zohor; for example, 65 makes the screen
        // show 1 minit 5 saat lagi.
        backend.server.setClock(dhuhr.getTime() - secondsLeft[i]);
        phone.tap("llZones");
        phone.tap(zone);
        phone.settleUntil(() -> text(phone, "tvNextPrayerTimeCountdown").equals(shown[j]), 8000);
        assertEquals("Zohor " + dhuhr.getDisplayTime(), text(phone, "tvNextPrayerTime"));
        assertEquals(shown[i], text(phone, "tvNextPrayerTimeCountdown"));
        // Two seconds pass before the next pass; after the last pass, the 2 seconds left show as
        // 1, because the first tick repeats.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        phone.settle(200);
      }
      // the interval's first tick repeats the start value, so 2 seconds end after 3
      assertEquals("1 saat lagi", text(phone, "tvNextPrayerTimeCountdown"));
      clock.advanceTimeBy(1, TimeUnit.SECONDS);
      phone.settle(200);
      assertEquals("0 jam 0 minit 0 saat lagi", text(phone, "tvNextPrayerTimeCountdown"));
    } finally {
      RxJavaPlugins.reset();
    }
  }
}
