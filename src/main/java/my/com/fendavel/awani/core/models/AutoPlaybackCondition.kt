package my.com.fendavel.awani.core.models

/**
 * When videos may start on their own. condition is the 1-based value shown in the settings row
 * (1 Wi-Fi only, 2 data and Wi-Fi, 3 disabled).
 */
enum class AutoPlaybackCondition(val condition: Int) {
    WIFI(1),
    WIFI_DATA(2),
    DISABLE(3)
}
