/*
 * Shows the video player screen and turns its view model's state into a stream that the host
 * coordinator can observe. createPresentation builds the fragment, navigates to it, hands it the
 * player and subscribes to the view model output. A Loaded state calls closePlayer, which signals
 * on closeSubject and shows the remembered fragment once.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedCoordinator
import my.com.fendavel.player.AstroPlayer

class VideoPlayerCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val videoInfo: VideoInfo,
    private val player: AstroPlayer?
) : BaseCoordinator<VideoPlayerViewModel.VideoPlayerState>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * A PublishSubject replays nothing, so a subscriber to getUnitObservable only receives close
     * signals emitted after it subscribed.
     */
    private val closeSubject = PublishSubject.create<Unit>()
    /**
     * Set in createPresentation and cleared by the first closePlayer, so showFragment runs at most
     * once for each presentation.
     */
    private var playerFragment: VideoPlayerFragment? = null
    private var viewModel: VideoPlayerViewModel? = null

    /**
     * The player is set on the fragment after navigateToView, so the fragment gets it only once
     * navigation has been requested.
     */
    override fun createPresentation(): ValueStream<VideoPlayerViewModel.VideoPlayerState> {
        val fragment = VideoPlayerFactory(presentationComponent, videoInfo).createFragment()
        playerFragment = fragment
        navigateToView(fragment)

        fragment.player = player
        viewModel = fragment.viewModel

        // The subscription is added to disposeBag, so it ends when the bag is disposed. If the
        // fragment has no view model, nothing is subscribed.
        viewModel?.output
            ?.subscribe {
                when(it) {
                    is VideoPlayerViewModel.VideoPlayerState.Loaded -> closePlayer()
                }
            }
            ?.disposedBy(disposeBag)

        // Value emissions come straight from the fragment's view model output. Close signals come
        // from closeSubject.
        val stream = object : ValueStream<VideoPlayerViewModel.VideoPlayerState> {
            override fun getValueObservable(): Observable<VideoPlayerViewModel.VideoPlayerState> =
                fragment.viewModel?.output!!

            override fun getUnitObservable(): Observable<Unit> {
                return closeSubject
            }
        }

        return stream
    }

    /**
     * The close signal is emitted before the fragment is shown. A later Loaded state still emits
     * on closeSubject, but it finds playerFragment null and does not show the fragment again.
     */
    private fun closePlayer() {
        closeSubject.onNext(Unit)
        playerFragment.let {
            playerFragment = null
            if (it != null) {
                showFragment(it)
            }
        }
    }

    companion object {
        private val TAG = VideoFeedCoordinator::class.java.simpleName
    }
}
