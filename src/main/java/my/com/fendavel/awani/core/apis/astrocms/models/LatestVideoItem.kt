/*
 * Holds latest-video settings. Its parameter defaults apply only when the primary constructor is
 * called directly.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import androidx.annotation.Keep

@Keep
data class LatestVideoItem(
  val isActive: Boolean = true,
  val site: String = "awani",
  val playlistId: String = "x7ex4n",
  val dailyMotionBaseUrl: String = "",
  val usesPlaybackURLApiAsFallback: Boolean = false
) {

  /**
   * Every key must be present with the stated type, since each cast throws on null or a mismatch.
   * The playlist id comes from the dailyMotionPlaylistId key.
   */
  constructor(map: Map<String, Any?>) : this(
    isActive                = map["isActive"] as Boolean,
    site                    = map["site"] as String,
    playlistId              = map["dailyMotionPlaylistId"] as String,
    dailyMotionBaseUrl      = map["dailyMotionBaseUrl"] as String,
    usesPlaybackURLApiAsFallback = map["usesPlaybackURLApiAsFallback"] as Boolean
  )

}
