/*
 * Takes each received String and stores it as the model's shareTemplate, replacing whatever value
 * was set before.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

class DefaultVideoFeedViewModelSet30Part1(
    private val model: DefaultVideoFeedViewModel
): (String) -> Unit {

    fun onVideoUrl(it: String) {
        // Plain assignment: the last string to arrive wins.
        model.shareTemplate = it
    }

    override fun invoke(p1: String) {
        onVideoUrl(p1)
    }
}
