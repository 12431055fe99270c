package my.com.fendavel.awani.util

import android.net.Uri

/**
 * Helpers for article and share URLs.
 */
object ArticleUrls {
    fun parseUri(url: String): Uri = Uri.parse(url)
}
