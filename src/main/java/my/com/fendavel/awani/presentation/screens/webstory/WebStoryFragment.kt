/*
 * Shows a web story in a WebView. It loads the url from the view model, shows page progress on a
 * loading bar and, instead of following links inside the page, sends every navigated url through
 * urlSubject to the view model. bindViewModel() subscribes the views to the view data, and
 * bindSubscriptions() passes close clicks, back presses, refresh toggles and url clicks to the
 * view model's bind(). All subscriptions go to disposeBag. The WebView is paused and resumed with
 * the fragment and destroyed with its view.
 */
package my.com.fendavel.awani.presentation.screens.webstory

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.databinding.WebStoryFragmentBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.configure
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class WebStoryFragment : BaseFragment<WebStoryViewModel, WebStoryFragmentBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): WebStoryFragmentBinding {
        return WebStoryFragmentBinding.inflate(inflater)
    }

    override fun setupViews() {
        super.setupViews()
        setupWebView()
    }

    /**
     * Destroys the WebView before the base class tears down the view, and clears the field so
     * later onPause or onResume calls skip it.
     */
    override fun onDestroyView() {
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

    override fun bindViewModel() {
        super.bindViewModel()
        // Without a view model nothing is subscribed and no page is loaded.
        val viewData = viewModel?.getViewData() ?: return
        viewData.observeVisible()
            .subscribe(
                { UiUtils.setVisible(binding.loadingBar, it) },
                LoadingErrorIgnorer::invoke
            )
            .disposedBy(disposeBag)
        // Loads each emitted url into the binding's WebView; with DefaultWebStoryViewModel that is
        // the provider's url, emitted once.
        viewData.url
            .subscribe(
                { binding.webView.loadUrl(it) },
                UrlErrorPrinter::invoke
            )
            .disposedBy(disposeBag)
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()
        val viewEvents = object : WebStoryViewModel.WebStoryViewEvents {
            override val closeClicks: Observable<Unit>
                get() = binding.closeButton.clicks()
            // urlSubject does not replay, so urls emitted before bind() subscribes are lost.
            override val urlClicks: Observable<String> = urlSubject
            // Back presses arrive as timestamps, which the view model maps to BackOutput just like
            // close clicks.
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
        }
        viewModel?.bind(viewEvents)?.disposedBy(disposeBag)
    }

    private fun setupWebView() {
        webView = binding.webView.apply {
            configure(this)
        }
        webView?.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Shows the bar again when a new load starts after a finished one, e.g.
                    // progress 10 arriving after the bar was hidden at 100.
                    if (newProgress < 100 && binding.loadingBar?.visibility == View.GONE) {
                        binding.loadingBar?.visibility = View.VISIBLE
                    }

                    binding.loadingBar?.progress = newProgress
                    // At 100 the bar gets its final progress and is then hidden.
                    if (newProgress == 100) {
                        binding.loadingBar?.visibility = View.GONE
                    }
                }
            }
            // Every navigation is handed to the view model instead of loading inside the page
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return handleUrl(url)
                }

                // Both the String overload and the WebResourceRequest overload route to handleUrl,
                // so links are caught whichever one the WebView calls.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return handleUrl(request?.url?.toString())
                }

                // Returning true stops the WebView from loading the url itself; a null url is
                // dropped without emitting.
                private fun handleUrl(url: String?): Boolean {
                    url?.let { urlSubject.onNext(it) }
                    return true
                }
            }
        }
    }

    /**
     * Null before setupViews and after onDestroyView, which is why the lifecycle callbacks use
     * safe calls.
     */
    private var webView: WebView? = null
    private val urlSubject = PublishSubject.create<String>()

    companion object {
        private val tag: String = WebStoryFragment::class.java.simpleName
    }
}
