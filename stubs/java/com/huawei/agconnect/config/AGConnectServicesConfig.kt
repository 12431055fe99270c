// Stand-in for Huawei AGConnect core (com.huawei.agconnect:agconnect-core, not served): one
// config per application context that records the overlay source it is given; it reads nothing
// and does no network.
package com.huawei.agconnect.config

import android.content.Context

class AGConnectServicesConfig private constructor(val context: Context) {

    /** The last source passed to overlayWith, or null. */
    var overlay: LazyInputStream? = null
        private set

    fun overlayWith(stream: LazyInputStream) {
        overlay = stream
    }

    companion object {
        private val configs = mutableMapOf<Context, AGConnectServicesConfig>()

        @JvmStatic
        @Synchronized
        fun fromContext(context: Context): AGConnectServicesConfig {
            val appContext = context.applicationContext ?: context
            return configs.getOrPut(appContext) { AGConnectServicesConfig(appContext) }
        }
    }
}
