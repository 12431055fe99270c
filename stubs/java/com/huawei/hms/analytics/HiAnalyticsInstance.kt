// Stand-in for Huawei HMS Analytics (com.huawei.hms:hianalytics, not served): events are kept in
// memory and written to logcat when HiAnalyticsTools.enableLog() was called; no network.
package com.huawei.hms.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class HiAnalyticsInstance internal constructor(val context: Context) {

    private val recorded = mutableListOf<Pair<String, Bundle>>()

    /** The events recorded so far, oldest first. */
    val events: List<Pair<String, Bundle>>
        @Synchronized get() = recorded.toList()

    @Synchronized
    fun onEvent(eventName: String, params: Bundle) {
        recorded.add(eventName to Bundle(params))
        if (HiAnalyticsTools.isLogEnabled) {
            Log.d("HiAnalytics", "$eventName ${params.keySet().associateWith { params.get(it) }}")
        }
    }
}
