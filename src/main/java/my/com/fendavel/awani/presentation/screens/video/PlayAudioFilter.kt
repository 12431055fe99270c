/*
 * Checks a pair of state strings: ["PAUSED","PLAYING"] passes, but ["PLAYING","PLAYING"] fails.
 */
package my.com.fendavel.awani.presentation.screens.video

object PlayAudioFilter : (List<String>) -> Boolean by {
    /**
     * The list needs at least two elements, or the indexing throws.
     */
    it[1] == "PLAYING" && it[0] != it[1]
}
