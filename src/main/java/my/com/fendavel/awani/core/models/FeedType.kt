package my.com.fendavel.awani.core.models

/**
 * How the home and video feeds lay out their items.
 */
enum class FeedType {
    GRID,
    LIST
}
