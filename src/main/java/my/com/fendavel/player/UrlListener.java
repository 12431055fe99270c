/*
 * Callback that passes a single URL string to its implementer.
 */
package my.com.fendavel.player;

public interface UrlListener {
  void onUrl(String data);
}
