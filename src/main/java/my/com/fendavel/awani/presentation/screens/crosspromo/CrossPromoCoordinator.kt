package my.com.fendavel.awani.presentation.screens.crosspromo

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoViewModel.CrossPromoOutput
import my.com.fendavel.awani.presentation.screens.webview.WebViewCoordinator
import my.com.fendavel.awani.presentation.screens.webview.WebViewViewModel

/**
 * Coordinates the cross-promo screen: it creates the fragment, turns the view model's outputs into
 * navigation and exposes the outputs together with a release signal to the parent.
 */
class CrossPromoCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost
) : BaseCoordinator<CrossPromoOutput>(presentationComponent, navigationManager, coordinatorManager) {

    private val tag = CrossPromoCoordinator::class.java.simpleName
    private var fragment: CrossPromoFragment? = null

    /**
     * A PublishSubject replays nothing, so a parent must subscribe through getUnitObservable
     * before dismissal to receive the release.
     */
    private val releaseSignal = PublishSubject.create<Unit>()

    private fun showWebView(url: String): ValueStream<WebViewViewModel.WebViewState> {
        // The child coordinator is started through coordinate, and its unit stream is only logged
        // here.
        val webView = coordinate(WebViewCoordinator(presentationComponent, navigationManager, coordinatorManager, url))
        webView.getUnitObservable().subscribe({
            Logger.log(tag, "Receive Release Signal from WebView")
        }, {}).disposedBy(disposeBag)
        return webView
    }

    // Emits the release signal, then hands the current fragment back to the base coordinator
    private fun dismissFragment() {
        releaseSignal.onNext(Unit)
        // Copying to a local and clearing the field first means a repeated NavigateBack still
        // emits on releaseSignal but skips showFragment, since the field is then null.
        val p = fragment
        fragment = null

        if (p != null) {
            showFragment(p)
        }
    }

    override fun createPresentation(): ValueStream<CrossPromoOutput> {
        val factory = CrossPromoFragmentFactory(presentationComponent)
        val p = factory.createFragment()
        fragment = p
        navigateToView(p)
        // If viewModel is null, no subscription is made and outputs are never handled; the
        // subscription ends with disposeBag.
        p.viewModel?.output?.subscribe({
            when (it) {
                CrossPromoOutput.NavigateBack -> dismissFragment()
                is CrossPromoOutput.OpenUrl -> showWebView(it.url)
                is CrossPromoOutput.OpenProduct -> {
                    // The product's package name decides the branch: with permission a
                    // confirmation for its deeplink is shown.
                    if (navigationManager.hasPermission(it.product.packageName)) {
                        navigationManager.showConfirm(it.product.deeplinkUrl, it.product.packageName)
                    } else {
                        // Otherwise pass the product back to the view model's input
                        p.viewModel?.productSource?.subject?.onNext(it.product)
                    }
                }
            }
        }, {})?.disposedBy(disposeBag)

        return object : ValueStream<CrossPromoOutput> {
            override fun getValueObservable(): Observable<CrossPromoOutput> {
                // The output is read on each call rather than captured at creation, so it uses
                // whatever viewModel the fragment holds then.
                return p.viewModel?.output!!
            }

            override fun getUnitObservable(): Observable<Unit> = releaseSignal
        }
    }
}
