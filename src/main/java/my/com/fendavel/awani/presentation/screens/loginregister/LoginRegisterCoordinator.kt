/*
 * Opens the login/register web screen and reports when it ends. createPresentation builds the
 * fragment, shows it and watches its view model's output, and both output types fire finishSubject
 * and then navigate back. The returned ValueStream exposes that finish signal and the view model's
 * output stream itself. Because that stream replays its last value, a later subscriber can still
 * read the result.
 */
package my.com.fendavel.awani.presentation.screens.loginregister

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class LoginRegisterCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val url: String
) : BaseCoordinator<LoginRegisterViewModel.Output>(presentationComponent, navigationManager, coordinatorManager) {

    private var finishSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun createPresentation(): ValueStream<LoginRegisterViewModel.Output> {
        val fragment = LoginRegisterFragmentProvider(presentationComponent, url).createFragment()
        navigateToView(fragment)

        // The subscription is tied to disposeBag, and nothing is subscribed if the fragment has no
        // view model.
        fragment.viewModel?.output?.subscribe {
            when (it) {
                is LoginRegisterViewModel.Output.NavigateBack -> emitFinish()
                is LoginRegisterViewModel.Output.SidReceived -> emitFinish()
            }
        }?.disposedBy(disposeBag)

        return object : ValueStream<LoginRegisterViewModel.Output> {
            override fun getUnitObservable(): Observable<Unit> = finishSubject
            // Throws if the fragment has no view model when this is read.
            override fun getValueObservable(): Observable<LoginRegisterViewModel.Output> = fragment.viewModel?.output!!
        }
    }

    private fun emitFinish() {
        finishSubject.onNext(Unit)
        goBack()
    }

    companion object {
        private val TAG = LoginRegisterCoordinator::class.java.simpleName
    }
}
