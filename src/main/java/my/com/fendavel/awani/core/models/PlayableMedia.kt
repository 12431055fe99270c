package my.com.fendavel.awani.core.models

/**
 * Anything the audio player can play. mediaDuration and persistentTimeStamp (the saved position)
 * are kept as the player reports them.
 */
interface PlayableMedia {
    val mediaId: String
    val mediaURL: String
    var mediaDuration: Long
    var persistentTimeStamp: Long

    var coverImageURL: String
    var songName: String
    var artistName: String
    var programmeName: String
    val imageURL: String
    val imageResourceId: Int

    val networkId: String
    val networkName: String
    val networkDescription: String

    val displaySongName: String
    val displayArtistName: String
    val displayTrackName: String
    val playerColors: List<String>
}
