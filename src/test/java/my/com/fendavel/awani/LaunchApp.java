package my.com.fendavel.awani;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.StubBackend;

/**
 * Starts the app under Robolectric as a phone would (see AppDriver), with the stand-in back end,
 * and takes typed commands from standard input or from the file given as the first argument:
 * show | tap ID-or-TEXT | type ID TEXT | submit FIELD VALUE | pull ID | scroll ID [ROW] | link URL | back | launch | open URI | rotate land|port | network wifi|mobile | server down|up | config KEY JSON | shot FILE.png | idle [MS] | quit
 * (and the phone's verbs of {@link Device}).
 */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  private static StubBackend backend;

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
    backend = new StubBackend();
    backend.start();
    try {
      AppDriver phone = new AppDriver().launch();
      String script = System.getProperty("launchapp.script", "");
      BufferedReader in = new BufferedReader(script.isEmpty()
          ? new InputStreamReader(System.in) : new FileReader(script));
      System.out.println("ready> (show, tap, type, back, open, shot, idle, quit)");
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        System.out.println("> " + line);
        try {
          if (!command(phone, line.split("\\s+", 3), line)) {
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

  private static boolean command(AppDriver phone, String[] p, String line) throws Exception {
    switch (p[0]) {
      case "quit":
        return false;
      case "show":
        System.out.print(phone.screen());
        break;
      case "tap":
        System.out.println(phone.tap(line.substring(4).trim()) ? "tapped" : "no such view");
        break;
      case "type":
        ((EditText) phone.find(p[1])).setText(p.length > 2 ? p[2] : "");
        phone.settle(500);
        break;
      case "back":
        phone.back();
        break;
      case "pull": // pull ID: pulls the list down to refresh
        phone.pull(p[1]);
        break;
      case "scroll": // scroll ID [ROW]: flings the list to its end, or scrolls it to that row
        if (p.length > 2) {
          ((androidx.recyclerview.widget.RecyclerView) phone.find(p[1])).scrollToPosition(Integer.parseInt(p[2]));
          phone.settle(1000);
        } else {
          phone.scrollToEnd(p[1]);
        }
        break;
      case "link": // link URL: taps a link to URL in the web page shown
        Browser.link(phone, p[1]);
        break;
      case "launch": // the app's icon on the launcher, again
        phone.launch();
        break;
      case "open":
        phone.open(p[1]);
        break;
      case "shot":
        View root = phone.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(p[1])) {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + p[1]);
        break;
      case "submit": // the shown web page's form: submit FIELD VALUE
        Browser.submit(phone, p[1], p.length > 2 ? p[2] : "");
        break;
      case "network":
        phone.network(p[1]);
        break;
      case "rotate":
        phone.rotate(p.length > 1 && p[1].startsWith("land"));
        break;
      case "server": // server down|up: stops the stand-in back end, or starts it again
        if (p[1].equals("down")) {
          backend.shutdown();
        } else {
          backend = new StubBackend();
          backend.start();
        }
        break;
      case "config": // config KEY JSON: the stand-in's CMS entry KEY becomes JSON (read at the next start)
        backend.putConfig(p[1], p[2]);
        break;
      case "idle":
        phone.settle(p.length > 1 ? Long.parseLong(p[1]) : 1000);
        break;
      default:
        if (!Device.command(phone, p)) System.out.println("unknown command");
    }
    return true;
  }
}
