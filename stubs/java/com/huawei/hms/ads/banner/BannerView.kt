// Stand-in for Huawei HMS Ads (com.huawei.hms:ads-lite, not served): a banner that loads a plain
// placeholder (a grey box with the word "Ad", in the requested size) and reports it loaded.
package com.huawei.hms.ads.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize

class BannerView(context: Context) : FrameLayout(context) {

    var adId: String = ""

    var bannerAdSize: BannerAdSize = BannerAdSize.BANNER_SIZE_320_50

    var adListener: AdListener? = null

    private var destroyed = false

    fun loadAd(adParam: AdParam) {
        if (destroyed) return
        removeAllViews()
        val density = resources.displayMetrics.density
        minimumHeight = (bannerAdSize.height * density).toInt()
        setBackgroundColor(Color.LTGRAY)
        addView(TextView(context).apply {
            text = "Ad"
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
        }, LayoutParams((bannerAdSize.width * density).toInt(), minimumHeight, Gravity.CENTER))
        adListener?.onAdLoaded()
    }

    fun resume() {}

    fun pause() {}

    fun destroy() {
        destroyed = true
        removeAllViews()
        adListener = null
    }
}
