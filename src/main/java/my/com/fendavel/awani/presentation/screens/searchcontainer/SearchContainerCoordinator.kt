/*
 * Coordinates a search screen made of a container fragment and two child search fragments, one for
 * articles and one for videos. createPresentation shows the container and listens to its view
 * model: a query is sent to both child fragments, and a clear request closes the container. The
 * child fragments are created lazily, either by a query or by SearchPagerAdapter, and both paths
 * share the same fields so each kind is built once. Selections in the children start article or
 * video-feed coordinators, whose events flow back into the container's loading state or the video
 * results. Every subscription is added to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.SearchVideoInfo
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.article.ArticleCoordinator
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel
import my.com.fendavel.awani.presentation.screens.articlesearch.ArticleSearchContract
import my.com.fendavel.awani.presentation.screens.articlesearch.ArticleSearchFactory
import my.com.fendavel.awani.presentation.screens.articlesearch.ArticleSearchFragment
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedContract
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedCoordinator
import my.com.fendavel.awani.presentation.screens.videosearch.VideoSearchFragment
import my.com.fendavel.awani.presentation.screens.videosearch.VideoSearchFragmentProvider
import my.com.fendavel.awani.presentation.screens.videosearch.VideoSearchViewModel

class SearchContainerCoordinator(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        private val trendingTopic: TrendingTopicModel =  TrendingTopicModel.EMPTY_MODEL,
        private val deeplinkModel: DeeplinkModel = DeeplinkModel.EMPTY_DEEPLINKMODEL
): BaseCoordinator<SearchViewModel.SearchAction>(presentationComponent, navigationManager, coordinatorManager) {
    private lateinit var builder: SearchContainerBuilder
    /**
     * Shared with SearchPagerAdapter and dispatchSearchQuery; whichever runs first creates the
     * fragment and the other reuses it.
     */
    private var articleSearchFragment: ArticleSearchFragment? = null
    private var videoSearchFragment: VideoSearchFragment? = null
    /**
     * Set in createPresentation and cleared in closeContainer; while it is null, every
     * loading-state push from the child flows is skipped by the safe calls.
     */
    private var searchContainerFragment: SearchContainerFragment? = null
    private val TAG = SearchContainerCoordinator::class.java.simpleName
    /**
     * Backs the unit stream returned by createPresentation; as a PublishSubject it only delivers
     * to observers already subscribed when closeContainer fires.
     */
    private val dismissSubject = PublishSubject.create<Unit>()

    /**
     * Emits the dismiss signal first, so observers of the unit stream hear it before the fragment
     * is handed to showFragment.
     */
    private fun closeContainer() {
        dismissSubject.onNext(Unit)
        // Copies the reference to a local and clears the field before using it, so later child
        // events no longer reach this container's loading state; a second call finds null and only
        // emits the dismiss signal again.
        val fragment =  searchContainerFragment
        searchContainerFragment = null
        fragment?.let {
            showFragment(fragment)
        }
    }

    /**
     * Creates each child fragment on demand, so a query that arrives before the pager asks for its
     * pages still has a receiver, then pushes the same text into both view models.
     */
    private fun dispatchSearchQuery(text: String) {
        if(articleSearchFragment == null) {
            articleSearchFragment = createArticleSearchFragment()
        }
        // If the fragment's view model is null, the query is dropped without error by the
        // safe-call chain.
        articleSearchFragment?.viewModel?.queries?.searchQueries?.onNext(text)

        if(videoSearchFragment == null) {
            videoSearchFragment = createVideoSearchFragment()
        }
        videoSearchFragment?.viewModel?.subjects()?.querySubject?.onNext(text)
    }

    /**
     * Starts an article coordinator for the chosen item and watches its events; only EmptyEvent is
     * acted on, turning the container's loading indicator off, and errors are ignored.
     */
    private fun showArticle(article: NotificationModel): ValueStream<ArticleViewModel.ArticleViewModelEvent> {
        return coordinate(ArticleCoordinator(presentationComponent, navigationManager, coordinatorManager, article, "Search Results")).apply {
            valueObservable.subscribe({
                when (it) {
                    ArticleViewModel.ArticleViewModelEvent.EmptyEvent -> {
                        searchContainerFragment?.viewModel?.loadingState?.loadingSubject?.onNext(false)
                    }
                    else -> {}
                }
            },{
            }).disposedBy(disposeBag)
        }
    }
    private fun createArticleSearchFragment(): ArticleSearchFragment {
        return ArticleSearchFactory(
                presentationComponent = presentationComponent,
                trendingTopicModel = trendingTopic
        ).createFragment().apply {
            // Selecting an article opens the article screen; Dismissed switches the container's
            // loading state on.
            viewModel?.output?.subscribe{
                when(it) {
                    is ArticleSearchContract.ArticleSearchOutput.ArticleSelected -> {
                        showArticle(it.article)
                    }
                    ArticleSearchContract.ArticleSearchOutput.Dismissed -> {
                        searchContainerFragment?.viewModel?.loadingState?.loadingSubject?.onNext(true)
                    }
                }
            }?.disposedBy(disposeBag)
        }
    }

    /**
     * Builds a video feed coordinator from the search info and wires both of its streams back: the
     * unit stream is only logged, and the value stream carries feed changes back to the video
     * search results.
     */
    private fun showVideoFeed(params: SearchVideoInfo): ValueStream<VideoFeedContract.Output> {
        return coordinate(VideoFeedCoordinator(
                presentationComponent = presentationComponent,
                navigationManager = navigationManager,
                coordinatorManager = coordinatorManager,
                feedToPlay = params.feedToPlay,
                allFeeds = params.feeds,
                initialPage = params.feedPage,
                currentSearchText = params.currentSearchText,
                trendingTopic = params.trendingTopicModel
        )).apply {
            unitObservable.subscribe({
                Logger.log(TAG, "Receive Release Signal from VideoFeed")
            }, {

            }).disposedBy(disposeBag)
            valueObservable.subscribe({
                when(it) {
                    is VideoFeedContract.Output.FeedSelected -> {
                        // Sends the feed chosen in the video feed back to the search results as
                        // (all feeds, selected, index), keeping the list in step with playback.
                        videoSearchFragment?.viewModel?.subjects()?.resultsSubject?.onNext(Triple(it.feeds, it.selectedFeed, it.index))
                    }
                    else -> {}
                }
            }, {

            }).disposedBy(disposeBag)
        }
    }
    /**
     * Works like createArticleSearchFragment: search info opens the video feed, and CloseOutput
     * switches the container's loading state on.
     */
    private fun createVideoSearchFragment() = VideoSearchFragmentProvider(
                presentationComponent = presentationComponent,
                trendingTopicModel = trendingTopic
        ).createFragment().apply {
            viewModel?.getOutput()?.subscribe {
                when(it) {
                    is VideoSearchViewModel.VideoSearchOutput.SearchInfoOutput -> {
                        showVideoFeed(it.searchInfo)
                    }
                    VideoSearchViewModel.VideoSearchOutput.CloseOutput -> {
                        searchContainerFragment?.viewModel?.loadingState?.loadingSubject?.onNext(true)
                    }
                }
            }?.disposedBy(disposeBag)
        }

    /**
     * Must run before the query and clear handlers can do anything, since they rely on
     * searchContainerFragment; the steps run in order: build, store, navigate, attach the
     * coordinator, then subscribe to the output.
     */
    override fun createPresentation(): ValueStream<SearchViewModel.SearchAction> {
        builder = SearchContainerBuilder(
                presentationComponent = presentationComponent,
                trendingTopic = trendingTopic,
                deeplinkModel = deeplinkModel
        )
        val searchContainerFragment = builder.createFragment()
        this.searchContainerFragment = searchContainerFragment
        navigateToView(searchContainerFragment)
        searchContainerFragment.setCoordinator(this)
        searchContainerFragment.viewModel?.output?.subscribe {
            when(it) {
                SearchViewModel.SearchAction.ClearSearch -> {
                    closeContainer()
                }
                is SearchViewModel.SearchAction.SearchQuery -> {
                    dispatchSearchQuery(it.searchText)
                }
            }
        }?.disposedBy(disposeBag)
        // The returned stream exposes the dismiss signal as its unit stream and the container view
        // model's own output as its value stream, so callers see the same ClearSearch and
        // SearchQuery actions handled above.
        return object: ValueStream<SearchViewModel.SearchAction> {
            override fun getUnitObservable(): Observable<Unit>
                = dismissSubject
            // Uses the local fragment captured at creation rather than the field, so it still
            // resolves after closeContainer clears the field; the !! throws if the view model is
            // null when this getter is called.
            override fun getValueObservable(): Observable<SearchViewModel.SearchAction>
                = searchContainerFragment.viewModel?.output!!
        }
    }

    // Page 0 holds the article search, page 1 the video search
    inner class SearchPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {
        /**
         * Returns the cached child fragment for pages 0 and 1, creating and storing it on first
         * request; any other position gets a blank Fragment, though getCount limits the pager to
         * two pages.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    articleSearchFragment ?: run {
                        val fragment = createArticleSearchFragment()
                        articleSearchFragment = fragment
                        fragment
                    }
                }
                1 -> {
                    videoSearchFragment ?: run {
                        val fragment = createVideoSearchFragment()
                        videoSearchFragment = fragment
                        fragment
                    }
                }
                else -> { Fragment() }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                // Falls back to fixed titles when the container reference is null or has no
                // context, for example after closeContainer clears the field.
                0 -> searchContainerFragment?.context?.getString(R.string.news_title) ?: "Berita"
                1 -> searchContainerFragment?.context?.getString(R.string.video_search_title) ?: "Video"
                else -> ""
            }
        }

        override fun getCount(): Int = 2
    }
}
