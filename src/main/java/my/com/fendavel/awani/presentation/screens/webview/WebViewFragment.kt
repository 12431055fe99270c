/*
 * Shows a web page inside a fragment and passes its navigation events to a WebViewViewModel
 * instead of handling them locally. setupViews installs the WebView clients, bindSubscriptions
 * hands the view model an inputs object built from toolbar clicks, back presses and two subjects,
 * and bindViewModel loads whatever URLs the view model emits. Link taps to a different page go out
 * through urlSubject and come back as url or redirects outputs, which call loadUrl. currentUrl is
 * the state shared by the page callbacks, the link check and the url output.
 */
package my.com.fendavel.awani.presentation.screens.webview

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.FragmentWebviewBinding
import my.com.fendavel.awani.presentation.commons.utilities.configure
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class WebViewFragment : BaseFragment<WebViewViewModel, FragmentWebviewBinding>() {
    /**
     * Kept so the lifecycle overrides can pause, resume and destroy the page; once it is cleared
     * in onDestroyView those calls do nothing.
     */
    private var webView: WebView? = null
    /**
     * Set on every page start and kept in the fragment rather than the view, so it outlives a
     * destroyed view and wins over the view model's URL when the page is loaded again.
     */
    private var currentUrl: String? = null
    /**
     * Both subjects turn WebView client callbacks into streams the view model reads as urlEvents
     * and closeEvents.
     */
    private val urlSubject = PublishSubject.create<String>()
    private val sslCancelSubject = PublishSubject.create<Unit>()

    override fun inflateBinding(inflater: LayoutInflater): FragmentWebviewBinding = FragmentWebviewBinding.inflate(inflater)

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        // Back presses arrive as observeTimestamp and the activity toggle as observeRefreshing;
        // the Disposable from connect is tied to disposeBag so the subscription ends with the
        // fragment's bag.
        val inputs = object : WebViewViewModel.WebViewInputs {
            override val closeEvents: Observable<Unit> get() = sslCancelSubject

            override val deeplinks: Observable<DeeplinkModel> get() = deeplinkStream

            override val closeClicks: Observable<Unit>
                get() = binding.ivWebViewToolbarClose.clicks()

            override val urlEvents: Observable<String> get() = urlSubject

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

        }
        viewModel?.connect(inputs)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        setupWebView()
    }

    private fun setupWebView() {
        webView = binding.webView
        // Shared settings are applied before the clients below are attached.
        webView?.let { view ->
            configure(view = view)
        }
        webView?.let { view ->
            view.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // For example, 40 while the bar is hidden shows it and sets it to 40, and 100
                    // sets the value and then hides it again.
                    if (newProgress < 100 && binding.loadingProgress?.visibility == View.GONE) {
                        binding.loadingProgress?.visibility = View.VISIBLE
                    }
                    binding.loadingProgress?.progress = newProgress
                    if (newProgress == 100) {
                        binding.loadingProgress?.visibility = View.GONE
                    }
                }
            }

            view.webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Cancelling first stops the page from loading; the dialog only tells the
                    // user, and its one Cancel button emits on sslCancelSubject so the view model
                    // receives a close event.
                    handler?.cancel()
                    // Without a host activity the request is still cancelled, but no dialog is
                    // shown.
                    if (activity == null) return
                    Logger.log(TAG, "onReceivedSslError")
                    val builder = AlertDialog.Builder(activity).apply {
                        val errorMessage = "${getString(R.string.notification_error_ssl_cert_error)}"
                        setMessage(errorMessage)
                        setNegativeButton("Cancel") { dialog, which ->
                            sslCancelSubject.onNext(Unit)
                        }
                    }
                    val dialog = builder.create()
                    dialog.show()
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Every later link check compares against this value.
                    currentUrl = url
                    Logger.log(TAG, "onPageStarted: $url")
                    // If reading the binding throws IllegalStateException the text update is
                    // skipped and the progress bar is still shown.
                    try {
                        binding.urlText?.text = url
                    } catch (e: IllegalStateException) {
                    }
                    showProgress(true)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.log(TAG, "onPageFinished: $url")
                    try {
                        binding.titleText?.text = view.title
                    } catch (e: IllegalStateException) {
                    }
                    showProgress(false)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Logger.log(TAG, "shouldOverrideUrlLoading: ${currentUrl ?: ""} | $url")
                    // For example, with currentUrl "a" a tap on "b" emits "b" and returns true, so
                    // the WebView does not load it itself; a tap on "a", or any tap before the
                    // first page starts, returns false and the WebView loads normally.
                    var result = false
                    // Navigation away from the current page is handed to the view model instead of loading here
                    if (currentUrl != null && url != null) {
                        if (currentUrl != url) {
                            urlSubject.onNext(url)
                            result = true
                        }
                    }
                    return result
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // A null request gives a null URL, which falls through to false.
                    val url = request?.url?.toString()
                    return shouldOverrideUrlLoading(view, url)
                }
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        val vm = viewModel ?: return
        val outputs = vm.viewOutputs

        // Only true hides the toolbar shadow; false never shows it again.
        outputs.loadingStates.subscribe {
            if (it)
                binding.toolbarShadow.visibility = View.GONE
        }.disposedBy(disposeBag)

        outputs.url.subscribe({ url ->
            val targetUrl = currentUrl ?: url
            if (binding.webView.url != targetUrl) {
                loadUrlInWebView(targetUrl)
            }
        }, {})
            .disposedBy(disposeBag)

        // Redirects are loaded without comparing to the current address.
        outputs.redirects.subscribe({ url ->
            loadUrlInWebView(url)
        }, {})
            .disposedBy(disposeBag)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the base class tears down the view, and the reference is
        // dropped so onPause and onResume do nothing afterwards.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    private fun loadUrlInWebView(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun showProgress(show: Boolean) {
        binding.loadingProgress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private val TAG = WebViewFragment::class.java.simpleName
    }
}
