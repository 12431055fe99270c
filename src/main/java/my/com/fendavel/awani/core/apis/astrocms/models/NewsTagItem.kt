/*
 * Pairs an active flag with a list of news tags, each converted from one map in the value list.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import java.util.Collections

data class NewsTagItem(
		val isActive: Boolean = true,
		val value: List<NewsTag> = Collections.emptyList()
) {
	constructor(map: Map<String, Any?>) : this(
			isActive = map["isActive"] as Boolean,
			value = (map["value"] as List<Map<String, Any?>>).map { NewsTag(it) })
}
