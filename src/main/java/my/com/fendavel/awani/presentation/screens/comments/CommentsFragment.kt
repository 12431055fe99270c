/*
 * Shows the Facebook comments plugin for a URL in a WebView and feeds its back controls to the
 * view model. Each URL from the view model turns on the loader and is loaded as a small HTML page;
 * the loader hides when any page finishes or an SSL error cancels loading. Plugin popups open in a
 * second WebView stacked in the container, and when a popup reaches the close-and-reload page it
 * is removed and the last comments URL is loaded again.
 */
package my.com.fendavel.awani.presentation.screens.comments

import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.CommentsBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class CommentsFragment : BaseFragment<CommentsContract, CommentsBinding>() {
    /**
     * Popup WebView last created by onCreateWindow; cleared in onDestroyView so it does not
     * outlive the view.
     */
    private var webView: WebView? = null
    /**
     * Passed to the plugin as data-numposts.
     */
    private val numPosts = 10
    /**
     * The last comments url received from the view model.
     */
    private var commentsUrl: String? = null

    override fun inflateBinding(inflater: LayoutInflater) = CommentsBinding.inflate(inflater)

    override fun bindSubscriptions() {
        super.bindSubscriptions()
        // Hardware back presses and nav-bar back clicks both become the Back result in the view
        // model.
        viewModel?.bindViewEvents(object: CommentsContract.ViewEvents {
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
            override fun backClicks(): Observable<Unit> =
                    binding.layoutNavBar.ivIncludedNavbarBack.clicks()
        })?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        binding.layoutNavBar.tvIncludedNavbarTitle.text = getString(R.string.label_comments)
        setupWebView()
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    override fun bindViewModel() {
        super.bindViewModel()
        viewModel ?: return

        // The error handler is empty, so an error ends the URL stream without any message and no
        // further pages load.
        viewModel!!.inputs().observeUrls().subscribe({ url ->
            showLoader(true)
            commentsUrl = url
            loadCommentsUrl(url)
        }, {
        }).disposedBy(disposeBag)
    }

    private fun loadCommentsUrl(url: String) {
        // The URL is HTML-encoded before it goes into the attribute, so quotes or ampersands in it
        // cannot break the markup; reverse_time puts the newest comments first.
        val html =  """
            <div id="fb-root"></div>
            <script async defer crossorigin="anonymous" src="https://connect.facebook.net/en_GB/sdk.js#xfbml=1&version=v3.2"></script>

            <div class="fb-comments" data-href="${TextUtils.htmlEncode(url)}" data-numposts="$numPosts" data-order-by="reverse_time"></div>
        """.trimIndent()
        binding.webView.loadDataWithBaseURL("http://www.anyurl.com", html, "text/html", "UTF-8", null)
    }

    private fun showLoader(show: Boolean) {
        UiUtils.setVisible(binding.pbCommentsLoader, show)
    }

    private fun setupWebView() {
        binding.webView.clearCache(true)
        binding.webView.webViewClient = CommentsWebViewClient()
        binding.webView.webChromeClient = CommentsChromeClient()

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.settings.domStorageEnabled = true
        // The WebView calls onCreateWindow only when multiple windows are supported, so these two
        // settings are what let plugin popups open.
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webView.settings.setSupportZoom(false)
        binding.webView.settings.builtInZoomControls = false

        CookieManager.getInstance().setAcceptCookie(true)
        // Mixed-content mode and third-party cookie settings exist only from Lollipop on, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        }
    }

    private inner class CommentsWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val host = Uri.parse(url).host
            showLoader(false)
            // The popup asked to close and reload: remove it and load the comments again
            if (url.contains("/plugins/close_popup.php?reload")) {
                // Handler() uses the calling thread's looper, so the removal runs on the UI thread
                // 500 ms later, after this callback has returned.
                val handler = Handler()
                handler.postDelayed({
                    binding.container.removeView(webView)
                    commentsUrl?.let { loadCommentsUrl(it) }
                }, 500)
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The load is cancelled on any SSL error rather than allowed to proceed, and the
            // loader is hidden so it does not stay on screen.
            handler.cancel()
            showLoader(false)
        }

        // Only m.facebook.com pages are loaded inside the WebView
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true stops the WebView from loading every other host, including a URL with
            // no host; those navigations are simply dropped.
            val host = Uri.parse(url).host
            if (host == "m.facebook.com") {
                return false
            }
            return true
        }
    }

    inner class CommentsChromeClient : WebChromeClient() {

        /**
         * The new WebView fills the container above the main one and is returned through the
         * transport message, which is what lets the opened window load into it; returning true
         * reports that a window was created.
         */
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            webView = WebView(requireContext())
            webView?.isVerticalScrollBarEnabled = false
            webView?.isHorizontalScrollBarEnabled = false
            webView?.webViewClient = CommentsWebViewClient()
            // Sharing this chrome client lets a popup open further popups, each replacing the
            // reference in webView.
            webView?.webChromeClient = this
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true
            webView?.settings?.setSupportZoom(false)
            webView?.settings?.builtInZoomControls = false
            webView?.settings?.setSupportMultipleWindows(true)
            webView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            binding.container.addView(webView)
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Popups are not removed here; they are removed only on the close_popup reload page.
         */
        override fun onCloseWindow(window: WebView) {
        }

        /**
         * Returning true marks console messages as handled, so the WebView does not log them.
         */
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            return true
        }
    }
}
