/*
 * Shows a login/register page in a WebView and pulls a session id out of it. setupViews turns on
 * JavaScript, disables caching and registers a bridge object, and bindViewData loads each URL the
 * view model's state emits. When a page finishes loading, a script reads the page's sid field and
 * calls the bridge, which pushes the value into sidSubject. bindSubscriptions hands sidSubject,
 * close-button clicks, back presses and activity toggles to the view model through set, and ties
 * the returned disposable to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.loginregister

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.databinding.FragmentWebviewBinding
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class LoginRegisterFragment : BaseFragment<LoginRegisterViewModel, FragmentWebviewBinding>() {

    /**
     * Fed by SidJsBridge at each finished page load. It replays nothing, so a value sent before
     * set has subscribed is lost.
     */
    private val sidSubject: PublishSubject<String> = PublishSubject.create()
    private val loadingSubject: PublishSubject<String> = PublishSubject.create()
    private val errorSubject: PublishSubject<String> = PublishSubject.create()

    override fun inflateBinding(inflater: LayoutInflater): FragmentWebviewBinding {
        return FragmentWebviewBinding.inflate(inflater)
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        val viewEvent = object : LoginRegisterViewModel.LoginRegisterViewEvents {
            override val closeClicks: Observable<Unit>
                get() = binding.ivWebViewToolbarClose.clicks()

            override fun receivedSid(): Observable<String> = sidSubject

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
        }

        viewModel?.set(viewEvent)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        setupWebView()
    }

    override fun bindViewData() {
        super.bindViewData()
        // Without a view model no URL is loaded, so the WebView stays empty.
        if (viewModel == null) return
        // The empty error handler keeps a stream error from reaching RxJava's global error
        // handler, and in that case no page is loaded.
        viewModel!!.viewState.url.subscribe({
            loadUrl(it)
        }, {

        }).disposedBy(bag = disposeBag)
    }

    private fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun setLoading(loading: Boolean) {
        binding.loadingProgress?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setupWebView() = with(binding.webView) {
        with(settings) {
            // No caching, together with clearCache below, means the sid read when a page finishes
            // comes from a freshly fetched page.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }

        clearCache(true)

        // Registered as window.sid, the name the script in onPageFinished calls.
        addJavascriptInterface(SidJsBridge(), "sid")

        // KITKAT and later render with a hardware layer, while older versions fall back to
        // software rendering with a high render priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        }

        webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                Logger.d(TAG, "onPageStarted: $url")
                // If binding access throws IllegalStateException, only the text update is skipped
                // and the loading indicator is still updated.
                try {
                    binding.urlText.text = url
                } catch (ignored: IllegalStateException) {
                }
                setLoading(true)
            }

            override fun onPageFinished(
                    view: WebView,
                    url: String
            ) {
                super.onPageFinished(view, url)
                Logger.d(TAG, "onPageFinished: $url")
                try {
                    binding.titleText.text = view.title
                } catch (ignored: IllegalStateException) {
                }
                // Hands the page's hidden sid field over to the JavaScript bridge
                view.loadUrl("javascript:window.sid.processSid(document.getElementById('sid').value);")
                setLoading(false)
            }
        }
    }

    private inner class SidJsBridge {

        /**
         * Page script calls this on a WebView background thread, which is why the view model
         * switches to the main thread.
         */
        @JavascriptInterface
        fun processSid(sid: String) {
            Log.d(TAG, "processSid")
            sidSubject.onNext(sid)
        }
    }

    companion object {
        private val TAG = LoginRegisterFragment::class.java.simpleName
    }
}
