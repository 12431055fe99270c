/*
 * Records the adUnitId of each received advertisement item into a mutable holder shared with the
 * code that created this object.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import kotlin.jvm.internal.Ref
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement

class DefaultVideoFeedViewModelStartVideoPlayer1(
    private val adTagURI: Ref.ObjectRef<String>
): (Advertisement.AdvertisementItem) -> Unit {
    fun captureAdUnitId(it: Advertisement.AdvertisementItem) {
        // Overwrites the holder each time, so after several items only the last item's adUnitId
        // remains.
        adTagURI.element = it.adUnitId
    }

    override fun invoke(p1: Advertisement.AdvertisementItem) {
        captureAdUnitId(p1)
    }
}
