// Stand-in for Huawei HMS Ads (com.huawei.hms:ads-lite, not served): an ad request's parameters.
package com.huawei.hms.ads

class AdParam private constructor() {

    class Builder {
        fun build(): AdParam = AdParam()
    }

    /** Error codes handed to [AdListener.onAdFailed]. */
    object ErrorCode {
        const val INNER = 0
        const val INVALID_REQUEST = 1
        const val NETWORK_ERROR = 2
        const val NO_AD = 3
    }
}
