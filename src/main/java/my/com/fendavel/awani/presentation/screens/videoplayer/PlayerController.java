/*
 * Declares the commands a player controller accepts: playback, muting, seeking, control
 * visibility, fullscreen, stopping, and pause and back-press events. PlayerView2 receives an
 * implementation through attachController.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

public interface PlayerController {

    void play();

    void pause();

    void toggleMute();

    void seekTo(long position);

    void setMutedState(boolean isMuted);

    void toggleControls();

    void setFullscreen(boolean isFullscreen);

    void stop();

    void onPause();

    void onBackPressed();
}
