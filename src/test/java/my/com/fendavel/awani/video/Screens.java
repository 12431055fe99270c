package my.com.fendavel.awani.video;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.player.AstroExoPlayer;
import my.com.fendavel.player.AstroPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the video and search tests read off the phone's screen. */
public final class Screens {
  private Screens() {}

  /** Launches the app, agrees to the privacy policy and waits for the home screen. */
  public static AppDriver start(AppDriver phone) throws Exception {
    phone.launch();
    for (int i = 0; i < 20 && phone.find("Setuju") == null; i++) {
      phone.settle(500);
    }
    phone.tap("Setuju");
    until(phone, () -> top(phone).getClass().getSimpleName().equals("HomeContainerFragment") && phone.find("rvHomeFeeds") != null);
    phone.settle(1000);
    return phone;
  }

  /** The fragment shown on top of the root activity. */
  public static Fragment top(AppDriver phone) {
    List<Fragment> all = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments();
    return all.get(all.size() - 1);
  }

  /** The URL the ExoPlayer shown inside v plays, or null when no ExoPlayer view has a player. */
  public static String exoUrl(View v) {
    Player player = exoPlayer(v);
    MediaItem item = player == null ? null : player.getCurrentMediaItem();
    return item == null ? null : item.playbackProperties.uri.toString();
  }

  /** The ExoPlayer shown inside v, or null. */
  public static Player exoPlayer(View v) {
    if (v instanceof PlayerView && ((PlayerView) v).getPlayer() != null) {
      return ((PlayerView) v).getPlayer();
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      Player player = exoPlayer(((ViewGroup) v).getChildAt(i));
      if (player != null) {
        return player;
      }
    }
    return null;
  }

  /** The Dailymotion player view inside v that is playing, or null. */
  public static PlayerWebView dailymotion(View v) {
    if (v instanceof PlayerWebView && !((PlayerWebView) v).getVideoPaused()) {
      return (PlayerWebView) v;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      PlayerWebView found = dailymotion(((ViewGroup) v).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * The CMS "advertisement" entry with the MREC rows (one every 2 videos) and/or the video feed's
   * pre-roll (before every video) switched on, everything else off.
   */
  public static String ads(boolean mrec, boolean preRoll) {
    String off = "\"adUnitId\":\"\",\"interval\":5,\"duration\":300,\"type\":0";
    return "{\"interstitial\":{\"enable\":false," + off + "},\"leaderboard\":{\"enable\":false," + off + "},"
        + "\"mrec\":{\"enable\":" + mrec + ",\"adUnitId\":\"/6499/example/mrec\",\"interval\":2,\"duration\":300,\"type\":0,\"startIndex\":2},"
        + "\"preRoll\":{\"enable\":" + preRoll + ",\"adUnitId\":\"https://ads.example/preroll\",\"interval\":0,\"duration\":300,\"type\":0},"
        + "\"preRollLiveTv\":{\"enable\":false," + off + ",\"maxPlays\":3}}";
  }

  /** The media source ExoPlayer was given by this AstroDynamicPlayer (it must be on its ExoPlayer). */
  public static Object exoSource(AstroPlayer player) throws Exception {
    Object current = field(player, "currentPlayer");
    assertTrue(current instanceof AstroExoPlayer);
    return field(current, "mediaSource");
  }

  /** A private field's value (the player keeps its choices to itself). */
  public static Object field(Object owner, String name) throws Exception {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  /** Lets the app run until the condition holds (at most about 15 s; the assertions after it tell). */
  public static void until(AppDriver phone, Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 60; i++) {
      try {
        if (condition.call()) {
          return;
        }
      } catch (RuntimeException notYet) {
        // a screen in between (no fragment, no list yet): keep waiting
      }
      phone.settle(250);
    }
    System.out.println("still waiting on:\n" + phone.screen());
  }

  /** Lets the main looper's clock run (animations, smooth scrolls, delayed posts), then settles. */
  public static void run(AppDriver phone, long ms) throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    phone.settle(1000);
  }
}
