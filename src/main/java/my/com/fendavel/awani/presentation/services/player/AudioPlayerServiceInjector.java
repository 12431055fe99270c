/*
 * Assigns a PlayerViewModel directly to an AudioPlayerService's viewModel field, replacing any
 * earlier value.
 */
package my.com.fendavel.awani.presentation.services.player;

public final class AudioPlayerServiceInjector {
  public static void injectPresenter(AudioPlayerService instance, PlayerViewModel presenter) {
    instance.viewModel = presenter;
  }
}
