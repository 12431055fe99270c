package my.com.fendavel.awani.core.models

/**
 * Where the sponsor brand image sits in the prayer times header.
 */
enum class SponsorBrandAlignment {
    LEFT,
    CENTER,
    RIGHT
}
