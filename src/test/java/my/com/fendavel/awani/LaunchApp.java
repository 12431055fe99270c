package my.com.fendavel.awani;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import stubs.server.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way a phone would (the Application, then LaunchActivity from
 * the launcher, then each activity it starts), with the stand-in back end running, and takes typed
 * commands from standard input or from the file given as the first argument:
 * show | tap ID-or-TEXT | type ID TEXT | back | open URI | shot FILE.png | idle [MS] | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

  public static void main(String[] args) {
    if (args.length > 0) {
      System.setProperty("launchapp.script", args[0]);
    }
    Result result = JUnitCore.runClasses(LaunchApp.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    // Robolectric's main thread is not a daemon thread: exit explicitly.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    StubBackend backend = new StubBackend();
    backend.start();
    try {
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
      start(launcher);
      String script = System.getProperty("launchapp.script", "");
      BufferedReader in = new BufferedReader(script.isEmpty()
          ? new InputStreamReader(System.in) : new FileReader(script));
      String line;
      System.out.println("ready> (show, tap, type, back, open, shot, idle, quit)");
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        System.out.println("> " + line);
        String[] parts = line.split("\\s+", 3);
        try {
          if (!command(parts)) {
            break;
          }
        } catch (Exception e) {
          System.out.println("error: " + e);
        }
      }
    } finally {
      backend.shutdown();
    }
  }

  private boolean command(String[] p) throws Exception {
    switch (p[0]) {
      case "quit":
        return false;
      case "show":
        show();
        break;
      case "tap":
        View target = find(current().getWindow().getDecorView(), line(p, 1));
        // A text inside a clickable row is tapped through the row, as a finger would.
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
          target = (View) target.getParent();
        }
        System.out.println(target == null ? "no such view" : "tapped: " + target.performClick());
        settle(500);
        break;
      case "type":
        View field = find(current().getWindow().getDecorView(), p[1]);
        ((EditText) field).setText(p.length > 2 ? p[2] : "");
        settle(500);
        break;
      case "back":
        current().onBackPressed();
        settle(500);
        break;
      case "open":
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(p[1]))
            .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        break;
      case "shot":
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(p[1]))) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + p[1]);
        break;
      case "idle":
        settle(p.length > 1 ? Long.parseLong(p[1]) : 1000);
        break;
      default:
        System.out.println("unknown command");
    }
    return true;
  }

  private static String line(String[] p, int from) {
    StringBuilder b = new StringBuilder();
    for (int i = from; i < p.length; i++) {
      b.append(i > from ? " " : "").append(p[i]);
    }
    return b.toString();
  }

  private Activity current() {
    return stack.get(stack.size() - 1).get();
  }

  /** Delivers the intent as the system would: a new activity, or onNewIntent to a running one. */
  private void start(Intent intent) throws Exception {
    for (ActivityController<? extends Activity> c : stack) {
      if (c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing()) {
        c.newIntent(intent);
        settle(1000);
        return;
      }
    }
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    stack.add(Robolectric.buildActivity(cls, intent).setup());
    settle(1000);
  }

  /** Runs the main looper for about ms milliseconds of real time, then follows started activities. */
  private void settle(long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent next;
    while ((next = app.getNextStartedActivity()) != null) {
      if (next.getComponent() != null
          && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
        start(next);
      } else {
        System.out.println("started outside the app: " + next + " " + next.getExtras());
      }
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      if (stack.get(i).get().isFinishing()) {
        stack.remove(i).pause().stop().destroy();
      }
    }
  }

  private void show() {
    Activity activity = current();
    System.out.println("activity: " + activity.getClass().getSimpleName());
    if (activity instanceof FragmentActivity) {
      fragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
    }
    dump(activity.getWindow().getDecorView(), "");
  }

  private void fragments(FragmentManager fm, String indent) {
    for (Fragment f : fm.getFragments()) {
      System.out.println(indent + "fragment: " + f.getClass().getSimpleName() + (f.isVisible() ? "" : " (hidden)"));
      fragments(f.getChildFragmentManager(), indent + "  ");
    }
  }

  private void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = idName(v);
    String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
    if (!id.isEmpty() || !text.isEmpty()) {
      System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
          + (text.isEmpty() ? "" : " \"" + text + "\""));
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "));
      }
    }
  }

  private static String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
    } catch (Exception e) {
      return "";
    }
  }

  /** A visible view whose id name or text equals the key. */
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
