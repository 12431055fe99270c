/*
 * Consumer of advertisement items whose invoke forwards to onAdLoaded, which has an empty body, so
 * items are accepted but unused.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement

object DefaultVideoFeedViewModelStartVideoPlayer3 : (Advertisement.AdvertisementItem) -> Unit {
    fun onAdLoaded(it: Advertisement.AdvertisementItem) {}

    override fun invoke(p1: Advertisement.AdvertisementItem) {
        onAdLoaded(p1)
    }
}
