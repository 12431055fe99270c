/*
 * Reports the current connection as an Int code: none, unmetered or metered. isConnected and
 * getUnmeteredStatus let callers compare against those codes. Above API 28 getNetworkStatus checks
 * activeNetwork. Otherwise, or when there is no active network, it falls back to
 * activeNetworkInfo.
 */
package my.com.fendavel.android.shared.commons.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.net.ConnectivityManagerCompat

object NetworkMeteredUtils {
    private var noNetworkStatus = 0
    private var unmeteredStatus = 1
    private var meteredStatus = 2

    fun getNetworkStatus(context: Context): Int {
        // A null manager leads to the no-network code.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (cm?.activeNetwork != null) {
                return if (cm.isActiveNetworkMetered) {
                    meteredStatus
                } else {
                    unmeteredStatus
                }
            }
        }
        var activeNetwork = cm?.activeNetworkInfo
        // A network that exists but is not yet connected counts as no network.
        if (activeNetwork != null && activeNetwork.isConnected) {
            return if (ConnectivityManagerCompat.isActiveNetworkMetered(cm!!)) {
                meteredStatus
            } else {
                unmeteredStatus
            }
        }
        return noNetworkStatus
    }

    fun isConnected(context: Context): Boolean {
        val networkStatus = getNetworkStatus(context)
        return networkStatus == unmeteredStatus || networkStatus == meteredStatus
    }

    fun getUnmeteredStatus() = unmeteredStatus

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun isDataSaverEnabled(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when the active network is metered, the device runs API 24 or later, and
        // background data is restricted for this app.
        return cm.isActiveNetworkMetered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
