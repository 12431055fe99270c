/*
 * Supplies the ad framework with the view group where ad overlays are drawn, taken from the
 * wrapped player.
 */
package my.com.fendavel.player;

import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.AdViewProvider;

/** The ad overlay view provider. */
public final class AdOverlayViewProvider implements AdViewProvider {

  public final AstroExoPlayer player;

  /** @param player The player. */
  public AdOverlayViewProvider(AstroExoPlayer player) {
    this.player = player;
  }

  @Override
  public final ViewGroup getAdViewGroup() {
    // Looked up on every call rather than cached here.
    return AstroExoPlayer.getOverlayView(player);
  }
}
