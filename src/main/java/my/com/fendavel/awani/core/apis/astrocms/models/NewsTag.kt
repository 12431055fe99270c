/*
 * Holds one news tag entry from the CMS and builds it from a loosely typed map. Required text
 * fields fall back to empty strings when their keys are missing or null, while the optional ones
 * stay null.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.NewsTagModel

data class NewsTag(
		override val inactiveImageUrl: String,
		override val activeImageUrl: String,
		override val title: String,
		override val site: String,
		override val articleCategory: String?,
		override val articleTags: String?,
		override val sfvTags: String?,
		override val dmTags: String?,
		override val article: String?,
		override val video: String?,
		override val type: String?,
		override val sfvPlaylist: String?,
		override val linkUrl: String,
		override val description: String,
		override var selected: Boolean? = false
) : NewsTagModel {
	/**
	 * Each `as String?` cast throws ClassCastException if a key holds a non-string value.
	 * `selected` is not read from the map, so it starts as false.
	 */
	constructor(map: Map<String, Any?>) : this(
		inactiveImageUrl = map["inactiveImageUrl"] as String? ?: "",
		activeImageUrl = map["activeImageUrl"] as String? ?: "",
		title = map["title"] as String? ?: "",
		site = map["site"] as String? ?: "",
		articleCategory = map["articleCategory"] as String?,
		articleTags = map["articleTags"] as String?,
		sfvTags = map["sfvTags"] as String?,
		dmTags = map["dmTags"] as String?,
		article = map["article"] as String?,
		video = map["video"] as String?,
		type = map["type"] as String?,
		sfvPlaylist = map["sfvPlaylist"] as String?,
		linkUrl = map["linkUrl"] as String? ?: "",
		description = map["description"] as String? ?: ""
	)
}
