/*
 * Hosts an article in a WebView and links it to ArticleViewModel. setupViews configures the
 * WebView: a progress bar follows load progress, and each page start records currentUrl.
 * bindSubscriptions feeds the view model WebView events, toolbar clicks and base-class streams as
 * its inputs. bindViewModel maps the outputs back onto the binding flags and WebView loads. Every
 * subscription is added to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.article

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.FragmentArticleBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.configure
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel.ArticleViewModelInputs
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class ArticleFragment : BaseFragment<ArticleViewModel, FragmentArticleBinding>(){
    private var webView: WebView? = null
    /**
     * Set on every page start. It is compared with requested URLs to tell link clicks from the
     * first load.
     */
    private var currentUrl: String? = null

    private val pageStartedSubject = PublishSubject.create<String>()
    private val pageFinishedSubject = PublishSubject.create<String>()
    /**
     * Receives URLs whose loading the WebView was told to skip.
     */
    private val linkClickSubject = PublishSubject.create<String>()

    override fun inflateBinding(inflater: LayoutInflater) = FragmentArticleBinding.inflate(inflater)

    private fun configureWebView(){
        webView = binding.webView
        webView?.run{ configure(this) }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar reappears only if hidden and loading is under way. For example, progress
                // 40 with the bar GONE makes it VISIBLE with progress 40. Progress 100 hides it
                // again.
                if (newProgress < 100 && binding.pbArticleLoading?.visibility == View.GONE) {
                    binding.pbArticleLoading?.visibility = View.VISIBLE
                }

                binding.pbArticleLoading?.progress = newProgress

                if (newProgress == 100) {
                    binding.pbArticleLoading?.visibility = View.GONE
                }
            }
        }

        webView?.webViewClient = object : WebViewClient() {

            // Navigation away from the loaded page is reported as a link click instead of loaded here.
            private fun shouldOverrideUrl(url: String?): Boolean {
                Logger.log(TAG, "shouldOverrideUrlLoading: ${currentUrl ?: ""} | $url")

                // While currentUrl is null, any URL loads normally. With currentUrl "a", a request
                // for "b" is emitted as a link click and returning true stops the WebView from
                // loading it. A request for "a" itself loads.
                if (currentUrl != null && url != null && currentUrl != url) {
                    linkClickSubject.onNext(url)
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.log(TAG, "onPageFinished: $url")
                pageFinishedSubject.onNext(url)
            }


            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.log(TAG, "onPageStarted: $url")
                // currentUrl is updated before subscribers hear of the start, so they see a check
                // already using the new page.
                currentUrl = url
                pageStartedSubject.onNext(url)
            }

            // Both the request-based and the string-based callbacks share the same check.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return shouldOverrideUrl(request?.url?.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return shouldOverrideUrl(url)
            }
        }
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        // Each input is backed by a stream from this fragment or its base class. Finished pages
        // feed copyTextClicks, started pages feed clickedUrls, and the close icon feeds
        // retryClicks.
        val inputs = object : ArticleViewModelInputs {
            override fun copyTextClicks() = pageFinishedSubject

            override fun shareClicks() = binding.ivArticleToolbarShare.clicks()

            override fun bookmarkClicks() = binding.ivArticleToolbarBookmark.clicks()

            override fun linkClicks() = linkClickSubject

            override fun clickedUrls() = pageStartedSubject

            override fun retryClicks() = binding.ivArticleToolbarClose.clicks()

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun deeplinkClicks(): Observable<DeeplinkModel> = deeplinkStream

        }

        // The disposable from bindInputs is tied to disposeBag, and nothing is bound if the view
        // model is null.
        viewModel?.bindInputs(inputs)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        // Runs after the base setup, so the binding's WebView exists when it is configured.
        configureWebView()
    }

    override fun onDestroyView() {
        // Destroys the WebView and drops the reference before the base teardown. Later
        // titleChanges loads through the field then do nothing.
        webView?.destroy()
        webView = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses and resumes WebView processing along with the fragment lifecycle.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun bindViewModel() {
        super.bindViewModel()

        viewModel?.run {
            outputs().run {
                observeVisible()
                    .subscribe({
                        UiUtils.setVisible(binding.pbArticleLoading, it)
                    }, { })
                    .disposedBy(disposeBag)

                analyticsEvents()
                    .subscribe({
                        // For each pair, the first value is a URL and the second is passed to
                        // loadUrl with it. With currentUrl null, the pair's URL is loaded. If
                        // currentUrl equals it, nothing loads. Otherwise currentUrl itself is
                        // reloaded with the pair's second value.
                        if (currentUrl == null || currentUrl != it.first)
                            binding.webView.loadUrl(currentUrl ?: it.first, it.second)
                    }, { it.printStackTrace() })
                .disposedBy(disposeBag)

                isLoading().subscribe({
                    binding.isLoading = it
                }, { })
                    .disposedBy(disposeBag)

                showRetry().subscribe({
                    binding.isError = it
                }, { })
                    .disposedBy(disposeBag)

                isLoadingMore().subscribe({

                    // isLoadingMore drives the binding's isEmpty flag.
                    binding.isEmpty = it
                }, { })
                    .disposedBy(disposeBag)

                titleChanges().subscribe({
                    // Loads through the field, not binding.webView, so it is skipped once the view
                    // is destroyed.
                    webView?.loadUrl(it)
                }, { })
                .disposedBy(disposeBag)

            }
        }
    }

    companion object {
        private val TAG = ArticleFragment::class.java.simpleName
    }
}
