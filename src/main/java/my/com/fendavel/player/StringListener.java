/*
 * Callback that passes a single text string to its implementer.
 */
package my.com.fendavel.player;

public interface StringListener {
  void onText(String data);
}
