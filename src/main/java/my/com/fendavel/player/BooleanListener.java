/*
 * Callback interface that delivers a single boolean value to its implementer.
 */
package my.com.fendavel.player;

public interface BooleanListener {
  void onToggle(boolean data);
}
