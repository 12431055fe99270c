/*
 * Opens the video feed screen and routes what its view model emits: dismissal-type outputs close
 * the screen, a selected video opens a player screen, and a link shows an alert.
 * createPresentation builds the fragment, keeps the fragment and its view model, and returns a
 * stream. The unit side of that stream is the dismissal subject and the value side is the view
 * model's own output. When the player reports a loaded video, that video is passed back into the
 * feed view model's input through the stored presenter.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.videoplayer.VideoPlayerCoordinator
import my.com.fendavel.awani.presentation.screens.videoplayer.VideoPlayerViewModel
import my.com.fendavel.player.AstroPlayer

class VideoFeedCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val feedToPlay: MutableFeedModel,
    private val allFeeds: List<MutableFeedModel>,
    private val videoCategoryModel: VideoCategoryModel = VideoFeedContract.EMPTY_CATEGORY,
	private val initialPage: Int = VideoFeedContract.NO_POSITION,
	private val currentSearchText: String = "",
	private val categoryAnalytics: String = "",
	private val trendingTopic: TrendingTopicModel = TrendingTopicModel.EMPTY_MODEL
) : BaseCoordinator<VideoFeedContract.Output>(presentationComponent, navigationManager, coordinatorManager) {
    /**
     * Category entry point with no feed list, so page, search text, analytics label and trending
     * topic take their defaults.
     */
    constructor(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        videoCategoryModel: VideoCategoryModel,
        feedToPlay: MutableFeedModel
    ) : this(presentationComponent, navigationManager, coordinatorManager,
        feedToPlay, emptyList(), videoCategoryModel
    )
    /**
     * Feed list entry point with a starting page and no category.
     */
    constructor(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        feedToPlay: MutableFeedModel,
        allFeeds: List<MutableFeedModel>,
        initialPage: Int
    ) : this(presentationComponent, navigationManager, coordinatorManager,
        feedToPlay, allFeeds, VideoFeedContract.EMPTY_CATEGORY, initialPage
    )
    private var presenter: VideoFeedContract? = null
    private var fragment: VideoFeedFragment? = null
    /**
     * Emits on each dismissFragment call and serves as the unit side of the returned stream.
     */
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()
    companion object {
        private val TAG = VideoFeedCoordinator::class.java.simpleName
    }

    override fun createPresentation(): ValueStream<VideoFeedContract.Output> {
        val screen = VideoFeedFragmentFactory(
            presentationComponent, feedToPlay, allFeeds, videoCategoryModel,
            initialPage, currentSearchText, categoryAnalytics, trendingTopic
        ).createFragment()
        fragment = screen
        navigateToView(screen)
        // Kept so that showVideoPlayer can push loaded video info back into the feed view model.
        presenter = screen.viewModel
        // With no view model nothing is subscribed, and the subscription ends with disposeBag.
        screen.viewModel?.output?.subscribe {
	        // Dismissed, FeedSelected and Message all dismiss the screen; Message also shows its
	        // text as a toast.
	        when {
		        it == VideoFeedContract.Output.Dismissed -> dismissFragment()
		        it is VideoFeedContract.Output.FeedSelected -> dismissFragment()
		        // A null message is shown as empty toast text.
		        it is VideoFeedContract.Output.Message -> { dismissFragment(); navigationManager.showToast( it.message ?: "" )}
		        it is VideoFeedContract.Output.VideoSelected -> { showVideoPlayer(it.videoInfo, screen.player) }
                it is VideoFeedContract.Output.LinkShown -> { showAlert(it.message, it.url) }
            }
        }?.disposedBy(disposeBag)

        return object : ValueStream<VideoFeedContract.Output> {
            override fun getUnitObservable(): Observable<Unit> {
                return dismissSubject
            }
            override fun getValueObservable(): Observable<VideoFeedContract.Output> {
                // This is read when called, not when the stream is created, and throws if the
                // fragment has no view model.
                return screen.viewModel?.output!!
            }
        }
    }

    private fun dismissFragment() {
        dismissSubject.onNext(Unit)
        val f = fragment
        // The field is cleared before showFragment, so repeated dismiss outputs pass the fragment
        // on only once, though each one still emits on dismissSubject.
        fragment = null
        if (f != null)
            showFragment(f)
    }

    private fun showVideoPlayer(feedModel: VideoInfo, wrapperView: AstroPlayer?): ValueStream<VideoPlayerViewModel.VideoPlayerState> {
        val p = coordinate(VideoPlayerCoordinator(presentationComponent, navigationManager,
            coordinatorManager, feedModel, wrapperView))
        // Only Loaded states are acted on.
        p.getValueObservable().subscribe( {
            when (it) {
                is VideoPlayerViewModel.VideoPlayerState.Loaded -> {
                    presenter?.input()?.subject?.onNext(it.videoInfo)
                }
            }
        }, {

        }).disposedBy(disposeBag)
        // The output handler in createPresentation does not use this return value.
        return p
    }
}
