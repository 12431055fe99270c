package my.com.fendavel.player;

import my.com.fendavel.player.model.VisualQuality;

/** The quality listener. */
public interface QualityListener {
  /** @param quality The quality. */
  void onQualityChanged(VisualQuality quality);
}
