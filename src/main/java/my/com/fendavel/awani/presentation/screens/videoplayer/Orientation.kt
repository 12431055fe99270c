package my.com.fendavel.awani.presentation.screens.videoplayer

/**
 * The layout the player controls are built for: PORTRAIT inside a list row, LANDSCAPE full screen.
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE
}
