package my.com.fendavel.player;

import java.util.List;

import my.com.fendavel.player.model.Rendition;

/** A tracks listener. */
public interface TrackListListener {

  /** @param tracks The loaded tracks. */
  void onTracksLoaded(List<? extends Rendition> tracks);
}
