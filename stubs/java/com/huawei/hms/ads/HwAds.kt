// Stand-in for Huawei HMS Ads (com.huawei.hms:ads-lite, not served): nothing to start.
package com.huawei.hms.ads

import android.content.Context

object HwAds {

    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun init(context: Context) {
        isInitialized = true
    }
}
