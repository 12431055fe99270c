/*
 * Builds the web-view fragment, navigates to it, and closes it when the view model emits
 * NavigateBack. createPresentation returns a ValueStream: its unit stream fires from dismiss and
 * its value stream is the view model's output. The state subscription is tied to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.webview

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class WebViewCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val url: String,
    private val liveTvSchedule: Boolean = false
) :
    BaseCoordinator<WebViewViewModel.WebViewState>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * Kept so dismiss can act on the fragment once; it is cleared before use, so a second
     * NavigateBack only repeats the close signal.
     */
    private var webViewFragment: WebViewFragment? = null
    private val closeEvents = PublishSubject.create<Unit>()

    override fun createPresentation(): ValueStream<WebViewViewModel.WebViewState> {
        val view = WebViewFragmentFactory(presentationComponent, url, liveTvSchedule).createFragment()
        webViewFragment = view
        navigateToView(view)

        // If the fragment has no view model yet, the safe calls skip the subscription and
        // NavigateBack never triggers dismiss.
        view.viewModel?.output?.subscribe {
            if (it == WebViewViewModel.WebViewState.NavigateBack) {
                dismiss()
            }
        }?.disposedBy(disposeBag)
        return object : ValueStream<WebViewViewModel.WebViewState> {
            override fun getUnitObservable(): Observable<Unit> = closeEvents
            // The !! throws when this stream is requested while viewModel or output is null.
            override fun getValueObservable(): Observable<WebViewViewModel.WebViewState> =
                view.viewModel?.output!!
        }
    }

    // Signals the close and releases the fragment that was shown
    private fun dismiss() {
        // The close signal goes out before the fragment is handled, and it fires on every dismiss
        // call.
        closeEvents.onNext(Unit)
        webViewFragment?.let {
            webViewFragment = null
            showFragment(it)
        }
    }
    companion object {
        private val TAG = WebViewCoordinator::class.java.simpleName
    }
}
