// Stand-in for Huawei HMS Analytics (com.huawei.hms:hianalytics, not served): hands out one
// in-memory HiAnalyticsInstance; no network.
package com.huawei.hms.analytics

import android.content.Context

object HiAnalytics {

    private var instance: HiAnalyticsInstance? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): HiAnalyticsInstance =
        instance ?: HiAnalyticsInstance(context.applicationContext ?: context).also { instance = it }
}
