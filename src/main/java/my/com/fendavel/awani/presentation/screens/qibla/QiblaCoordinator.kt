/*
 * Shows the Qibla screen and turns its view model's outputs into navigation. createPresentation
 * builds a fresh fragment, hands it to the navigator and listens to the view model's output until
 * disposeBag is disposed. Dismiss signals the parent through dismissSubject, then passes the
 * stored fragment to showFragment. NavigateBack goes to the navigator's dismissDialog. The
 * returned ValueStream pairs dismissSubject with that same view model output.
 */
package my.com.fendavel.awani.presentation.screens.qibla

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class QiblaCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel)
    : BaseCoordinator<QiblaViewModel.QiblaOutput>(presentationComponent,
    navigationManager,
    coordinatorManager) {

    /**
     * Set in createPresentation and cleared on the first Dismiss. A repeated Dismiss still emits
     * on dismissSubject but skips showFragment.
     */
    private var fragment: QiblaFragment? = null
    /**
     * A PublishSubject only delivers emissions made after a subscriber has joined.
     */
    private val dismissSubject = PublishSubject.create<Unit>()

    override fun createPresentation(): ValueStream<QiblaViewModel.QiblaOutput> {
        val fragment =  QiblaFragmentFactory(presentationComponent, deeplinkModel).createFragment()
        this.fragment = fragment
        navigateToView(fragment)
        // If the fragment has no view model, nothing is subscribed. The empty error callback keeps
        // output errors away from the global handler.
        fragment.viewModel?.output?.subscribe({ event ->
            when (event) {
                QiblaViewModel.QiblaOutput.Dismiss -> dismissFragment()
                QiblaViewModel.QiblaOutput.NavigateBack -> navigateBack()
            }
        }, {})
            ?.disposedBy(disposeBag)
        return object : ValueStream<QiblaViewModel.QiblaOutput> {
            override fun getUnitObservable(): Observable<Unit> = dismissSubject

            override fun getValueObservable(): Observable<QiblaViewModel.QiblaOutput> =
                fragment.viewModel?.output!!
        }
    }

    private fun dismissFragment() {
        dismissSubject.onNext(Unit)
        // The field is cleared before showFragment runs, so the fragment is handed on at most
        // once.
        val fragment = this.fragment
        this.fragment = null
        fragment?.let { showFragment(it) }
    }

    /**
     * Opens the app's details settings (where the location permission is granted); it does not
     * emit on dismissSubject.
     */
    private fun navigateBack() {
        // Delegates entirely to the navigator and changes no state in this coordinator.
        navigationManager.dismissDialog()
    }
}
