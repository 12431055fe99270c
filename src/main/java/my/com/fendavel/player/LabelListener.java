/*
 * Callback that passes a single string label to its implementer.
 */
package my.com.fendavel.player;

public interface LabelListener {
  void onLabel(String data);
}
