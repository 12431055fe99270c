/*
 * Mutable playback state for one feed item, starting at position 0 with isPlaying true;
 * EMPTY_VIDEO_INFO is one shared instance, so field changes reach every holder.
 */
package my.com.fendavel.awani.core.models

class VideoInfo (
    var feedModel : FeedModel,
    var position : Long = 0L,
    var adTagURI : String? = null,
    var watchedAd : Boolean = false,
    var isLiveTv : Boolean = false,
    var isMuted : Boolean = false,
    var isPlaying : Boolean = true,
    var isCompleted : Boolean = false
){
    companion object {
        val EMPTY_VIDEO_INFO = VideoInfo(FeedModel.EMPTY_MODEL)
    }
}
