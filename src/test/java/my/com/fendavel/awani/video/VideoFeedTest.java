/*
 * Checks that a video opens the video feed from the Video tab, the home feed and a deep link. Each
 * test sets the phone to wifi before Screens.start, so autoplay is allowed under every setting but
 * DISABLE. They wait until the top fragment's view holds an ExoPlayer with a media item, then read
 * its URL, media source and player state. The first test also turns on pre-roll ads and adds a
 * Dailymotion item before launch. It then follows share, bookmark, rotation and the end of a video
 * on to the next feed item.
 */
package my.com.fendavel.awani.video;

import static my.com.fendavel.awani.video.Screens.dailymotion;
import static my.com.fendavel.awani.video.Screens.exoSource;
import static my.com.fendavel.awani.video.Screens.exoUrl;
import static my.com.fendavel.awani.video.Screens.top;
import static my.com.fendavel.awani.video.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.R;
import my.com.fendavel.awani.presentation.commons.adapters.videofeed.VideoFeedAdapter;
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedFragment;
import my.com.fendavel.player.AstroPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A video opens the video feed. */
@RunWith(PhoneRunner.class)
public class VideoFeedTest {
  /**
   * A fresh back end for each test, changed below before the app starts.
   */
  @Rule public final Backend backend = new Backend();

  @Test
  public void feedPlaysSharesBookmarksGoesFullScreenAndMovesOnAtTheEnd() throws Exception {
    // Pre-roll on, MREC rows off.
    backend.server.putConfig("advertisement", Screens.ads(false, true));
    // Adds an item whose playback URL is a Dailymotion page, so the move to the next video also
    // switches players.
    backend.server.addItem("{\"id\": \"v206\", \"type\": \"VIDEO\", \"site\": \"awani\", \"category\": \"dunia\", \"tags\": [],"
        + " \"title\": \"Dokumentari hutan hujan\", \"description\": \"\", \"duration\": 60, \"publishDate\": \"2026-12-12T09:00:00.000Z\","
        + " \"playbackUrl\": \"https://www.dailymotion.com/video/x8stub6\"}");
    AppDriver phone = new AppDriver();
    phone.network("wifi");
    Screens.start(phone);
    phone.tap("Video");
    until(phone, () -> phone.find("clVideoContainer > Dunia") != null);
    phone.tap("clVideoContainer > Dunia");
    // Waits until the feed fragment's view exists and its ExoPlayer has been given a media item.
    until(phone, () -> top(phone).getView() != null && exoUrl(top(phone).getView()) != null);
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());
    assertTrue(exoUrl(top(phone).getView()).endsWith("media/v205.mp4"));
    // With the pre-roll on, the video comes through an ads source (the IMA loader's stand-in plays no ad).
    assertEquals(AdsMediaSource.class, exoSource(((VideoFeedFragment) top(phone)).getPlayer()).getClass());

    phone.tap("ivVideoFeedShare");
    // The share goes out wrapped in another intent; EXTRA_INTENT holds the share itself, whose
    // text must name the video.
    Intent share = phone.outsideIntents.get(phone.outsideIntents.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("v205"));

    phone.tap("ivVideoFeedBookmark");
    int bookmarked = ContextCompat.getColor(phone.current(), R.color.colorPrimary);
    // The tint changes only after the bookmark is saved, so the check waits for colorPrimary
    // before asserting.
    until(phone, () -> ((ImageView) phone.find("ivVideoFeedBookmark")).getImageTintList().getDefaultColor() == bookmarked);
    assertEquals(bookmarked, ((ImageView) phone.find("ivVideoFeedBookmark")).getImageTintList().getDefaultColor());

    // Turning the phone opens the full-screen player; turning it back returns to the feed.
    phone.rotate(true);
    assertEquals("VideoPlayerFragment", top(phone).getClass().getSimpleName());
    phone.rotate(false);
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());

    // The video plays on; taken near its end, it ends and the feed moves on to the next video and plays it:
    // a Dailymotion URL goes to the Dailymotion player.
    AstroPlayer player = ((VideoFeedFragment) top(phone)).getPlayer();
    // The position must grow over a second of settling, which shows the video is really playing.
    long position = player.getPosition();
    phone.settle(1000);
    assertTrue(player.isPlaying() && player.getPosition() > position);
    // Seeking to 1000 ms before the end and running the looper clock 2000 ms lets the video reach
    // its end.
    player.seekTo(player.getDuration() - 1000);
    Screens.run(phone, 2000);
    until(phone, () -> dailymotion(top(phone).getView()) != null);
    // Selected position 1 is the next item, played by the Dailymotion player.
    assertEquals(1, ((VideoFeedAdapter) ((RecyclerView) phone.find("rvVideoFeedFeeds")).getAdapter()).getSelectedPosition());
    assertNotNull(dailymotion(top(phone).getView()));
  }

  @Test
  public void homeFeedAndDeepLinkOpenTheFeed() throws Exception {
    AppDriver phone = new AppDriver();
    phone.network("wifi");
    Screens.start(phone);
    // The caption of the home feed's item opens the feed on that video.
    phone.tap("clHomeRoot > tvHomeFeedCaption");
    until(phone, () -> top(phone).getView() != null && exoUrl(top(phone).getView()) != null);
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());
    assertTrue(exoUrl(top(phone).getView()).endsWith("media/v201.mp4"));
    phone.current().onBackPressed();
    phone.settle(1000);

    // The deep link names a video id, and the feed opens on that video.
    phone.open("awani://video/v203");
    until(phone, () -> top(phone).getView() != null && exoUrl(top(phone).getView()) != null);
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());
    assertTrue(exoUrl(top(phone).getView()).endsWith("media/v203.mp4"));
  }
}
