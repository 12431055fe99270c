/*
 * Builds the comments fragment for a URL, shows it through the navigator and turns the view
 * model's Back result into navigation. The view model's output is subscribed once here to go back,
 * and that same output is handed out as the value stream. A separate unit subject fires just
 * before each go-back, giving listeners a signal without a payload.
 */
package my.com.fendavel.awani.presentation.screens.comments

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class CommentsCoordinator(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        private val url: String
): BaseCoordinator<CommentsContract.CommentsResult>(presentationComponent,
        navigationManager,
        coordinatorManager) {
    private val resultSubject = PublishSubject.create<Unit>()

    override fun createPresentation(): ValueStream<CommentsContract.CommentsResult> {
        val fragment = CommentsPresentation(presentationComponent, url).createFragment()
        navigateToView(fragment)

        // Kept in disposeBag; if the fragment has no view model, nothing is subscribed and Back
        // never navigates.
        fragment.viewModel?.output?.subscribe { result ->
            when (result) {
                CommentsContract.CommentsResult.Back -> emitBackAndGoBack()
            }
        }?.disposedBy(disposeBag)

        return object : ValueStream<CommentsContract.CommentsResult> {
            override fun getUnitObservable(): Observable<Unit> = resultSubject
            override fun getValueObservable(): Observable<CommentsContract.CommentsResult> =
                fragment.viewModel?.output!!
        }
    }

    /**
     * The unit stream is notified first, then navigation goes back.
     */
    private fun emitBackAndGoBack() {
        resultSubject.onNext(Unit)
        goBack()
    }

    companion object {
        private val TAG = CommentsCoordinator::class.java.simpleName
    }
}
