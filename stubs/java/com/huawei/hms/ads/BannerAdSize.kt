// Stand-in for Huawei HMS Ads (com.huawei.hms:ads-lite, not served): banner sizes in dp.
package com.huawei.hms.ads

class BannerAdSize(val width: Int, val height: Int) {

    companion object {
        @JvmField val BANNER_SIZE_320_50 = BannerAdSize(320, 50)
        @JvmField val BANNER_SIZE_320_100 = BannerAdSize(320, 100)
        @JvmField val BANNER_SIZE_300_250 = BannerAdSize(300, 250)
        @JvmField val BANNER_SIZE_468_60 = BannerAdSize(468, 60)
        @JvmField val BANNER_SIZE_728_90 = BannerAdSize(728, 90)
    }
}
