/*
 * Callback with no arguments, signalling that something has completed.
 */
package my.com.fendavel.player;

public interface CompletionListener {
  void onComplete();
}
