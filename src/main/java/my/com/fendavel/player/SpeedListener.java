package my.com.fendavel.player;

/** The speed listener. */
public interface SpeedListener {
  /**
   * @param speed The playback speed.
   * @param rate The playback rate.
   */
  void onSpeedChanged(float speed, int rate);
}
