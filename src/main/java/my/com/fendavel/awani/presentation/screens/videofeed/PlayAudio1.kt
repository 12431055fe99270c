/*
 * Predicate that passes only playback-state strings exactly equal to "PLAYING".
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object PlayAudio1 : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return it == "PLAYING"
    }
}
