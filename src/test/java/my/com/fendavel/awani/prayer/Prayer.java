package my.com.fendavel.awani.prayer;

import android.Manifest;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Device;
import my.com.fendavel.awani.component.AwaniComponent;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Reaching the prayer times screen from the app's start, and reading it. */
final class Prayer {
  /** Kuala Lumpur, in zone WLY01. */
  static final double LAT = 3.139, LNG = 101.6869;

  private Prayer() {}

  static AwaniComponent app() {
    return ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent();
  }

  /**
   * Launches the app, agrees to the privacy policy and accepts the prayer onboarding; with
   * {@code located} the phone holds a fix in Kuala Lumpur and the location permission first.
   */
  static AppDriver open(boolean located) throws Exception {
    AppDriver phone = new AppDriver();
    if (located) {
      Device.answer(phone, Manifest.permission.ACCESS_FINE_LOCATION, true);
      Device.location(LAT, LNG);
    }
    phone.launch();
    assertTrue(phone.settleUntil(() -> phone.find("Setuju") != null, 20000));
    phone.tap("Setuju");
    assertTrue(phone.settleUntil(() -> phone.find("Aktifkan") != null, 10000));
    phone.tap("Aktifkan");
    assertTrue(phone.screen(), phone.settleUntil(() -> text(phone, "tvSelectedZone").length() > 2, 10000));
    return phone;
  }

  static String text(AppDriver phone, String id) {
    View view = phone.find(id);
    return view == null ? "" : ((TextView) view).getText().toString();
  }

  /** The texts of the views with this id under the view found by outer, in screen order. */
  static List<String> texts(View outer, String id) {
    List<String> found = new ArrayList<>();
    collect(outer, outer.getResources().getIdentifier(id, "id", outer.getContext().getPackageName()), found);
    return found;
  }

  private static void collect(View v, int id, List<String> found) {
    if (v.getId() == id) {
      found.add(((TextView) v).getText().toString());
    }
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        collect(((android.view.ViewGroup) v).getChildAt(i), id, found);
      }
    }
  }
}
