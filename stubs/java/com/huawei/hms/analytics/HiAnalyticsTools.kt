// Stand-in for Huawei HMS Analytics (com.huawei.hms:hianalytics, not served): switches on the
// logcat output of the in-memory HiAnalyticsInstance.
package com.huawei.hms.analytics

object HiAnalyticsTools {

    @Volatile
    var isLogEnabled = false
        private set

    @JvmStatic
    fun enableLog() {
        isLogEnabled = true
    }
}
