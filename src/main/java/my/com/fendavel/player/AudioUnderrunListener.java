/*
 * Callback reporting an audio underrun with buffer size and timing figures.
 */
package my.com.fendavel.player;

public interface AudioUnderrunListener {
  void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
}
