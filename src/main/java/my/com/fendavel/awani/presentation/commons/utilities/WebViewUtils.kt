/*
 * Prepares a WebView to load pages fresh with scripts on: it turns off and clears the cache,
 * enables JavaScript and DOM storage, allows mixed content in compatibility mode, and can replace
 * the user agent. It then picks hardware or software rendering by API level.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
fun configure(view: WebView, userAgent: String? = null) {
    val webSettings = view.settings
    webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
    webSettings.javaScriptEnabled = true
    webSettings.domStorageEnabled = true
    webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    // A null userAgent keeps the WebView's default string.
    userAgent?.let {
        webSettings.userAgentString = it
    }
    view.clearCache(true)
    // KitKat and later render on a hardware layer, while older versions use a software layer with
    // high render priority.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    } else {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
    }
}
