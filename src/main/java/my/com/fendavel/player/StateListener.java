package my.com.fendavel.player;

/** The play state listener. */
public interface StateListener {
  /**
   * Receives the new play state as a raw int code.
   */
  void onStateChanged(int data);
}
