/*
 * Drives a paged video search: each query of three or more characters resets paging and loads page
 * one from the content repository, later search clicks load the following pages, and the
 * accumulated, de-duplicated results are pushed to the view through feedsSubject. The feeds, page,
 * query and hasMore state is changed from subject callbacks registered in bind, while
 * visibleSubject acts as the in-flight guard that getVideoSearchResults checks and doFinally
 * releases. Visibility, loading, feed and alert streams go out through viewData, and navigation
 * requests go out through the ReplaySubject returned by getOutput. bind replaces the disposables
 * container that each fetch adds its subscription to.
 */
package my.com.fendavel.awani.presentation.screens.videosearch

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.ArticleCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.SearchVideoInfo
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.services.network.exceptions.ApiException
import my.com.fendavel.awani.core.services.network.exceptions.AwaniErrorException
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

open class DefaultVideoSearchViewModel(
    scheduler: SchedulerProvider,
    private val contentRepository: ContentRepository,
    private val configRepository: ConfigRepository,
    private val analyticsService: ArticleCallback
) : BaseViewModel(scheduler), VideoSearchViewModel {
    /**
     * True while a page request is in flight; getVideoSearchResults will not start another until
     * doFinally sets it back to false.
     */
    private val visibleSubject = BehaviorSubject.createDefault(false)
    private val emptySubject = BehaviorSubject.createDefault(false)
    private val refreshingSubject = BehaviorSubject.createDefault(true)
    private val feedsSubject = BehaviorSubject.create<List<MutableFeedModel>>()
    private val querySubject = BehaviorSubject.create<String>()
    private val resultsSubject = PublishSubject.create<Triple<List<FeedModel>, FeedModel, Int>>()
    private val searchSubject = PublishSubject.create<String>()
    private val feedSubject = PublishSubject.create<FeedModel>()
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * Replays every output to each new subscriber, so a CloseOutput and SearchInfoOutput pair
     * emitted before the view subscribes is still delivered.
     */
    private val outputSubject = ReplaySubject.create<VideoSearchViewModel.VideoSearchOutput>()
    private val videoSearchSubjects = object : VideoSearchViewModel.VideoSearchSubjects {
        override val querySubject: BehaviorSubject<String>
            get() = this@DefaultVideoSearchViewModel.querySubject
        override val resultsSubject: PublishSubject<Triple<List<FeedModel>, FeedModel, Int>>
            get() = this@DefaultVideoSearchViewModel.resultsSubject
    }

    /**
     * Last query that reached the search threshold; sending the same query again keeps the current
     * list instead of clearing it.
     */
    private var lastQuery: String? = null
    /**
     * Number of the last page loaded; 0 means none, so the next request asks for page 1.
     */
    private var page = 0
    private var query = ""
    /**
     * Cleared once a page comes back shorter than the page size, and set back to true by each new
     * query.
     */
    private var hasMore = true
    private var searchDisposable: Disposable? = null
    private val feeds: ArrayList<MutableFeedModel> = arrayListOf()
    protected val currentPage
        get() = page

    protected fun setPage(value: Int) {
        page = value
    }

    protected fun setQuery(value: String) {
        query = value
    }

    protected fun getVideoSearchResults() {
        // The non-null assertion holds because the subject starts with false.
        if (!visibleSubject.value!! && hasMore) {
            visibleSubject.onNext(true)
            loadingSubject.onNext(false)
            emptySubject.onNext(false)
            // The retryCount value is used as the page size and the edition name as the site
            // passed to fetchVideoFeed.
            searchDisposable = Observable.combineLatest(
                    configRepository.retryCount,
                    Observable.just(configRepository.getEditionName()), BiFunction<Int, String, Pair<Int, String>> { integer, s ->
                return@BiFunction Pair(integer, s)
            })
                    .flatMap { fetchVideoFeed(currentPage + 1, it.first, it.second)
                            .flatMapIterable { video ->
                                // A page shorter than the page size is the last one
                                if (video.size < it.first) {
                                    // For example, with a page size of 20, a page of 12 videos
                                    // stops further requests until the next query arrives.
                                    hasMore = false
                                }
                                video
                            }
                            // Skip videos that are already in the list
                            .filter { article -> feeds.none { it.feedId == article.feedId } }
                            .toList()
                            .toObservable()
                    }.compose(observableSchedulers())
                    .doFinally { visibleSubject.onNext(false) }
                    .subscribe({
                        // onArticlesRefreshed fires only when the list was empty before this page
                        // arrived.
                        if (feeds.isEmpty()) {
                            analyticsService.onArticlesRefreshed()
                        }
                        // The page advances even when every returned video was a duplicate.
                        page += 1
                        // Emits true when this page added nothing new to the list.
                        loadingSubject.onNext(it.isEmpty())
                        feeds.addAll(it.filterIsInstance<MutableFeedModel>())
                        // The same ArrayList instance is emitted each time, so subscribers hold
                        // the list that later calls keep changing.
                        feedsSubject.onNext(feeds)
                    }, { error ->
                        if (error is ApiException) {
                            when (error.awaniErrorType) {
                                // For these search failures only the loading state changes: it is
                                // true when nothing has been loaded yet.
                                AwaniErrorException.FEED_SERVICE_DOWN,
                                AwaniErrorException.FEED_SEARCH_FAILED,
                                AwaniErrorException.ARTICLE_SEARCH_FAILED -> loadingSubject.onNext(feeds.isEmpty())
                                else -> {
                                    if (feeds.isEmpty()) {
                                        // The shared API error handling runs only when nothing is
                                        // listed; with existing results the failure only updates
                                        // the empty state.
                                        handleApiError(error)
                                        loadingSubject.onNext(false)
                                    }
                                    emptySubject.onNext(feeds.isEmpty())
                                }
                            }
                        } else {loadingSubject.onNext(feeds.isEmpty())}
                    }).also { disposables.add(it) }

        }
    }

    /**
     * Re-publishes the current list so the view redraws it; bind also calls this on close clicks.
     */
    protected open fun onScreenShown() {
        analyticsService.openUrl("Video Search")
        feedsSubject.onNext(feeds)
    }

    protected open fun buildSearchVideoInfo(feedModel: MutableFeedModel): SearchVideoInfo = SearchVideoInfo(
            feedModel,
            feeds,
            page,
            query)

    override fun bind(viewEvent: VideoSearchViewModel.VideoSearchViewEvents): Disposable {
        // Each bind starts a fresh container, replacing the one that earlier fetches were added
        // to; the caller disposes the returned container.
        disposables = CompositeDisposable()
        disposables.add(viewEvent.closeClicks.subscribe({
            onScreenShown()
        }, {}))
        disposables.add(viewEvent.observeRefreshing().subscribe({ loading ->
            refreshingSubject.onNext(loading)
            // When refreshing stops, the in-flight flag is cleared and loading is set to true.
            if (!loading) {
                loadingSubject.onNext(true)
                visibleSubject.onNext(false)
            }
        }, {}))
        // Search clicks load the next page; sessionTimeout is read as a window in milliseconds
        // during which repeated clicks are dropped.
        disposables.add(viewEvent.searchClicks.throttleFirst(configRepository.sessionTimeout.toLong(), TimeUnit.MILLISECONDS).compose(observableSchedulers()).subscribe({
            getVideoSearchResults()
        }, {}))
        // Only feeds with video navigate: CloseOutput is emitted before SearchInfoOutput, which
        // carries the current list, page and query.
        disposables.add(viewEvent.selectedFeed.filter { it.hasVideo() }.subscribe({
            analyticsService.onArticleOpened(it)
            getOutput().onNext(VideoSearchViewModel.VideoSearchOutput.CloseOutput)
            getOutput().onNext(VideoSearchViewModel.VideoSearchOutput.SearchInfoOutput(buildSearchVideoInfo(it)))
        }, {}))

        // Every query restarts paging at 0. Queries of three or more characters run a search;
        // shorter ones clear the list.
        disposables.add(subjects().querySubject.subscribe({
            setPage(0)
            setQuery(it)
            hasMore = true
            searchSubject.onNext(currentQuery)
            if (currentQuery.length > 2) {
                if (currentQuery != lastQuery) {
                    lastQuery = currentQuery
                    // Disposing the in-flight search also runs its doFinally, which clears
                    // visibleSubject so the call below is not blocked.
                    searchDisposable?.dispose()
                    feeds.clear()
                }
                // For a repeated query the list is kept and page 1 is fetched again, with videos
                // already listed filtered out.
                getVideoSearchResults()
            } else {
                feeds.clear()
                feedsSubject.onNext(feeds)
            }
        }, {}))

        // Restores a saved state: the triple supplies the list, the feed to emit and the page to
        // continue from. Each item is cast to MutableFeedModel, so any other FeedModel type throws
        // here.
        disposables.add(subjects().resultsSubject.subscribe({
            setPage(it.third)
            feeds.clear()
            feeds.addAll(it.first.map{ it as MutableFeedModel})
            feedsSubject.onNext(feeds)
            feedSubject.onNext(it.second)
        }, { }))

        disposables.add(viewEvent.retryClicks.subscribe({
            getOutput().onNext(VideoSearchViewModel.VideoSearchOutput.CloseOutput)
        }, {}))

        return disposables
    }

    override fun viewData(): VideoSearchViewModel.VideoSearchViewData = object : VideoSearchViewModel.VideoSearchViewData {
        private val alertDialogs = alertDialogSubject
        override fun observeVisible(): Observable<Boolean> = visibleSubject
        override val feed: Observable<FeedModel> get() = feedSubject
        override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs
        override val feedList: Observable<List<MutableFeedModel>> get() = feedsSubject
        override val loadingState: Observable<Boolean> get() = loadingSubject
    }

    override fun getOutput(): ReplaySubject<VideoSearchViewModel.VideoSearchOutput> = outputSubject
    override fun subjects(): VideoSearchViewModel.VideoSearchSubjects = videoSearchSubjects
    protected fun repository(): ContentRepository = contentRepository
    protected val currentQuery
        get() = query
    protected val currentFeeds
        get() = feeds

    /**
     * Blank queries and queries of two or fewer characters return an empty Observable. In
     * getVideoSearchResults, toList still turns that into an empty list, so the page counter
     * advances and loading emits true.
     */
    protected open fun fetchVideoFeed(nextPage: Int, pageSize: Int, site: String): Observable<List<MutableFeedModel>> {
        if (query.isNotBlank() && query.length > 2) {
            return contentRepository.getVideoFeed(nextPage, pageSize, query, site)
        }

        return Observable.empty()
    }
}
