/*
 * Carries one trending topic's image URL, title and eight other string fields; the secondary
 * constructor reads them from a keyed map so that every field is a non-null string.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.TrendingTopicModel

@RestModel
data class TrendingTopic(override val imageUrl: String,
						 override val title: String,
						 override val tag: String,
						 override val articleTag: String,
						 override val articleCategoryId: String,
						 override val sfvPlaylist: String,
						 override val dmPlaylist: String,
						 override val sfvTag: String,
						 override val dmTag: String,
						 override val keyword: String) : TrendingTopicModel
{
	// Each key matches its property name; a missing or null entry becomes an empty string, and a
	// non-String value throws ClassCastException.
	@Suppress("UNCHECKED_CAST")
	constructor(map: FirebaseMap) : this(
			imageUrl = map["imageUrl"] as String? ?: "",
			title = map["title"] as String? ?: "",
			tag = map["tag"] as String? ?: "",
			articleTag = map["articleTag"] as String? ?: "",
			articleCategoryId = map["articleCategoryId"] as String? ?: "",
			sfvPlaylist = map["sfvPlaylist"] as String? ?: "",
			dmPlaylist = map["dmPlaylist"] as String? ?: "",
			sfvTag = map["sfvTag"] as String? ?: "",
			dmTag = map["dmTag"] as String? ?: "",
			keyword = map["keyword"] as String? ?: "")
}
