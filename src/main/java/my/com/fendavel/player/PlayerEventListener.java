/*
 * Callback set covering playback lifecycle changes, timing updates, key-value messages and
 * warnings.
 */
package my.com.fendavel.player;

public interface PlayerEventListener {
  void onMessage(String key, String value);

  void onTiming(long time, long duration);

  void onStart();

  void onStop();

  void onWarning(String message);

  void onPause();

  void onResume();
}
