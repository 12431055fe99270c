/*
 * Gives out one shared AdService, built as a HuaweiAdService on the first call to any accessor and
 * reused after that.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import ads.huawei.HuaweiAdService
import my.com.fendavel.ads.service.AdService

class AdServiceHolder {

    companion object {
        private var instance: AdService? = null

        fun getOrCreateAdService() : AdService {
            if (instance == null) {
                // Lazily create the ad service on first use
                instance = HuaweiAdService()
            }
            return instance!!
        }

        val adService: AdService
            /**
             * JvmName renames this getter so that on the JVM it does not clash with getAdService
             * below.
             */
            @JvmName("adService") get() = getOrCreateAdService()

        fun getAdService(): AdService = getOrCreateAdService()
    }
}
