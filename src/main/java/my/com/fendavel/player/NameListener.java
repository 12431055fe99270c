/*
 * Callback that passes a single string name to its implementer.
 */
package my.com.fendavel.player;

public interface NameListener {
  void onName(String data);
}
