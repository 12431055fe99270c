package my.com.fendavel.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dailymotion.android.player.sdk.PlayerWebView;

import my.com.fendavel.player.AstroDailyMotionPlayer;
import my.com.fendavel.player.AstroPlayer;

/**
 * The view a player draws into: a frame holding one ExoPlayer PlayerView (player type 1, the one
 * it starts with) or one Dailymotion PlayerWebView (player type 2). A player is handed the frame
 * through changePlayer; attachPlayer first puts in the child view that player needs.
 */
public class PlayerView extends FrameLayout {

  public static final int PLAYER_TYPE_NONE = 0;
  public static final int PLAYER_TYPE_EXO = 1;
  public static final int PLAYER_TYPE_DAILYMOTION = 2;

  private View playerView;
  private int currentPlayerType = PLAYER_TYPE_NONE;

  public PlayerView(Context context) {
    this(context, null);
  }

  public PlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    resetPlayer();
  }

  /** @return The child the player draws into, or null when the frame is empty. */
  public View getPlayerView() {
    return playerView;
  }

  public int getCurrentPlayerType() {
    return currentPlayerType;
  }

  /** Puts a new ExoPlayer PlayerView in place of the current child. */
  public void resetPlayer() {
    setPlayerView(new com.google.android.exoplayer2.ui.PlayerView(getContext()), PLAYER_TYPE_EXO);
  }

  /**
   * Puts in the child view the player needs (a new PlayerWebView for the Dailymotion player, an
   * ExoPlayer PlayerView for any other) and hands this frame to the player.
   */
  public void attachPlayer(AstroPlayer player) {
    if (player instanceof AstroDailyMotionPlayer) {
      setPlayerView(new PlayerWebView(getContext()), PLAYER_TYPE_DAILYMOTION);
    } else if (currentPlayerType != PLAYER_TYPE_EXO) {
      resetPlayer();
    }
    player.changePlayer(this, true);
  }

  /** Lets go of the ExoPlayer instance shown in the child; the child itself stays. */
  public void detachPlayer() {
    if (playerView instanceof com.google.android.exoplayer2.ui.PlayerView) {
      ((com.google.android.exoplayer2.ui.PlayerView) playerView).setPlayer(null);
    }
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    // A player may take its view out of the frame itself (removeView).
    if (child == playerView) {
      playerView = null;
      currentPlayerType = PLAYER_TYPE_NONE;
    }
  }

  private void setPlayerView(View view, int playerType) {
    if (playerView != null) {
      detachPlayer();
      removeView(playerView);
    }
    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    playerView = view;
    currentPlayerType = playerType;
  }
}
