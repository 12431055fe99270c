/*
 * Ignores the String argument and returns the Observable held in the shared holder; the holder is
 * read on each call, so the Observable returned is whatever was stored when invoke runs, not when
 * this object was made.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement

class DefaultVideoFeedViewModelStartVideoPlayer2(
    private val observableAd: Ref.ObjectRef<Observable<Advertisement.AdvertisementItem>>
): (String) -> ObservableSource<out Advertisement.AdvertisementItem> {

    override fun invoke(p1: String): ObservableSource<out Advertisement.AdvertisementItem> = observableAd.element
}
