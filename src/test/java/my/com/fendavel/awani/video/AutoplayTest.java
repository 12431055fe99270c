/*
 * Checks that the stored autoplay setting and the network type decide whether the video feed
 * starts playing by itself. One test goes through the real screens. It picks each option via the
 * settings deep link, opens the same latest video and reads which URL the feed's ExoPlayer has, or
 * null. The other calls AutoPlaybackChecker directly for every setting on each network.
 * AppDriver.network switches the reported connection between checks.
 */
package my.com.fendavel.awani.video;

import static my.com.fendavel.awani.video.Screens.exoUrl;
import static my.com.fendavel.awani.video.Screens.top;
import static my.com.fendavel.awani.video.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.core.models.AutoPlaybackCondition;
import my.com.fendavel.awani.presentation.commons.utilities.AutoPlaybackChecker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The autoplay preference decides whether the video feed starts playing. */
@RunWith(PhoneRunner.class)
public class AutoplayTest {
  @Rule public final Backend backend = new Backend();

  @Test
  public void storedPreferenceDecidesWhetherTheFeedStarts() throws Exception {
    AppDriver phone = Screens.start(new AppDriver()); // on mobile data

    // On mobile data, only the data-and-wifi option lets the video start.
    choose(phone, "rlVideoAutoPlaybackDataAndWifi", "ivVideoAutoPlayBackDataAndWifi");
    assertTrue(openLatest(phone, true).endsWith("media/v201.mp4"));

    choose(phone, "rlVideoAutoPlaybackWifiOnly", "ivVideoAutoPlayBackWifiOnly");
    // Wifi only: on mobile data nothing plays, and after switching to wifi the same video starts.
    assertNull(openLatest(phone, false));
    phone.network("wifi");
    assertTrue(openLatest(phone, true).endsWith("media/v201.mp4"));

    choose(phone, "rlVideoAutoPlaybackDisable", "ivVideoAutoPlayBackDisable");
    assertNull(openLatest(phone, false));
  }

  @Test
  public void autoplayRuleByNetworkType() {
    Context context = RuntimeEnvironment.getApplication();
    AppDriver phone = new AppDriver();
    // Row i holds the expected answers for conditions[i]; for example, WIFI is allowed on wifi and
    // refused on mobile.
    boolean[][] allowed = {{true, false}, {true, true}, {false, false}}; // {wifi, mobile}
    AutoPlaybackCondition[] conditions = {AutoPlaybackCondition.WIFI, AutoPlaybackCondition.WIFI_DATA, AutoPlaybackCondition.DISABLE};
    for (int i = 0; i < conditions.length; i++) {
      // The checker is given only the context and the setting, so the network is switched before
      // each call.
      phone.network("wifi");
      assertEquals(conditions[i] + " on wifi", allowed[i][0], AutoPlaybackChecker.INSTANCE.isPlaybackAllowed(context, conditions[i]));
      phone.network("mobile");
      assertEquals(conditions[i] + " on mobile", allowed[i][1], AutoPlaybackChecker.INSTANCE.isPlaybackAllowed(context, conditions[i]));
    }
  }

  /** Picks a row of the autoplay setting (reached by its link), sees it marked, goes back to the Video tab. */
  private static void choose(AppDriver phone, String row, String icon) throws Exception {
    phone.open("awani://setting/autoplay");
    until(phone, () -> phone.find(row) != null);
    phone.tap(row);
    // The row's icon being selected shows the tap took.
    assertTrue(phone.find(icon).isSelected());
    phone.current().onBackPressed();
    phone.tap("Video");
    until(phone, () -> phone.find("rvLatest") != null);
  }

  /** Opens the first latest video of the Video tab; the URL the feed's player plays (or null), then back. */
  private static String openLatest(AppDriver phone, boolean plays) throws Exception {
    ((RecyclerView) phone.find("rvLatest")).scrollToPosition(3);
    // Scrolling to position 3 lays out the item so it can be found by its container and text.
    until(phone, () -> phone.find("clVideoContainer > Buletin tengah hari") != null);
    phone.tap("clVideoContainer > Buletin tengah hari");
    until(phone, () -> phone.find("rvVideoFeedFeeds > rlVideoFeedMain") != null);
    // When playback is expected the wait ends as soon as a URL appears; otherwise a fixed 2000 ms
    // gives a late start the chance to show.
    if (plays) {
      until(phone, () -> exoUrl(top(phone).getView()) != null);
    } else {
      phone.settle(2000);
    }
    // Checked even when nothing plays, so a null URL means no playback rather than a different
    // screen.
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());
    String url = exoUrl(top(phone).getView());
    phone.current().onBackPressed();
    phone.settle(1000);
    return url;
  }
}
