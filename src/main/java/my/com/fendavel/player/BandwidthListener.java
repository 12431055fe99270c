/*
 * Callback reporting a bitrate estimate with elapsed time and transferred bytes.
 */
package my.com.fendavel.player;

public interface BandwidthListener {
  void onBandwidth(int bitrate, long elapsedMs, long bytes);
}
