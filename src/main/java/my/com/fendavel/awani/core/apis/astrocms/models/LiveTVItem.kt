/*
 * Holds live TV settings. The map constructor requires both isActive and value, and it builds one
 * LiveTvModel from each map in value.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import androidx.annotation.Keep
import my.com.fendavel.awani.core.models.LiveTvModel

@Keep
data class LiveTVItem(
  val isActive: Boolean = true,
  val value: List<LiveTvModel> = listOf()
) {

  @Keep
  @Suppress("UNCHECKED_CAST")
  constructor(map: Map<String, Any?>) : this(
    map["isActive"] as Boolean,
    (map["value"] as List<Map<String, Any>>).map { LiveTvModel(it) }
  )
}
