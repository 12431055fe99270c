/*
 * Reads limit as a Double and truncates it, so 7.9 gives 7. A missing limit falls back to 5, and
 * missing tags fall back to the single tag terkini.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import androidx.annotation.Keep

@Keep
data class HeroStoryItem(
  val limit: Int = 5,
  val newsTags: List<String>
) {

  constructor(map: Map<String, Any?>) : this(
    (map["limit"] as Double?)?.toInt() ?: 5,
    (map["newsTags"] as List<String>?) ?: listOf("terkini")
  )
}
