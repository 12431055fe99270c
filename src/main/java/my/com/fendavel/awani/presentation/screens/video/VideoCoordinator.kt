/*
 * Routes the video screen's view-model states to child screens. createPresentation builds the
 * fragment, subscribes to its view model's output and, for each state, starts a child coordinator
 * for a feed, player, web page, search, prayer times, cross-promo or alert. Two child streams send
 * results back into the same view model: feed selections from a video feed and loaded video info
 * from the player. The fragment is kept in the view field, so every child handler depends on
 * createPresentation having run first. On Dismissed, a Unit goes out on releaseSignal before
 * navigating back, and that subject is the unit stream handed to this coordinator's owner.
 */
package my.com.fendavel.awani.presentation.screens.video

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoViewModel
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerViewModel
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerCoordinator
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchViewModel
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedContract
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedCoordinator
import my.com.fendavel.awani.presentation.screens.videoplayer.VideoPlayerCoordinator
import my.com.fendavel.awani.presentation.screens.videoplayer.VideoPlayerViewModel
import my.com.fendavel.awani.presentation.screens.webview.WebViewCoordinator
import my.com.fendavel.awani.presentation.screens.webview.WebViewViewModel
import my.com.fendavel.player.AstroPlayer

/**
 * Keeps the deeplink model because it is passed both to the fragment factory and to the
 * prayer-times child.
 */
class VideoCoordinator constructor(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        private val deeplinkModel: DeeplinkModel): BaseCoordinator<VideoViewModel.VideoState>(presentationComponent, navigationManager, coordinatorManager) {

    private val tag: String = VideoCoordinator::class.java.simpleName
    /**
     * Assigned only in createPresentation(); calling getView() earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: VideoFragment
    /**
     * A hot subject: only subscribers attached before Dismissed arrives get the release signal,
     * and nothing is replayed to later ones.
     */
    private val releaseSignal = PublishSubject.create<Unit>()

    fun getView() = view

    override fun createPresentation(): ValueStream<VideoViewModel.VideoState> {
        view = VideoFragmentFactory(presentationComponent,deeplinkModel).createFragment()
        // The safe calls mean that with a null view model nothing is subscribed and no state is
        // routed. The subscription is handed to disposeBag through disposedBy.
        view.viewModel?.output?.subscribe {
            when (it) {
                VideoViewModel.VideoState.Dismissed -> {
                    // Dismissed is the only state that releases this screen. Every other branch
                    // opens a child and discards its returned stream.
                    emitReleaseSignal()
                }

                is VideoViewModel.VideoState.FeedSelected -> {
                    showVideoFeed(it.selectedFeed, it.feeds,it.position)
                }

                is VideoViewModel.VideoState.FeedLoaded -> {
                    createTrendingFeed(it.feed,it.videoFeeds)}

                is VideoViewModel.VideoState.CategorySelected -> {
                    // A null feed is replaced with MutableFeedModel.EMPTY_MODEL, so the category
                    // child always gets a non-null model.
                    createCategoryFeed(it.videoCategory,it.feed?:MutableFeedModel.EMPTY_MODEL)
                }

                is VideoViewModel.VideoState.PlayVideo -> {
                    // No existing player is passed, so the player child receives null for it.
                    showVideoPlayer(it.videoInfo,null)
                }

                is VideoViewModel.VideoState.OpenUrl -> {
                    showLiveTvScheduleWebview(it.url)
                }

                VideoViewModel.VideoState.Restarted -> {
                    showCrossPromo()
                }

                VideoViewModel.VideoState.Shown -> {
                    createSearchCoordinator()
                }
                is VideoViewModel.VideoState.ShowMessage->{
                   showAlert(it.message,it.url)
                }
                VideoViewModel.VideoState.Closed -> {
                    createPrayerTimesCoordinator()
                }
            }
        }?.disposedBy(disposeBag)

        return object : ValueStream<VideoViewModel.VideoState> {
            override fun getUnitObservable(): Observable<Unit> = releaseSignal
            // The !! makes a null view model throw here when the value stream is read, whereas the
            // subscription above just skips it.
            override fun getValueObservable(): Observable<VideoViewModel.VideoState> = view.viewModel!!.output

        }
    }
    /**
     * The signal is sent before goBack(), so the owner's listeners run before navigation back
     * starts.
     */
    private fun emitReleaseSignal() {
        releaseSignal.onNext(Unit)
        goBack()
    }
    /**
     * The cross-promo child's release is only logged under this class's tag. Its values are not
     * observed.
     */
    private fun showCrossPromo(): ValueStream<CrossPromoViewModel.CrossPromoOutput> {

        val coordinator  = coordinate(CrossPromoCoordinator(presentationComponent,navigationManager,coordinatorManager))
        coordinator.unitObservable.subscribe({
            Logger.log(tag,"Receive Release Signal from Cross Promo")
        }, {
        }).disposedBy(disposeBag)
        return  coordinator

    }

    private fun showLiveTvScheduleWebview(url:String): ValueStream<WebViewViewModel.WebViewState> {

        // The web view child gets the URL from the OpenUrl state plus a fixed true flag. Its
        // release is subscribed to but not acted on.
        val webviewStream  = coordinate(WebViewCoordinator(presentationComponent,navigationManager,coordinatorManager,url,true))
        webviewStream.unitObservable.subscribe({

        }, {
        }).disposedBy(disposeBag)
        return webviewStream

    }
    private fun  createPrayerTimesCoordinator():ValueStream<PrayerTimesContainerViewModel.Output>{

        return coordinate(PrayerTimesContainerCoordinator(presentationComponent,navigationManager,coordinatorManager,deeplinkModel))
    }

    private fun  createSearchCoordinator(): ValueStream<SearchViewModel.SearchAction>{

        return coordinate(SearchContainerCoordinator(presentationComponent,navigationManager,coordinatorManager))
    }

    private fun createTrendingFeed(feed: MutableFeedModel, videofeeds: List<MutableFeedModel>):ValueStream<VideoFeedContract.Output>{

        // Opens the feed at page 0 with the analytics label Trending, unlike showVideoFeed, which
        // opens at the selected position with Terkini.
        return coordinate(VideoFeedCoordinator(presentationComponent,navigationManager,coordinatorManager,feed,videofeeds, initialPage = 0,
                categoryAnalytics = "Trending"))

    }
    private fun  showVideoFeed(feed: MutableFeedModel, videofeeds: List<MutableFeedModel>,position:Int):ValueStream<VideoFeedContract.Output>{

        val videoInfoStream  = coordinate(VideoFeedCoordinator(presentationComponent,navigationManager,coordinatorManager,feed,videofeeds, initialPage = position,
                categoryAnalytics = "Terkini"))
        videoInfoStream.valueObservable.subscribe({
            when(it){
                is VideoFeedContract.Output.FeedSelected ->{
                    // Repackages the child's selection as Triple(feeds, selectedFeed, index), an
                    // order that differs from this coordinator's own argument order, and feeds it
                    // back into the video view model. Any other output is ignored.
                    view.viewModel?.subjects?.feedSelections?.onNext(Triple(it.feeds,it.selectedFeed,it.index))
                }
                else -> {}
            }
        },{

        }).disposedBy(disposeBag)

         return videoInfoStream

    }
    /**
     * Uses the VideoFeedCoordinator constructor that takes a category and a feed, so no initial
     * page or analytics label is passed from here.
     */
    private fun createCategoryFeed(videoCategory: VideoCategoryModel, feed: MutableFeedModel): ValueStream<VideoFeedContract.Output> = coordinate(VideoFeedCoordinator(presentationComponent,navigationManager,coordinatorManager,videoCategory,feed))

    /**
     * The player argument is passed through unchanged. The only caller supplies null.
     */
    private fun showVideoPlayer(videoInfo:VideoInfo, player: AstroPlayer?): ValueStream<VideoPlayerViewModel.VideoPlayerState>{


        val videoInfoStream  = coordinate(VideoPlayerCoordinator(presentationComponent,navigationManager,coordinatorManager,videoInfo,player))
        videoInfoStream.valueObservable.subscribe({
            when(it){
                is VideoPlayerViewModel.VideoPlayerState.Loaded ->{
                    // Each Loaded state from the player child is sent back as a new video info
                    // request. Unlike the safe calls in showVideoFeed, these !! operators throw if
                    // the view model or its subjects are null.
                    view.viewModel!!.subjects!!.videoInfoRequests.onNext(it.videoInfo)
                }

            }
        },{

        }).disposedBy(disposeBag)

        return videoInfoStream

    }
}
