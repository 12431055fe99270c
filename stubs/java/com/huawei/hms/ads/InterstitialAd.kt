// Stand-in for Huawei HMS Ads (com.huawei.hms:ads-lite, not served): there is no ad network to
// load from, so every load reports AdParam.ErrorCode.NO_AD to the listener and nothing is shown.
// Each load is recorded in [requests] (the ad unit ids asked for), so a run can tell it was asked.
package com.huawei.hms.ads

import android.content.Context

class InterstitialAd(val context: Context) {

    var adId: String? = null

    var adListener: AdListener? = null

    var isLoaded = false
        private set

    fun loadAd(adParam: AdParam) {
        requests.add(adId)
        println("ads stand-in: interstitial $adId asked for; no ad to load")
        isLoaded = false
        adListener?.onAdFailed(AdParam.ErrorCode.NO_AD)
    }

    fun show() {}

    companion object {
        /** The ad unit ids of the interstitials asked for, oldest first. */
        @JvmField
        val requests: MutableList<String?> = mutableListOf()
    }
}
