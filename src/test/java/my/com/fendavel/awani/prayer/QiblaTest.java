/*
 * Checks the qibla two ways: on screen, the needle's rotation is the Kaaba bearing minus the
 * compass heading as the phone turns; and in DefaultQiblaViewModel directly, the bearing for six
 * places matches known values within 0.05 degrees. Location and heading are set through Device,
 * and the view model is driven by a back-tap subject while its other inputs never emit.
 */
package my.com.fendavel.awani.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.Device;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.models.DeeplinkModel;
import my.com.fendavel.awani.presentation.screens.qibla.DefaultQiblaViewModel;
import my.com.fendavel.awani.presentation.screens.qibla.QiblaViewModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The qibla needle, and the bearing to the Kaaba it rests on. */
@RunWith(PhoneRunner.class)
public class QiblaTest {
  @Rule public final Backend backend = new Backend();

  @Test
  public void needlePointsAtTheKaabaAsThePhoneTurns() throws Exception {
    AppDriver phone = Prayer.open(true); // in Kuala Lumpur: the Kaaba lies at 292.54 degrees
    Device.compass(0); // the phone has a compass before the screen opens
    phone.tap("ivShowQiblaButton");
    assertTrue(phone.settleUntil(() -> phone.find("Arah Kiblat") != null, 5000));
    // The needle is the bearing minus the heading, wrapped into 0 to 360: 292.54 - 90 = 202.54,
    // and 292.54 - 300 = -7.46, plus 360 gives 352.54.
    float[][] turns = {{0, 292.54f}, {90, 202.54f}, {300, 352.54f}};
    for (float[] turn : turns) {
      Device.compass(turn[0]);
      phone.settle(200);
      // Compares the pointer view's rotation within 0.1 degrees.
      assertEquals(turn[1], Device.rotation(phone.find("qibla_ivPointer")), 0.1);
    }
  }

  @Test
  public void bearingToTheKaabaFromSeveralPlaces() throws Exception {
    // Grants the permission on the app directly, since no screen asks for it here.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    AwaniComponent app = Prayer.app();
    DefaultQiblaViewModel viewModel = new DefaultQiblaViewModel(app.getResourceProvider(), app.getConfigRepository(),
        app.getSubscriptionHelper(), DeeplinkModel.Companion.getEMPTY_DEEPLINKMODEL(), app.getPlayerHelper());
    PublishSubject<Unit> appears = PublishSubject.create();
    // Only the back-tap stream emits; the loop pushes on it after each move to make the model read
    // the location again.
    viewModel.bind(new QiblaViewModel.QiblaInputs() {
      @Override public Observable<Unit> getBackTaps() { return appears; }
      @Override public Observable<Unit> getRetryTaps() { return Observable.never(); }
      @Override public Observable<Unit> getPermissionTaps() { return Observable.never(); }
      @Override public Observable<Unit> getSettingsTaps() { return Observable.never(); }
      @Override public Observable<DeeplinkModel> getDeeplinkModel() { return Observable.never(); }
      @Override public Observable<Boolean> observeLocationEnabled() { return Observable.never(); }
      @Override public Observable<Boolean> observeGpsEnabled() { return Observable.never(); }
      @Override public Observable<Boolean> observePermissionGranted() { return Observable.never(); }
      @Override public Observable<Unit> observeRefreshRequest() { return Observable.never(); }
      @Override public Observable<Boolean> observeRefreshing() { return Observable.never(); }
      @Override public Observable<Long> observeTimestamp() { return Observable.never(); }
    });
    // Kuala Lumpur, London, Madinah (north of Mecca), Jakarta, Cape Town, New York
    double[][] places = {{3.139, 101.6869, 292.54}, {51.5074, -0.1278, 118.99}, {24.4672, 39.6111, 176.24},
        {-6.2088, 106.8456, 295.15}, {-33.9249, 18.4241, 23.35}, {40.7128, -74.0060, 58.48}};
    // An array so the lambda can write to it; -1 means no bearing yet.
    float[] angle = {-1};
    viewModel.getDataSource().getQiblaAngle().subscribe(a -> angle[0] = a);
    for (double[] place : places) {
      Device.location(place[0], place[1]);
      appears.onNext(Unit.INSTANCE);
      // Polls up to 500 times at 10 ms, about 5 s in all, draining the main looper until the
      // bearing is within 0.05.
      for (int i = 0; i < 500 && Math.abs(angle[0] - place[2]) > 0.05; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      assertEquals(place[2], angle[0], 0.05);
    }
  }
}
