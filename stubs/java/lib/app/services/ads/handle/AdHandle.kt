// Stand-in for the in-house ads library's handle on a loaded ad view (not served by any registry).
package lib.app.services.ads.handle

import android.view.View

/**
 * A loaded ad and its view. A handle is handed out only once its ad has loaded, so [isLoaded]
 * is true by default; [refresh] loads it again and [show] has nothing to do for a view already shown.
 */
interface AdHandle {
    val view: View

    fun load()

    fun hasAdId(): Boolean

    fun resume()

    fun pause()

    fun destroy()

    fun show() {}

    fun refresh() = load()

    fun isLoaded(): Boolean = true
}
