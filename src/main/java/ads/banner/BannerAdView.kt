/*
 * Wraps a Huawei BannerView as an AdHandle, exposing it as the handle's view and forwarding load,
 * resume, pause and destroy to it; hasAdId is false for an empty or whitespace id.
 */
package ads.banner

import android.view.View
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.banner.BannerView
import lib.app.services.ads.handle.AdHandle

class BannerAdView(private var adView: BannerView) : AdHandle {
    override val view: View
        get() = adView

    override fun load() {
        adView.loadAd(AdParam.Builder().build())
    }

    override fun hasAdId(): Boolean {
        return adView.adId.isNotBlank()
    }

    override fun resume() {
        adView.resume()
    }

    override fun pause() {
        adView.pause()
    }

    override fun destroy() {
        adView.destroy()
    }
}
