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

/**
 * Shows the video feed fragment and turns its view model actions into navigation, dismissal and
 * player screens.
 */
class VideoFeedCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val feedToPlay: MutableFeedModel,
    private val allFeeds: List<MutableFeedModel>,
    private val videoCategoryModel: VideoCategoryModel = VideoFeedViewModel.defaults.defaultCategory(),
	private val initialPage: Int = VideoFeedViewModel.defaults.defaultPage(),
	private val currentSearchText: String = "",
	private val categoryAnalytics: String = "",
	private val trendingTopicModel: TrendingTopicModel = TrendingTopicModel.EMPTY_MODEL
) : BaseCoordinator<VideoFeedViewModel.FeedAction>(presentationComponent, navigationManager, coordinatorManager) {
    /**
     * For opening from a category: no other feeds and the default page.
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
     * For opening from a list at a given page with the default category.
     */
    constructor(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        feedToPlay: MutableFeedModel,
        allFeeds: List<MutableFeedModel>,
        initialPage: Int
    ) : this(presentationComponent, navigationManager, coordinatorManager,
        feedToPlay, allFeeds, VideoFeedViewModel.defaults.defaultCategory(), initialPage
    )
    private var presenter: VideoFeedViewModel? = null
    private var fragment: VideoFeedFragment? = null
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()
    companion object {
        private val TAG = VideoFeedCoordinator::class.java.simpleName
    }

    override fun createPresentation(): ValueStream<VideoFeedViewModel.FeedAction> {
        val screen = VideoFeedFragmentFactory(
            presentationComponent, feedToPlay, allFeeds, videoCategoryModel,
            initialPage, currentSearchText, categoryAnalytics, trendingTopicModel
        ).createFragment()
        fragment = screen
        navigateToView(screen)
        // Kept so player results can be forwarded back to this view model.
        presenter = screen.viewModel
        // Nothing is subscribed when the fragment has no view model; the subscription ends with
        // disposeBag.
        screen.viewModel?.output?.subscribe {
	        // Ignore, LoadedState and OpenFeed all dismiss the screen; OpenFeed also shows its
	        // message as a toast.
	        when {
		        it == VideoFeedViewModel.FeedAction.Ignore -> dismissFragment()
		        it is VideoFeedViewModel.FeedAction.LoadedState -> dismissFragment()
		        it is VideoFeedViewModel.FeedAction.OpenFeed -> { dismissFragment(); navigationManager.showToast( it.message )}
		        it is VideoFeedViewModel.FeedAction.PlayVideo -> { showVideoPlayer(it.videoInfo, screen.player) }
                it is VideoFeedViewModel.FeedAction.OpenCategory -> { showAlert(it.message, it.url) }
            }
        }?.disposedBy(disposeBag)

        // Dismissal is reported through dismissSubject; values come straight from the view model
        // output.
        return object : ValueStream<VideoFeedViewModel.FeedAction> {
            override fun getUnitObservable(): Observable<Unit> {
                return dismissSubject
            }
            override fun getValueObservable(): Observable<VideoFeedViewModel.FeedAction> {
                return screen.viewModel?.output!!
            }
        }
    }

    /**
     * The field is cleared before showFragment, so a repeated dismissal emits again but shows the
     * fragment only once.
     */
    private fun dismissFragment() {
        dismissSubject.onNext(Unit)
        val f = fragment
        fragment = null
        if (f != null)
            showFragment(f)
    }

    private fun showVideoPlayer(feedModel: VideoInfo, wrapperView: AstroPlayer): ValueStream<VideoPlayerViewModel.VideoPlayerState> {
        val p = coordinate(VideoPlayerCoordinator(presentationComponent, navigationManager,
            coordinatorManager, feedModel, wrapperView))
        p.getValueObservable().subscribe( {
            when (it) {
                is VideoPlayerViewModel.VideoPlayerState.Loaded -> {
                    // A loaded player state hands its VideoInfo back to the feed view model.
                    presenter?.input!!.videoPlayerResult.onNext(it.videoInfo)
                }
            }
        }, {

        }).disposedBy(disposeBag)
        return p
    }
}
