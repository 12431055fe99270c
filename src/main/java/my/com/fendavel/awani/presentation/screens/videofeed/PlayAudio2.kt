/*
 * Consumer for a playback-state string that performs no action.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object PlayAudio2 : Function1<String, Unit> {
    override fun invoke(playbackState: String) {
    }
}
