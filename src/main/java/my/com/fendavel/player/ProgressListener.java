package my.com.fendavel.player;

/** The progress listener. */
public interface ProgressListener {
  /** @param current The progress. */
  void onProgress(long current, long buffered);
}
