/*
 * Drives the app from launch to the Video tab against the test backend and checks what the tab
 * shows and where its controls lead. The test seeds the backend, switches the phone to Wi-Fi and
 * starts the app. It then polls with until until the live schedule, the trending title and the
 * first page of latest videos have all appeared. After that it checks the live programme and its
 * ExoPlayer stream, the paging and ad rows of the latest list, the share intent, the schedule web
 * page and each header icon's screen. Each navigation returns to HomeContainerFragment before the
 * next one starts.
 */
package my.com.fendavel.awani.video;

import static my.com.fendavel.awani.video.Screens.exoUrl;
import static my.com.fendavel.awani.video.Screens.top;
import static my.com.fendavel.awani.video.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.presentation.commons.adapters.video.VideoLatestAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Video tab from the app's start. */
@RunWith(PhoneRunner.class)
public class VideoTabTest {
  /**
   * As a JUnit rule it wraps each test, and its server is filled before the app is started.
   */
  @Rule public final Backend backend = new Backend();

  @Test
  public void videoTabShowsChannelsVideosAndRoutes() throws Exception {
    backend.server.putConfig("advertisement", Screens.ads(true, false));
    backend.server.addItems("VIDEO", "Arkib video", 8);
    AppDriver phone = new AppDriver();
    phone.network("wifi"); // the live channel plays by itself on Wi-Fi
    Screens.start(phone);
    phone.tap("Video");
    // The null checks come first, so the && short-circuit keeps the casts and getText from running
    // on a view that is not there yet.
    until(phone, () -> phone.find("clVideoContainer > scheduleTitle") != null
        && ((TextView) phone.find("clVideoContainer > scheduleTitle")).getText().toString().contains(" - ")
        && phone.find("clVideoContainer > tvVideoTrendingTitle") != null
        && phone.find("rvLatest") != null && rows((RecyclerView) phone.find("rvLatest"), VideoLatestAdapter.VIEW_TYPE_ITEM) == 10);

    // Live TV: the CMS channel with the programme on air from the TV schedule.
    String programme = ((TextView) phone.find("clVideoContainer > scheduleTime")).getText().toString();
    String hours = ((TextView) phone.find("clVideoContainer > scheduleTitle")).getText().toString();
    assertNotEquals("Saluran 501", programme);
    // The hours text is the failure message; for example "09:00 AM - 10:00 AM" matches, with
    // two-digit times and a word after each.
    assertTrue(hours, hours.matches("\\d\\d:\\d\\d .+ - \\d\\d:\\d\\d .+")); // "hh:mm a - hh:mm a"
    // ... and its stream, which plays on.
    Player live = Screens.exoPlayer(phone.find("rvVideoFeatured"));
    // Playback starts asynchronously, so the test waits for it before asserting.
    until(phone, () -> live.isPlaying());
    assertTrue(live.isPlaying() && exoUrl(phone.find("rvVideoFeatured")).endsWith("live/84/master.m3u8"));

    // Trending playlist and categories.
    assertEquals("Sorotan perlawanan separuh akhir", ((TextView) phone.find("clVideoContainer > tvVideoTrendingTitle")).getText().toString());
    assertNotNull(phone.find("clVideoContainer > Ekonomi"));

    // Latest videos: 10 a page, an MREC row before every second video; the next page on scroll.
    RecyclerView latest = (RecyclerView) phone.find("rvLatest");
    assertEquals(10, rows(latest, VideoLatestAdapter.VIEW_TYPE_ITEM));
    assertEquals(4, rows(latest, VideoLatestAdapter.VIEW_TYPE_AD));
    // Scrolling to the last adapter position is what brings in the next page; until waits for it
    // to arrive.
    latest.scrollToPosition(latest.getAdapter().getItemCount() - 1);
    until(phone, () -> rows(latest, VideoLatestAdapter.VIEW_TYPE_ITEM) == 13);
    assertEquals(13, rows(latest, VideoLatestAdapter.VIEW_TYPE_ITEM));
    assertEquals(6, rows(latest, VideoLatestAdapter.VIEW_TYPE_AD));

    // Live TV share.
    phone.tap("clVideoContainer > ivLiveTvShare");
    // Only the last intent sent outside the app is read, and the share content is taken from its
    // EXTRA_INTENT extra, as a chooser intent carries it.
    Intent share = phone.outsideIntents.get(phone.outsideIntents.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("web/live-tv"));

    // The schedule link opens the in-app browser on the channel's schedule.
    phone.tap("clVideoContainer > tvVideoFeaturedSchedule");
    until(phone, () -> phone.find("wvWebViewPage") != null);
    assertEquals("WebViewFragment", top(phone).getClass().getSimpleName());
    assertTrue(((WebView) phone.find("wvWebViewPage")).getUrl().endsWith("v1/tv/84/schedule"));
    // The test waits for the home screen again so the header loop below starts from it.
    phone.current().onBackPressed();
    until(phone, () -> top(phone).getClass().getSimpleName().equals("HomeContainerFragment"));

    // Header icons.
    String[][] icons = {{"ivHeaderMainSearch", "SearchContainerFragment"},
        {"ivHeaderMainPrayerTimes", "PrayerTimesContainerFragment"}, {"ivHeaderMainCrossPromo", "CrossPromoFragment"}};
    // Each pair is the tapped view and the simple name of the fragment it should open; the first
    // entry of each pair also serves as the failure message.
    for (String[] icon : icons) {
      assertEquals("HomeContainerFragment", top(phone).getClass().getSimpleName());
      phone.tap("clVideoContainer > " + icon[0]);
      until(phone, () -> !top(phone).getClass().getSimpleName().equals("HomeContainerFragment"));
      assertEquals(icon[0], icon[1], top(phone).getClass().getSimpleName());
      phone.current().onBackPressed();
      until(phone, () -> top(phone).getClass().getSimpleName().equals("HomeContainerFragment"));
    }
  }

  /**
   * Counts adapter positions of one view type across the whole adapter, not just the laid-out
   * rows, so rows off screen count too; an empty adapter gives 0.
   */
  private static int rows(RecyclerView list, int viewType) {
    int n = 0;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      n += list.getAdapter().getItemViewType(i) == viewType ? 1 : 0;
    }
    return n;
  }
}
