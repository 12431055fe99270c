/*
 * Holds the video and article share URLs, built either from defaults or from a keyed map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

@RestModel
data class ShareUrlItem(val shareVideoUrl: String? = "https://www.newsportal.example",
						val shareArticleUrl: String? = "https://www.newsportal.example")
{
	/**
	 * Passes each value through unchanged, so a missing key yields null rather than the default
	 * URL, and a non-String value throws ClassCastException.
	 */
	@Suppress("UNCHECKED_CAST")
	constructor(map: FirebaseMap) : this(
			map["shareVideoUrl"] as String?,
			map["shareArticleUrl"] as String?)
}
