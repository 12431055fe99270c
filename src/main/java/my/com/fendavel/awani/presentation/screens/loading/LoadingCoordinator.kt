/*
 * Shows the loading screen and relays its view model's results. createPresentation builds the
 * fragment, navigates to it and subscribes to its output, then gives the caller that output plus a
 * unit stream. A Completed output fires the unit stream and clears the held fragment; Dismissed
 * hides the navigator's progress.
 */
package my.com.fendavel.awani.presentation.screens.loading

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.loading.LoadingViewModel.LoadingOutput

class LoadingCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost
) : BaseCoordinator<LoadingOutput>(presentationComponent, navigationManager, coordinatorManager) {

    companion object {
        private val TAG = LoadingCoordinator::class.java.simpleName
    }
    
    /**
     * Set in createPresentation and nulled by the first Completed output, so a later Completed
     * passes nothing to showFragment.
     */
    private var loadingFragment: LoadingFragment? = null
    /**
     * As a PublishSubject it keeps no past values, so only current subscribers of
     * getUnitObservable see a Completed signal.
     */
    private val requestSubject = PublishSubject.create<Unit>()

    private fun dismissFragment() {
        // The signal goes out before the field is cleared and the fragment is handed to
        // showFragment.
        this.requestSubject.onNext(Unit)
        val fragment = this.loadingFragment
        this.loadingFragment = null
        fragment?.also { showFragment(it) }
    }

    private fun finishNavigation() {
        navigationManager.hideProgress()
    }

    override fun createPresentation(): ValueStream<LoadingOutput> {
        val loading = LoadingFragmentProvider(this.presentationComponent).createFragment()
        this.loadingFragment = loading
        navigateToView(loading)
        // Tied to disposeBag; with no view model nothing is subscribed, and outputs other than the
        // two below are ignored.
        loading.viewModel?.output?.subscribe { output ->
            when (output) {
                LoadingOutput.Completed -> {
                    dismissFragment()
                }
                LoadingOutput.Dismissed -> {
                    finishNavigation()
                }
                else -> {}
            }
        }?.disposedBy(disposeBag)
        return object : ValueStream<LoadingOutput> {
            override fun getValueObservable(): Observable<LoadingOutput> {
                return loading.viewModel?.output!!
            }

            override fun getUnitObservable(): Observable<Unit> {
                return requestSubject
            }
        }
    }
}
