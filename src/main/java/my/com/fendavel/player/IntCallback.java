/*
 * Callback that passes one integer value through its onPercent method.
 */
package my.com.fendavel.player;

public interface IntCallback {
  void onPercent(int data);
}
