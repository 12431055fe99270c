package my.com.fendavel.awani.core.models

/**
 * A video playlist and its items; every field may be absent in the middleware answer.
 */
interface PlaylistViewModel {
    val playlistId: String?
    val playlistTitle: String?
    val playlistDescription: String?
    val mediaList: List<MutableFeedModel>?
}
