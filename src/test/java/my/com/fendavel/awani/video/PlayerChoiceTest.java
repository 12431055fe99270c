package my.com.fendavel.awani.video;

import static my.com.fendavel.awani.video.Screens.exoSource;
import static my.com.fendavel.awani.video.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.player.AstroDailyMotionPlayer;
import my.com.fendavel.player.AstroDynamicPlayer;
import my.com.fendavel.player.AstroPlayerImpl;
import my.com.fendavel.player.view.PlayerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** AstroDynamicPlayer picks its player and ExoPlayer's media source by the URL. */
@RunWith(PhoneRunner.class)
public class PlayerChoiceTest {
  @Rule public final Backend backend = new Backend();
  private static final String BASE = "http://localhost:8765/media/";

  @Test
  public void playerAndMediaSourceFollowTheUrl() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    PlayerView view = new PlayerView(context);
    AstroDynamicPlayer player = new AstroDynamicPlayer(context, new AstroPlayerImpl());
    player.detach(); // readies the ExoPlayer, as the video screens do
    player.changePlayer(view, false);

    player.playUrl(BASE + "live/master.m3u8");
    assertEquals(HlsMediaSource.class, exoSource(player).getClass());
    player.playUrl(BASE + "v207/manifest.mpd");
    assertEquals(DashMediaSource.class, exoSource(player).getClass());
    player.playUrl(BASE + "v201.mp4");
    assertEquals(ProgressiveMediaSource.class, exoSource(player).getClass());
    // A pre-roll ad tag wraps the content in an ads source served by the IMA loader (stand-in).
    player.playVideo(BASE + "v201.mp4", null, "https://ads.example/preroll", 0L, null, null);
    assertEquals(AdsMediaSource.class, exoSource(player).getClass());
    // An ad tag that is no URL plays the content without ads.
    player.playVideo(BASE + "v201.mp4", null, "no url", 0L, null, null);
    assertEquals(ProgressiveMediaSource.class, exoSource(player).getClass());
    assertEquals(PlayerView.PLAYER_TYPE_EXO, view.getCurrentPlayerType());

    player.playUrl("https://www.dailymotion.com/video/x8stub6");
    assertTrue(field(player, "currentPlayer") instanceof AstroDailyMotionPlayer);
    assertEquals(PlayerView.PLAYER_TYPE_DAILYMOTION, view.getCurrentPlayerType());
    assertFalse(((PlayerWebView) view.getPlayerView()).getVideoPaused());
    // The Dailymotion player's positions are in milliseconds: 30 s forward, then 10 s back.
    long position = player.getPosition();
    player.setVolume(30000);
    assertEquals(position + 30000, player.getPosition());
    player.setPlaybackRate(10000);
    assertEquals(position + 20000, player.getPosition());

    // Back to an ExoPlayer URL: the view gets an ExoPlayer view again.
    player.playUrl(BASE + "v202.mp4");
    assertEquals(ProgressiveMediaSource.class, exoSource(player).getClass());
    assertEquals(PlayerView.PLAYER_TYPE_EXO, view.getCurrentPlayerType());
    player.release();
  }
}
