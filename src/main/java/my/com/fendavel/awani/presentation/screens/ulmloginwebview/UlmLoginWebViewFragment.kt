/*
 * Hosts a WebView login page and turns its callbacks into RxJava streams for a UlmLoginContract
 * view model. WebViewClient and WebChromeClient callbacks push urls and events into
 * PublishSubjects. bindSubscriptions exposes those subjects as the view model's inputs.
 * bindViewModel subscribes to the view state, which starts the first load, shows the progress bar
 * and sets blockUrlLoading. The clients are attached only in loadUrl, which runs when
 * errorMessages emits. The shared WebView reference is paused, resumed and destroyed only after it
 * has been assigned.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview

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
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.FragmentWebviewBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.configure
import my.com.fendavel.awani.presentation.screens.base.BaseFragment
import my.com.fendavel.awani.util.ArticleUrls

class UlmLoginWebViewFragment : BaseFragment<UlmLoginContract, FragmentWebviewBinding>() {

  /**
   * Null until a url emission or loadUrl assigns it, and cleared in onDestroy; the lifecycle
   * methods call it through ?. so they do nothing while it is null.
   */
  private var webView: WebView? = null
  /**
   * Url of the last page started; it takes priority over the view model's url on a later emission
   * and decides whether a clicked link counts as new.
   */
  private var currentUrl: String? = null
  /**
   * Value returned by shouldOverrideUrlLoading; written there and by the codeFound stream.
   */
  private var blockUrlLoading = false

  private val pageStartedSubject = PublishSubject.create<String>()
  private val pageFinishedSubject = PublishSubject.create<String>()
  private val sslCancelSubject = PublishSubject.create<Unit>()
  private val urlNavigationSubject = PublishSubject.create<Pair<String, HashMap<String, String>>>()
  private val startSubject = PublishSubject.create<Unit>()

  override fun inflateBinding(inflater: LayoutInflater): FragmentWebviewBinding =
      FragmentWebviewBinding.inflate(inflater)

  override fun bindSubscriptions() {
    super.bindSubscriptions()

    // Each input is fed from a callback or lifecycle event: urlChanges by page starts, retryClicks
    // by the SSL dialog's Cancel, loadRequests by split clicked links, codeSubmissions by page
    // finishes and clicked links, backPressed by every onStart, and loginSuccess by the toolbar
    // close button.
    val inputs = object : UlmLoginContract.Inputs {
      override val urlChanges: Observable<String>
        get() = pageStartedSubject
      override val retryClicks: Observable<Unit>
        get() = sslCancelSubject
      override val loadRequests: Observable<Pair<String, HashMap<String, String>>>
        get() = urlNavigationSubject
      override val codeSubmissions: Observable<String>
        get() = pageFinishedSubject
      override val backPressed: Observable<Unit>
        get() = startSubject
      override val loginSuccess: Observable<Unit>
        get() = binding.ivWebViewToolbarClose.clicks()
      override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
      override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
    }

    viewModel?.bind(inputs)?.disposedBy(disposeBag)
  }

  override fun bindViewModel() {
    super.bindViewModel()
    val viewState = viewModel?.viewState ?: return

    // Loads only while the WebView has no url yet; for example, emitting "a" on a fresh view loads
    // "a" (or currentUrl if a page already started), but any emission after a page is loaded is
    // ignored.
    viewState.url.subscribe({ newUrl: String ->
      val urlToLoad = currentUrl ?: newUrl
      webView = binding.webView
      if (binding.webView.url == null)
        binding.webView.loadUrl(urlToLoad)
    }, { error: Throwable -> }).disposedBy(disposeBag)

    viewState.observeVisible()
        .subscribe({

                     UiUtils.setVisible(binding.loadingProgress, it)
                   }, {})
        .disposedBy(disposeBag)

    viewState.codeFound.subscribe({ codeFound: Boolean ->
                                       blockUrlLoading = codeFound
                                     },
                                     { error: Throwable -> })
        .disposedBy(disposeBag)

    // The emitted string is passed to loadUrl as the url, which also attaches fresh WebView
    // clients each time.
    viewState.errorMessages.subscribe({ errorMessage: String
                                        ->
                                        loadUrl(errorMessage)
                                      },
                                      { error: Throwable -> })
        .disposedBy(disposeBag)
  }

  /**
   * Destroys before super and nulls the field so a later pause or resume cannot reach a destroyed
   * WebView.
   */
  override fun onDestroy() {
    webView?.destroy()
    webView = null
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    webView?.onPause()
  }

  override fun onResume() {
    super.onResume()
    webView?.onResume()
  }

  override fun onStart() {
    super.onStart()
    // Emits on every start, including a return from the background, not only the first.
    startSubject.onNext(Unit)
  }

  private fun loadUrl(url: String) {
    // webView is also assigned when a url is emitted, so onPause, onResume and onDestroy reach it
    // once a page has been loaded.
    webView = binding.webView
    webView?.let { configure(it, url) }
    // Shows the bar while below 100 if it was gone and hides it at 100; for example 40 shows it
    // with progress 40, then 100 sets progress 100 and hides it.
    webView?.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView?,
                                     newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress < 100) {
          if (binding.loadingProgress?.visibility == View.GONE) {
            binding.loadingProgress?.let { UiUtils.setVisible(it, true) }
          }
        }
        binding.loadingProgress?.progress = newProgress

        if (newProgress == 100) {
          binding.loadingProgress?.let { UiUtils.setVisible(it, false) }
        }
      }
    }
    webView?.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView,
                                  loadedUrl: String) {
        super.onPageFinished(view, loadedUrl)
        binding.loadingProgress?.let { UiUtils.setVisible(it, false) }
        // Every finished page url goes to the codeSubmissions input.
        pageFinishedSubject.onNext(loadedUrl)
        Logger.log(TAG, "onPageFinished: $loadedUrl")
        // An IllegalStateException while setting the title is swallowed so the callback cannot
        // crash the app.
        try {
          binding.titleText?.text = view.title
        } catch (e: IllegalStateException) {
          // no-op
        }
      }

      /**
       * Page loading started, remember and show the current url
       */
      override fun onPageStarted(view: WebView, loadedUrl: String, favicon: Bitmap?) {
        super.onPageStarted(view, loadedUrl, favicon)

        // Recorded before emitting, so subscribers to urlChanges already see currentUrl updated.
        currentUrl = loadedUrl

        pageStartedSubject.onNext(loadedUrl)

        Logger.log(TAG, "onPageStarted: $loadedUrl")
        try {
          binding.urlText?.text = loadedUrl
        } catch (e: IllegalStateException) {
          // no-op
        }
      }

      /**
       * Basic SSL error handling
       */
      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,
                                      error: SslError?) {

        // The load is cancelled before anything else, even when there is no activity to show the
        // dialog.
        handler?.cancel()
        if (activity == null) {
          return
        }
        Logger.log(TAG, "onReceivedSslError")

        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.notification_error_ssl_cert_error))
        // The dialog offers only Cancel, which feeds retryClicks; no path proceeds past the
        // certificate error.
        builder.setNegativeButton("Cancel") { dialog, which ->
          sslCancelSubject.onNext(Unit)
        }
        val dialog = builder.create()
        dialog.show()
      }

      /**
       * Reports clicked links; mailto links are not loaded in the WebView
       */
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // A null request becomes an empty url, which is not "mailto" and is reported if it differs
        // from currentUrl.
        val url = request?.url?.toString() ?: ""

        Logger.log(TAG, "shouldOverrideUrlLoading: ${currentUrl ?: ""} | $url")
        // Reset on every link so an earlier result cannot carry over; true stops the WebView
        // loading the link: a mailto link, or one that carried the login code (codeFound).
        blockUrlLoading = false
        // A link equal to currentUrl is neither reported nor blocked, so the WebView loads it; the
        // "mailto" check matches the text anywhere in the url, not just the scheme.
        if (currentUrl != url && !url.contains("mailto")) {
          urlNavigationSubject.onNext(ArticleUrls.splitUrl(url))
          pageFinishedSubject.onNext(url)
        } else if (url.contains("mailto")) {
          blockUrlLoading = true
        }

        return blockUrlLoading
      }

      /**
       * Deprecated version for compatibility
       */
      override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val safeUrl = url ?: ""

        Logger.log(TAG, "shouldOverrideUrlLoading: ${currentUrl ?: ""} | $safeUrl")
        blockUrlLoading = false
        // Unlike the newer overload, this skips the currentUrl comparison, so every non-mailto url
        // is reported, including the current one.
        if (!safeUrl.contains("mailto")) {
          urlNavigationSubject.onNext(ArticleUrls.splitUrl(safeUrl))
          pageFinishedSubject.onNext(safeUrl)
        } else if (safeUrl.contains("mailto")) {
          blockUrlLoading = true
        }

        return blockUrlLoading
      }
    }
  }

  companion object {
    /**
     * Simple class name used as the log tag.
     */
    private val TAG = UlmLoginWebViewFragment::class.java.simpleName
  }
}
