/*
 * Callback with no arguments, invoked to signal a retry.
 */
package my.com.fendavel.player;

public interface RetryListener {
  void onRetry();
}
