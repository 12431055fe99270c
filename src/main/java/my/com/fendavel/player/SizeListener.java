package my.com.fendavel.player;

/** The video size listener. */
public interface SizeListener {
  /**
   * @param width The video width.
   * @param height The video height.
   */
  void onSizeChanged(int width, int height);
}
