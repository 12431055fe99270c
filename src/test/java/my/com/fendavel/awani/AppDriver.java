package my.com.fendavel.awani;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity;
import my.com.fendavel.awani.presentation.services.player.AudioPlayerService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part of a run: starts activities and services when the app asks for them (launcher,
 * deep links, startActivity, startService, bindService), runs the main looper, finds and taps views.
 * Everything else is the app's own code.
 */
public class AppDriver {
  private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  /** Intents the app sent outside itself (store, browser, share, settings...). */
  public final List<Intent> outsideIntents = new ArrayList<>();

  public AppDriver() {
    // The audio service is bound by RootActivity.onCreate: the system creates it and hands its binder.
    ServiceController<AudioPlayerService> audio = Robolectric.buildService(AudioPlayerService.class).create();
    services.put(AudioPlayerService.class.getName(), audio);
    Intent bind = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
        new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class),
        audio.get().onBind(bind));
    // The system keeps the last connectivity broadcast and hands it to each receiver that registers.
    RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /** The back key: to a dialog on top, otherwise to the activity. */
  public void back() throws Exception {
    if (dialog() != null) {
      dialog().onBackPressed();
    } else {
      current().onBackPressed();
    }
    settle(500);
  }

  /** Starts the app from the launcher. */
  public AppDriver launch() throws Exception {
    start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    return this;
  }

  /** Opens a deep link the way the system routes it: to LaunchActivity. */
  public void open(String uri) throws Exception {
    start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
  }

  /** The activity on top, or null when the app shows none. */
  public Activity current() {
    return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
  }

  /** Delivers the intent as the system would: a new activity, or onNewIntent to a running one. */
  public void start(Intent intent) throws Exception {
    for (ActivityController<? extends Activity> c : activities) {
      if (c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing()) {
        // the activity that started it was on top: paused, handed the intent, resumed
        c.pause().newIntent(intent).resume();
        settle(1000);
        return;
      }
    }
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    activities.add(Robolectric.buildActivity(cls, intent).setup());
    settle(1000);
  }

  /** Puts the phone on "wifi" (unmetered) or mobile data (metered, the default). */
  public void network(String type) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        type.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** Turns the phone: the top activity gets the new configuration (or is recreated when it doesn't handle it). */
  public void rotate(boolean landscape) throws Exception {
    RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
    activities.get(activities.size() - 1).configurationChange();
    settle(500);
  }

  /** Runs the main looper for about ms milliseconds of real time, then follows what the app started. */
  public void settle(long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    do {
      // the phone's clock moves on with real time, so delayed work (frames, timers) runs too
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent next;
    while ((next = app.getNextStartedService()) != null) {
      ServiceController<? extends Service> service = services.get(next.getComponent().getClassName());
      if (service != null) {
        service.withIntent(next).startCommand(0, 1);
      }
    }
    while ((next = app.getNextStartedActivity()) != null) {
      if (next.getComponent() != null && next.getComponent().getPackageName().equals(pkg)) {
        start(next);
      } else if ("awani".equals(next.getScheme())) { // the app's own scheme: the system hands it back
        open(next.getDataString());
      } else {
        outsideIntents.add(next);
        System.out.println("started outside the app: " + next + " " + next.getExtras());
      }
    }
    for (int i = activities.size() - 1; i >= 0; i--) {
      if (activities.get(i).get().isFinishing()) {
        activities.remove(i).pause().stop().destroy();
      }
    }
  }

  /** Settles until the condition holds or about ms milliseconds have passed; returns the condition. */
  public boolean settleUntil(java.util.function.BooleanSupplier condition, long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      settle(200);
    }
    return condition.getAsBoolean();
  }

  /** Taps the visible view with this id name or text, through its clickable row as a finger would. */
  public boolean tap(String key) throws Exception {
    View target = find(key);
    while (target != null && !target.isClickable() && target.getParent() instanceof View) {
      target = (View) target.getParent();
    }
    if (target == null) {
      return tapLink(current().getWindow().getDecorView(), key);
    }
    boolean done = target.performClick();
    settle(500);
    return done;
  }

  /** Taps the link (a clickable span) with this text inside a shown text. */
  private boolean tapLink(View v, String key) throws Exception {
    if (v.getVisibility() != View.VISIBLE) {
      return false;
    }
    if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
      Spanned text = (Spanned) ((TextView) v).getText();
      int at = text.toString().indexOf(key);
      ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + 1, ClickableSpan.class);
      if (links.length > 0) {
        links[0].onClick(v);
        settle(500);
        return true;
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (tapLink(((ViewGroup) v).getChildAt(i), key)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Pulls down to refresh: the nearest SwipeRefreshLayout around the view with this id or text. */
  public void pull(String key) throws Exception {
    View view = find(key);
    while (!(view instanceof SwipeRefreshLayout)) {
      view = (View) view.getParent();
    }
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    settle(2000);
  }

  /** Scrolls the list with this id or text to its last row, as a finger flinging to the end. */
  public void scrollToEnd(String key) throws Exception {
    RecyclerView list = (RecyclerView) find(key);
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    settle(2000);
  }

  /** The visible view with this id name or text; "outer > key" looks only inside the view found by outer. */
  public View find(String key) {
    View root = current().getWindow().getDecorView();
    int cut = key.lastIndexOf(" > ");
    if (cut >= 0) {
      root = find(key.substring(0, cut));
      key = key.substring(cut + 3);
    }
    // a dialog on top is searched first (its buttons), then the activity behind it
    View inDialog = cut < 0 && dialog() != null ? find(dialog().getWindow().getDecorView(), key) : null;
    return inDialog != null ? inDialog : root == null ? null : find(root, key);
  }

  /** The dialog showing on top of the app, or null. */
  public Dialog dialog() {
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing()) {
        return shown.get(i);
      }
    }
    return null;
  }

  /** The activity, its fragments and the visible views with ids or texts, one a line. */
  public String screen() {
    StringBuilder b = new StringBuilder("activity: " + current().getClass().getSimpleName() + "\n");
    if (current() instanceof FragmentActivity) {
      fragments(((FragmentActivity) current()).getSupportFragmentManager(), "  ", b);
    }
    dump(current().getWindow().getDecorView(), "", b);
    if (dialog() != null) {
      b.append("dialog:\n");
      dump(dialog().getWindow().getDecorView(), "  ", b);
    }
    return b.toString();
  }

  private static void fragments(FragmentManager fm, String indent, StringBuilder b) {
    for (Fragment f : fm.getFragments()) {
      b.append(indent).append("fragment: ").append(f.getClass().getSimpleName())
          .append(f.isVisible() ? "" : " (hidden)").append('\n');
      fragments(f.getChildFragmentManager(), indent + "  ", b);
    }
  }

  private static void dump(View v, String indent, StringBuilder b) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = idName(v);
    String text = v instanceof TextView ? ((TextView) v).getText().toString()
        : v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null ? shadowOf((WebView) v).getLastLoadedUrl()
        : v instanceof PlayerView && ((PlayerView) v).getPlayer() != null ? playing(((PlayerView) v).getPlayer()) : "";
    boolean shown = !id.isEmpty() || !text.isEmpty();
    if (shown) {
      b.append(indent).append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id)
          .append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), shown ? indent + "  " : indent, b);
      }
    }
  }

  /** What an ExoPlayer plays: its state, position / duration in ms, and the URL. */
  private static String playing(Player player) {
    String[] states = {"", "idle", "buffering", "ready", "ended"};
    MediaItem item = player.getCurrentMediaItem();
    return states[player.getPlaybackState()] + (player.isPlaying() ? " playing " : " ") + player.getCurrentPosition()
        + " / " + player.getDuration() + " ms" + (item == null ? "" : " " + item.playbackProperties.uri);
  }

  private static String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
    } catch (Exception e) {
      return "";
    }
  }

  private static View find(View v, String key) {
    if (v.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))) {
      return v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), key);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
