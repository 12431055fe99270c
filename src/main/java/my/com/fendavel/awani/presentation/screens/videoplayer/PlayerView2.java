/*
 * Declares a player view that also handles touch and click events. It exposes its Android View,
 * takes playing, muted, control-visibility and position updates, and attaches or detaches a
 * PlayerController.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

import android.view.View;

public interface PlayerView2 extends View.OnTouchListener, View.OnClickListener {
    View getView();

    void setPlaying(boolean isPlaying);

    void setMuted(boolean isMuted);

    void setControlsVisible(boolean isControlsVisible);

    void seekTo(long position);

    boolean attachController(PlayerController playerController);

    boolean detachController(PlayerController playerController);

    boolean isInitialized();

    void hideControls();

    void updatePosition(long position);
}
