/*
 * Shows a documentation page in a WebView and wires it to a DocumentationScreen view model.
 * Toolbar clicks, deeplinks, page start and finish events and intercepted links become the Inputs
 * streams handed to bindViewEvents. The view model's State then drives the URL to load, the
 * loading indicator and the connection error layout. currentUrl is written from the State URL
 * stream and read by the WebView client to decide which navigations stay inside the WebView.
 */
package my.com.fendavel.awani.presentation.screens.documentation

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.FragmentDocumentationBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.configure
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class DocumentationFragment: BaseFragment<DocumentationScreen, FragmentDocumentationBinding>() {

    companion object {
        private val TAG = DocumentationFragment::class.java.simpleName
    }

    /**
     * Null until the view model emits its first URL, and while it is null every navigation stays
     * in the WebView.
     */
    private var currentUrl: String? = null

    /**
     * Emits true when a page starts loading and false when it finishes, and reaches the view model
     * through observeLoading.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    private val linkSubject = PublishSubject.create<String>()

    override fun inflateBinding(inflater: LayoutInflater): FragmentDocumentationBinding = FragmentDocumentationBinding.inflate(inflater)

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        val inputs = object: DocumentationScreen.Inputs {
            override fun observeDeeplink(): Observable<DeeplinkModel> = deeplinkStream

            override fun observeCloseClicks(): Observable<Unit> = binding.ivDocumentationToolbarClose.clicks()

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun observeLinks(): Observable<String> = linkSubject

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override fun observeLoading(): Observable<Boolean> = loadingSubject
        }

        // If viewModel is null, or bindViewEvents returns null, nothing is added to disposeBag.
        viewModel?.bindViewEvents(inputs)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        setupWebView()
    }

    private fun setupWebView() {
        binding.wvDocumentationPage.apply {
            configure(this)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.d(TAG, "onPageFinished: $url")
                    loadingSubject.onNext(false)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    loadingSubject.onNext(true)
                }

                // Once a page is loaded, links to other addresses are handed on instead of loaded here
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    Logger.d(TAG, "shouldOverrideUrlLoading: ${currentUrl ?: ""} | ${request?.url}")
                    // Returning true stops the WebView from loading the request. For example, with
                    // currentUrl at page A, a tap on page B emits B on linkSubject and leaves A
                    // shown, while a request for A itself loads normally.
                    return (currentUrl != null && currentUrl != request?.url.toString()).also {
                        if (it) linkSubject.onNext(request?.url.toString())
                    }
                }
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        val state = viewModel?.state ?: return
        state.url.subscribe({
            // currentUrl is set before loadUrl so that the comparison in shouldOverrideUrlLoading
            // already sees the address being loaded.
            currentUrl = it
            binding.wvDocumentationPage.loadUrl(it)
        }, {}).disposedBy(disposeBag)

        state.observeVisible().subscribe({
            UiUtils.setVisible(binding.pbDocumentationLoading, it)
        }, {}).disposedBy(disposeBag)

        state.observeConnected().subscribe({
            // The connection error layout is visible exactly when the connected flag is false.
            UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !it)
        }, {}).disposedBy(disposeBag)
    }

}
