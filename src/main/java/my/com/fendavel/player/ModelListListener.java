package my.com.fendavel.player;

import java.util.List;

import my.com.fendavel.player.model.Caption;

/** A captions list listener. */
public interface ModelListListener {

  /** @param models The loaded captions. */
  void onModelsLoaded(List<? extends Caption> models);
}
