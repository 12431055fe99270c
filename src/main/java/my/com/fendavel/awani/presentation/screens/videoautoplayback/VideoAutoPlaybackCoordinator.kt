/*
 * Creates the auto-playback fragment with its builder and navigates to it. It then listens to the
 * fragment's view model output and turns each Dismissed into a dismissal. The returned ValueStream
 * gives out the dismissal signal and that same view model output.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class VideoAutoPlaybackCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel
) : BaseCoordinator<VideoAutoPlaybackViewModel.ViewModelOutput>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * This is set in createPresentation and cleared on the first dismissal, so showFragment gets
     * the fragment at most once.
     */
    private var fragment: VideoAutoPlaybackFragment? = null
    
    /**
     * Subscribers see only dismissals that happen after they subscribe.
     */
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun createPresentation(): ValueStream<VideoAutoPlaybackViewModel.ViewModelOutput> {
        val fragment = VideoAutoPlaybackBuilder(presentationComponent, deeplinkModel).createFragment()
        this.fragment = fragment

        navigateToView(fragment)

        // Without a view model nothing is subscribed here, so Dismissed would not dismiss the
        // screen.
        fragment.viewModel?.getOutput()?.subscribe(
            {
                // Because the output replays, a Dismissed emitted before this subscription
                // still dismisses the fragment.
                if (it == VideoAutoPlaybackViewModel.ViewModelOutput.Dismissed) dismissFragment()
            },
            { }
        )?.disposedBy(disposeBag)

        return object : ValueStream<VideoAutoPlaybackViewModel.ViewModelOutput> {
            override fun getUnitObservable(): Observable<Unit> = dismissSubject
            // This reads the view model output again on each call and does not reuse the
            // subscription made above.
            override fun getValueObservable(): Observable<VideoAutoPlaybackViewModel.ViewModelOutput> = fragment.viewModel?.getOutput()!!

        }
    }

    /**
     * Every Dismissed emits on dismissSubject, but because the field is cleared before
     * showFragment runs, later calls find it null and skip that step.
     */
    private fun dismissFragment() {
        dismissSubject.onNext(Unit)
        fragment?.let {
            fragment = null
            showFragment(it)
        }
    }
}
