package my.com.fendavel.awani.network.config

import android.net.Uri
import android.webkit.URLUtil

/**
 * Handles only http and https links, so other schemes pass through untouched.
 */
class MobileUrlResolver : NetworkConfig {
    companion object {
        private val ALLOWED_HOSTS = listOf(
            "www.staging.news.example",
            "staging.news.example",
            "www.news.example",
            "news.example",
            "preview.www.news.example",
        )
    }

    // Only http and https links are handled
    override fun isEnabled(url: String): Boolean {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)
    }

    // Adds app=1 to links of the known hosts and upgrades http to https
    override fun getValue(url: String): String {
        val uri = Uri.parse(url)
        var builder = Uri.parse(uri?.toString()).buildUpon()

        // Host must match a listed name exactly, so unlisted subdomains are left alone; an
        // existing app value is kept rather than replaced.
        if (uri?.host in ALLOWED_HOSTS && uri.getQueryParameter("app") == null) {
            builder = builder.appendQueryParameter("app", "1")
        }

        // Only lowercase "http" is compared.
        if (uri?.scheme == "http") {
            builder = builder.scheme("https")
        }

        return builder.build().toString()
    }
}
