/*
 * Creates the mini player fragment through MiniPlayerFragmentFactory and exposes its view model's
 * output as the coordinator's value stream, keeping the fragment so the host can show it.
 * createPresentation must run before getFragment, because it is the only place that assigns view.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class MiniPlayerCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost
): BaseCoordinator<MiniPlayerViewModel.MiniPlayerOutput>(
    presentationComponent,
    navigationManager,
    coordinatorManager
) {
    private val tag = MiniPlayerCoordinator::class.java.simpleName

    private lateinit var view: MiniPlayerFragment

    private val outputSubject = PublishSubject.create<Unit>()

    override fun createPresentation(): ValueStream<MiniPlayerViewModel.MiniPlayerOutput> {
        view = MiniPlayerFragmentFactory(presentationComponent).createFragment()
        return object : ValueStream<MiniPlayerViewModel.MiniPlayerOutput> {
            override fun getValueObservable(): Observable<MiniPlayerViewModel.MiniPlayerOutput> {
                // This is read when the stream is requested, not when the stream object is built,
                // so it throws if the fragment has no view model by then.
                return view.viewModel!!.output
            }
            override fun getUnitObservable(): Observable<Unit> {
                return outputSubject
            }
        }
    }

    fun getFragment(): MiniPlayerFragment {
        // This throws UninitializedPropertyAccessException if it is called before
        // createPresentation.
        return view
    }
}
