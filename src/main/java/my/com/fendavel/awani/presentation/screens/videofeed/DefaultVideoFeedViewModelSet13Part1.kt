/*
 * Maps each Boolean it receives to a Unit emission on the model's errorRequests, whatever that
 * Boolean's value is.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

class DefaultVideoFeedViewModelSet13Part1(
    private val model: DefaultVideoFeedViewModel
): (Boolean) -> Unit {

    fun notifyUpdate(it: Boolean) {
        // The argument is not read, so true and false both lead to the same emission.
        model.errorRequests.onNext(Unit)
    }

    override fun invoke(p1: Boolean) {
        notifyUpdate(p1)
    }
}
