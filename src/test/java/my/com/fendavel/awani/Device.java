package my.com.fendavel.awani;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's hardware and system answers the app asks for: permission answers, a location fix,
 * compass readings, the alarm clock and the notification shade. Used by the tests and, through
 * {@link #command}, by the start command.
 */
public final class Device {
  private static ShadowActivity.PermissionsRequest answered;

  private Device() {
  }

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Grants or denies the permission; a request for it that the app is waiting on gets this answer. */
  public static void answer(AppDriver phone, String permission, boolean granted) {
    if (granted) {
      shadowOf(app()).grantPermissions(permission);
    } else {
      shadowOf(app()).denyPermissions(permission);
    }
    Activity activity = phone.current();
    ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
    if (request != null && request != answered && Arrays.asList(request.requestedPermissions).contains(permission)) {
      answered = request;
      activity.onRequestPermissionsResult(request.requestCode, new String[] {permission},
          new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }
  }

  /** GPS on and a fix at this place, now (becomes the last known location and reaches listeners). */
  public static void location(double lat, double lng) {
    LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(lat);
    fix.setLongitude(lng);
    fix.setAccuracy(5f);
    fix.setTime(System.currentTimeMillis());
    shadowOf(manager).simulateLocation(fix);
  }

  /**
   * A phone lying flat whose top points {@code azimuth} degrees east of magnetic north: the
   * accelerometer and magnetometer are installed if missing, then readings go to their listeners.
   */
  public static void compass(float azimuth) {
    SensorManager manager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    ShadowSensorManager shadow = shadowOf(manager);
    if (manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
      shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
      shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }
    double a = Math.toRadians(azimuth);
    float[] north = {(float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -30f};
    for (int i = 0; i < 300; i++) {
      shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
          .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0f, 0f, 9.81f}).build());
      shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
          .setSensor(manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(north).build());
    }
  }

  /** The angle (degrees clockwise from the phone's top) the view's rotation animation ends at. */
  public static float rotation(View view) {
    Animation animation = view.getAnimation();
    animation.initialize(100, 100, 100, 100);
    Transformation t = new Transformation();
    animation.setStartTime(0);
    animation.getTransformation(animation.getDuration() + 1, t);
    float[] m = new float[9];
    t.getMatrix().getValues(m);
    return (float) ((Math.toDegrees(Math.atan2(m[3], m[0])) + 360) % 360);
  }

  /** The alarms set, earliest first. */
  public static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
    List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>(
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
    Collections.sort(alarms);
    return alarms;
  }

  /** Fires the earliest alarm as its time comes. */
  public static void fireAlarm() {
    AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
    shadowOf(manager).fireAlarm(shadowOf(manager).peekNextScheduledAlarm());
  }

  /** The notifications posted, oldest first. */
  public static List<Notification> notifications() {
    List<Notification> all = new ArrayList<>(
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
    all.sort((a, b) -> Long.compare(a.when, b.when));
    return all;
  }

  /** Start-command verbs for the above; false when the verb is not one of them. */
  static boolean command(AppDriver phone, String[] p) throws Exception {
    switch (p[0]) {
      case "grant":
      case "deny":
        answer(phone, p[1], p[0].equals("grant"));
        break;
      case "location":
        location(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
        break;
      case "compass":
        compass(Float.parseFloat(p[1]));
        phone.settle(500);
        View needle = phone.find("qibla_ivPointer");
        if (needle != null && needle.getAnimation() != null) {
          System.out.println("needle at " + rotation(needle) + " degrees from the phone's top");
        }
        return true;
      case "alarms":
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
          Intent intent = shadowOf(alarm.operation).getSavedIntent();
          System.out.println("alarm " + shadowOf(alarm.operation).getRequestCode() + " at "
              + new java.util.Date(alarm.getTriggerAtMs()) + " " + intent.getStringExtra("TITLE")
              + " " + intent.getStringExtra("DISPLAY_TIME"));
        }
        break;
      case "fire-alarm":
        fireAlarm();
        break;
      case "notifications":
        for (Notification n : notifications()) {
          System.out.println("notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
              + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        return true;
      case "tap-notification":
        List<Notification> shown = notifications();
        shown.get(shown.size() - 1).contentIntent.send();
        break;
      case "boot":
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        break;
      case "push": // push key=value; key=value ... : a Firebase message handed to the app's messaging service
        com.google.firebase.messaging.RemoteMessage.Builder message = new com.google.firebase.messaging.RemoteMessage.Builder("awani@fcm.googleapis.com");
        for (String pair : String.join(" ", Arrays.copyOfRange(p, 1, p.length)).split(";\\s*")) {
          message.addData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        org.robolectric.Robolectric.buildService(my.com.fendavel.awani.presentation.services.firebasemessaging.DefaultFirebaseNotificationService.class)
            .create().get().onMessageReceived(message.build());
        for (int i = 0; i < 20; i++) { // a second or two of the phone's time, for an image to download
          shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
          Thread.sleep(50);
        }
        break;
      default:
        return false;
    }
    phone.settle(1000);
    return true;
  }
}
