package my.com.fendavel.awani.util

import android.net.Uri
import java.util.Locale
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Feed
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Media

/**
 * Helpers for article and share URLs.
 */
object ArticleUrls {
    fun parseUri(url: String): Uri = Uri.parse(url)

    /** Web site the share links point at (one of DeeplinkModel.WWW_DEEPLINK_HOSTS). */
    private const val WEB_BASE_URL = "https://www.news-portal.example/"

    /** Share link of a news feed item. */
    fun fromFeed(feed: Feed): String = buildArticleUrl(feed.caption, feed.feedId, feed.hasVideo())

    /** Share link of a video. */
    fun fromMedia(media: Media): String = buildArticleUrl(media.caption, media.feedId, true)

    /**
     * Web link of an item: the section ("video" or "berita"), then the caption as a slug and the
     * id, e.g. "Banjir di Johor!" with id 42 gives `.../berita/banjir-di-johor-42`.
     */
    fun buildArticleUrl(caption: String, feedId: String, hasVideo: Boolean): String {
        val slug = "\\W+".toRegex()
            .split(caption.lowercase(Locale.getDefault()))
            .joinToString("-")
            .trim('-')
        val section = if (hasVideo) "video" else "berita"
        return if (slug.isEmpty()) "$WEB_BASE_URL$section/$feedId" else "$WEB_BASE_URL$section/$slug-$feedId"
    }

    /**
     * Splits a link into its host ("" when it has none) and its query parameters.
     */
    fun splitUrl(url: String): Pair<String, HashMap<String, String>> {
        val uri = parseUri(url)
        val parameters = HashMap<String, String>()
        // Opaque links (mailto:, tel:) have no query to read.
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                parameters[name] = uri.getQueryParameter(name) ?: ""
            }
        }
        return Pair(uri.host ?: "", parameters)
    }
}
