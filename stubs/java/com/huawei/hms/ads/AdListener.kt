// Stand-in for Huawei HMS Ads (com.huawei.hms:ads-lite, not served): load callbacks.
package com.huawei.hms.ads

open class AdListener {

    open fun onAdFailed(errorCode: Int) {}

    open fun onAdLoaded() {}
}
