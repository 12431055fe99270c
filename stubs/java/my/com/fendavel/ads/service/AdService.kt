// Stand-in for the in-house ads library's service interface (not served by any registry).
package my.com.fendavel.ads.service

import android.content.Context
import io.reactivex.Observable
import lib.app.services.ads.handle.AdHandle
import lib.app.services.ads.model.AdInfo

/**
 * An ad network: banners come as [AdHandle]s, an interstitial is loaded and then shown.
 * A failed load ends the stream with [AdFailedToLoadException].
 */
interface AdService {

    fun initialize(context: Context)

    fun loadBannerAd(context: Context, adInfo: AdInfo): Observable<AdHandle>

    fun loadInterstitialAd(context: Context, adInfo: AdInfo): Observable<Boolean>

    fun showInterstitialAd()

    /** A banner in the size that [AdInfo.type] names. */
    fun loadAd(context: Context, adInfo: AdInfo): Observable<AdHandle> = loadBannerAd(context, adInfo)

    /** A medium rectangle; its size comes from [AdInfo.type] as for any banner. */
    fun loadMRECAd(context: Context, adInfo: AdInfo): Observable<AdHandle> = loadBannerAd(context, adInfo)

    class AdFailedToLoadException(message: String) : Exception(message)
}
