/*
 * Drives the web story screen. createPresentation() builds the fragment for the url, navigates to
 * it and listens to its view model's outputs, dismissing the screen on BackOutput. A dismissal
 * emits on closeSubject, which the returned ValueStream exposes as its unit stream; its value
 * stream is the view model's output. The coordinator holds the fragment only between creation and
 * dismissal.
 */
package my.com.fendavel.awani.presentation.screens.webstory

import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class WebStoryCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val url: String
) : BaseCoordinator<WebStoryViewModel.WebStoryOutput>(presentationComponent, navigationManager, coordinatorManager) {
    /**
     * Emits close first, then passes the held fragment to showFragment and clears it. On a second
     * BackOutput the fragment is already null, so only the close emission repeats.
     */
    private fun dismissFragment(){
        closeSubject.onNext(Unit)
        fragment?.let { showFragment(it) }
        fragment = null
    }

    override fun createPresentation(): ValueStream<WebStoryViewModel.WebStoryOutput> {
        WebStoryFragmentProvider(presentationComponent, url).createFragment().let {
            fragment = it
            navigateToView(it)
            // This subscription lives in disposeBag and ends when the bag is disposed. Outputs
            // other than BackOutput are left to subscribers of the returned ValueStream.
            it.viewModel?.getOutput()?.subscribe { event ->
                when (event) {
                    WebStoryViewModel.WebStoryOutput.BackOutput -> dismissFragment()
                    else -> Unit
                }
            }?.disposedBy(disposeBag)
            return object : ValueStream<WebStoryViewModel.WebStoryOutput> {
                override fun getUnitObservable()  = closeSubject
                // The !! requires the viewModel set by the provider to still be present when this
                // stream is requested.
                override fun getValueObservable() = it.viewModel!!.getOutput()
            }
        }
    }

    private val closeSubject = PublishSubject.create<Unit>()

    private var fragment: WebStoryFragment? = null

    companion object CompanionObject {
        private val tag = WebStoryCoordinator::class.java.simpleName
    }
}
