/*
 * Callback that delivers the integer index of a selection to its implementer.
 */
package my.com.fendavel.player;

public interface IndexListener {
  void onIndexSelected(int data);
}
