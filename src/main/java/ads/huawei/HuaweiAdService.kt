/*
 * Loads Huawei banner and interstitial ads behind RxJava Observables, and each load starts only
 * when its Observable is subscribed. A banner load builds a fresh BannerView, and its
 * BannerListener turns the SDK callbacks into one AdHandle emission or an error. Interstitial
 * loads share the interstitialAd field and the loadState value with InterstitialListener, which
 * records the outcome before it signals the subscriber. showInterstitialAd reads that state, so it
 * does nothing until a load has reported success.
 */
package ads.huawei

import android.content.Context
import android.util.Log
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.InterstitialAd
import com.huawei.hms.ads.banner.BannerView
import lib.app.services.ads.R
import ads.banner.BannerAdView
import lib.app.services.ads.model.AdInfo
import lib.app.services.ads.handle.AdHandle
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import my.com.fendavel.ads.service.AdService
import my.com.fendavel.ads.service.AdService.AdFailedToLoadException

class HuaweiAdService : AdService {
    private val tag = "HuaweiAdService"
    // Interstitial state: 10000 initial, 10001 ready, 10002 failed, 10003 loading
    private var loadState = 10000
    private var interstitialAd: InterstitialAd? = null

    private fun setLoadState(state: Int) {
        this.loadState = state
    }

    private fun createAdParam(): AdParam {
        return AdParam.Builder().build()
    }

    /**
     * Maps the numeric AdInfo type to a banner size; null and any value outside 0 to 4 fall back
     * to 320x50, so type 2 gives 300x250 but type 7 gives 320x50.
     */
    private fun bannerSizeFor(type: Int?): BannerAdSize {
        return when (type) {
            0 -> BannerAdSize.BANNER_SIZE_320_50
            1 -> BannerAdSize.BANNER_SIZE_320_100
            2 -> BannerAdSize.BANNER_SIZE_300_250
            3 -> BannerAdSize.BANNER_SIZE_468_60
            4 -> BannerAdSize.BANNER_SIZE_728_90
            else -> {
                BannerAdSize.BANNER_SIZE_320_50
            }
        }
    }

    override fun initialize(context: Context) {
        HwAds.init(context)
    }

    /**
     * A null Huawei unit id becomes an empty id rather than an exception. The listener is attached
     * before loadAd so that it receives the load callbacks. Any exception from building or loading
     * goes to the emitter as AdFailedToLoadException, and a null message becomes the text "null".
     */
    private fun loadBanner(context: Context, adInfo: AdInfo, emitter: ObservableEmitter<AdHandle>) {
        try {
            val bannerView = BannerView(context)
            bannerView.adId = adInfo.adUnitIdHuawei ?: ""
            bannerView.bannerAdSize = bannerSizeFor(adInfo.type)
            Log.d(tag, "BannerAd onAdLoading")
            bannerView.adListener = BannerListener(this, emitter, bannerView)
            bannerView.loadAd(createAdParam())
        } catch (e: Exception) {
            Log.e(tag, "BannerAd onAdException: ${e.message}")
            emitter.onError(AdFailedToLoadException(e.message.toString()))
        }
    }

    /**
     * Turns one banner load into an emission or an error, and destroys the view on failure so that
     * a failed BannerView is never handed out.
     */
    class BannerListener(
        private val adService: HuaweiAdService,
        private val emitter: ObservableEmitter<AdHandle>,
        private val bannerView: BannerView
    ) : AdListener() {
        /**
         * Set just before the view is emitted, so a later load callback on an already delivered
         * view leaves it alive.
         */
        private var delivered = false

        override fun onAdFailed(errorCode: Int) {
            super.onAdFailed(errorCode)
            Log.e(adService.tag, "BannerAd onAdFailedToLoad: $errorCode")
            bannerView.destroy()
            emitter.onError(AdFailedToLoadException(errorCode.toString()))
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(adService.tag, "BannerAd onAdLoaded")
            // A view that was never handed out is destroyed when its subscriber is gone; a
            // reload of a handed-out view keeps it.
            if (emitter.isDisposed) {
                if (!delivered) bannerView.destroy()
                return
            }
            delivered = true
            emitter.onNext(BannerAdView(bannerView))
            emitter.onComplete()
        }
    }

    /**
     * Writes the outcome into the service's shared loadState before signalling, so a subscriber
     * that calls showInterstitialAd from onNext already sees the ready state.
     */
    class InterstitialListener(
        private val adService: HuaweiAdService,
        private val emitter: ObservableEmitter<Boolean>
    ) : AdListener() {

        override fun onAdFailed(errorCode: Int) {
            super.onAdFailed(errorCode)
            Log.e(adService.tag, "InterstitialAd onAdFailedToLoad: $errorCode")
            adService.setLoadState(10002)
            emitter.onError(AdFailedToLoadException(errorCode.toString()))
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(adService.tag, "InterstitialAd onAdLoaded")
            adService.setLoadState(10001)
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Tablets and an in-flight load are refused first, and neither refusal touches loadState;
     * otherwise a new InterstitialAd replaces the previous one.
     */
    private fun loadInterstitial(
        context: Context,
        adInfo: AdInfo,
        emitter: ObservableEmitter<Boolean>
    ) {
        try {
            if (context.resources.getBoolean(R.bool.isTablet)) {
                emitter.onError(AdFailedToLoadException("Huawei interstitial ad is not working properly on tablet devices."))
                return
            }
            if (loadState == 10003) {
                emitter.onError(AdFailedToLoadException("Another interstitial ad is still loading."))
                return
            }
            interstitialAd = InterstitialAd(context).also {
                it.adId = adInfo.adUnitIdHuawei ?: ""
            }
            // Marked loading before loadAd, so another subscription that arrives while this load
            // runs gets the "still loading" error.
            loadState = 10003
            Log.d(tag, "InterstitialAd onAdLoading")
            interstitialAd?.adListener = InterstitialListener(this, emitter)
            interstitialAd?.loadAd(createAdParam())
        } catch (e: Exception) {
            Log.e(tag, "InterstitialAd onAdException: ${e.message}")
            // Sets the failed state instead of leaving it at loading, so the next loadInterstitial
            // is not refused.
            loadState = 10002
            emitter.onError(AdFailedToLoadException(e.message.toString()))
        }
    }

    override fun loadBannerAd(context: Context, adInfo: AdInfo): Observable<AdHandle> {
        return Observable.create { emitter -> loadBanner(context, adInfo, emitter) }
    }

    override fun loadInterstitialAd(context: Context, adInfo: AdInfo): Observable<Boolean> {
        return Observable.create { emitter -> loadInterstitial(context, adInfo, emitter) }
    }

    /**
     * Shows only after a successful load and ignores the call in any other state; showing does not
     * change loadState.
     */
    override fun showInterstitialAd() {
        if (loadState == 10001) {
            interstitialAd?.show()
        }
    }
}
