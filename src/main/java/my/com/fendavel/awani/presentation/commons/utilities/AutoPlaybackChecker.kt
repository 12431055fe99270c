/*
 * Decides whether media may start playing by itself by mapping the user's auto-playback setting to
 * a yes or no answer, looking at the current network only for the Wi-Fi-only setting.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.content.Context
import my.com.fendavel.android.shared.commons.utilities.NetworkMeteredUtils
import my.com.fendavel.awani.core.models.AutoPlaybackCondition

object AutoPlaybackChecker {

    fun isPlaybackAllowed(context: Context, playbackCondition: AutoPlaybackCondition): Boolean {
        return when (playbackCondition) {
            // User disabled
            AutoPlaybackCondition.DISABLE -> false
            // Perform playback regardless of WIFI or data
            AutoPlaybackCondition.WIFI_DATA -> true
            // Only perform playback on WiFi.
            AutoPlaybackCondition.WIFI -> {
                // The Wi-Fi rule is checked as "unmetered": playback is allowed only when the
                // current status equals the status NetworkMeteredUtils reports as unmetered, and
                // any other status returns false.
                val currentStatus = NetworkMeteredUtils.getNetworkStatus(context)
                val unmeteredStatus = NetworkMeteredUtils.getUnmeteredStatus()
                currentStatus == unmeteredStatus
            }
        }
    }

}
