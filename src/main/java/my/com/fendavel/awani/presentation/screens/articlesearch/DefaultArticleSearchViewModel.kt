/*
 * Runs an article search as the user types and pages through the results. Text from
 * queryInputSubject goes through the query subscription set up in bind. When the text is longer
 * than two characters it starts loadArticles. loadArticles pairs the retry count (used as page
 * size) with the edition name and fetches page + 1 through searchArticles. It drops articles
 * already shown and appends the rest to the shared results list, which resultsSubject republishes.
 * loadingSubject blocks overlapping loads, and hasMorePages stops paging. bind must run before any
 * load, because loadArticles adds its subscription to the disposables that bind creates.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.NotificationActionCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.services.network.exceptions.ApiException
import my.com.fendavel.awani.core.services.network.exceptions.AwaniErrorException
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

open class DefaultArticleSearchViewModel(
    scheduler: SchedulerProvider,
    protected val contentRepository: ContentRepository,
    private val configRepository: ConfigRepository,
    private val analyticsService: NotificationActionCallback
) : BaseViewModel(scheduler), ArticleSearchContract {

    /**
     * query holds the latest text from searchQueries. appliedQuery holds the last text over two
     * characters that cleared the results, so sending the same text again keeps the list.
     */
    private var query: String? = null
    private var appliedQuery: String? = null
    /**
     * Counts the pages loaded so far. loadArticles requests page + 1 and increments this only on
     * success, so a new query first asks for page 1.
     */
    private var page: Int = 0
    /**
     * Set to false once a page returns fewer items than the page size. Each new query resets it to
     * true.
     */
    private var hasMorePages: Boolean = true
    private var searchDisposable: Disposable? = null

    /**
     * Starts as false because loadArticles reads its value directly as the guard against
     * overlapping loads.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val emptyResultsSubject = BehaviorSubject.createDefault(false)
    private val searchActiveSubject = BehaviorSubject.createDefault(true)

    private val resultsSubject = BehaviorSubject.create<List<NotificationModel>>()
    private val queryInputSubject = PublishSubject.create<String>()
    private val searchRequestSubject = PublishSubject.create<String>()

    private val emptyStateSubject = PublishSubject.create<Boolean>()
    /**
     * Replays every output in order to each subscriber, including late ones.
     */
    private val outputSubject = ReplaySubject.create<ArticleSearchContract.ArticleSearchOutput>()

    override val output get() = outputSubject
    /**
     * Builds a new state object on every read, but each one is backed by the same subjects.
     * isLoading is fed by emptyStateSubject and observeVisible by loadingSubject.
     */
    override val state: ArticleSearchContract.ArticleSearchState get() {
        val alertDialog = alertDialogSubject
        return object : ArticleSearchContract.ArticleSearchState {
            override fun observeVisible(): Observable<Boolean> = loadingSubject
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialog
            override val results: Observable<List<NotificationModel>> get() = resultsSubject
            override val isLoading: Observable<Boolean> get() = emptyStateSubject
        }
    }

    private val inputs =
        object : ArticleSearchContract.SearchQueries {
            override val searchQueries get() = queryInputSubject
        }

    override val queries: ArticleSearchContract.SearchQueries get() {
        return inputs
    }

    /**
     * Re-publishes the current list. This path only ever emits true on emptyStateSubject, never
     * false.
     */
    protected open fun onSearchEntered() {
        analyticsService.openUrl("Article Search")
        resultsSubject.onNext(results)
        if (results.isEmpty()) emptyStateSubject.onNext(true)
    }

    protected open fun searchArticles(
        page: Int,
        pageSize: Int,
        site: String
    ): Observable<List<MutableFeedModel>> {
        // Queries of up to two characters are not searched
        if(query.isNullOrBlank() || query!!.length <= 2) return Observable.empty()

        return contentRepository.getFeedByCategory(page, pageSize, query!!, site)
    }

    /**
     * Replaces disposables with a fresh CompositeDisposable on each call. Every error handler is
     * empty, so a stream that fails simply stops.
     */
    override fun bind(viewEvent: ArticleSearchContract.ArticleSearchActions): Disposable {
        disposables = CompositeDisposable()
        disposables.apply {
            add(viewEvent.onRefreshClicks.subscribe(
                { onSearchEntered() },
                {}))
            // Only the last click in a burst, after getSessionTimeout milliseconds of quiet,
            // starts loading the next page.
            add(viewEvent.onBackClicks
                .debounce(configRepository.getSessionTimeout(), TimeUnit.MILLISECONDS)
                .compose(observableSchedulers())
                .subscribe(
                    { loadArticles() },
                    {}))
            add(viewEvent
                .observeRefreshing()
                .subscribe(
                    {
                        searchActiveSubject.onNext(it)
                        // When refreshing turns off, the empty state is shown and the loading flag
                        // is cleared.
                        if (!it) {
                            emptyStateSubject.onNext(true)
                            loadingSubject.onNext(false)
                        }
                    },
                    {}))
            add(viewEvent.onArticleClicks
                .subscribe(
                    {
                        analyticsService.openNotification(it)
                        // Dismissed is always emitted before ArticleSelected, and the
                        // ReplaySubject keeps that order.
                        outputSubject.onNext(ArticleSearchContract.ArticleSearchOutput.Dismissed)
                        outputSubject.onNext(ArticleSearchContract.ArticleSearchOutput.ArticleSelected(it))
                    },
                    {}))
            add(queries.searchQueries
                .subscribe(
                    {
                        // Example: typing "abc" after "ab" resets paging, clears the results and
                        // loads page 1. Sending "abc" again keeps the results and reloads page 1,
                        // and the feedId filter drops the items already shown.
                        page = 0
                        query = it
                        hasMorePages = true
                        searchRequestSubject.onNext(query!!)
                        // Short text empties the list without a network call and leaves
                        // appliedQuery as it was.
                        if (query!!.length <= 2) {
                            results.clear()
                            resultsSubject.onNext(results)
                        } else {
                            if (query != appliedQuery){
                                appliedQuery = query
                                // Disposing the running load fires its doFinally, which sets
                                // loading to false, so the loadArticles call below passes its
                                // guard.
                                searchDisposable?.dispose()
                                results.clear()
                            }

                            loadArticles()
                        }
                    },
                    {}
                ))
            add(viewEvent.onRetryClicks
                .subscribe(
                    {
                        outputSubject.onNext(ArticleSearchContract.ArticleSearchOutput.Dismissed)
                    },
                    {}
                )
            )
        }
        return disposables
    }

    /**
     * The same list instance is emitted each time, so subscribers see its later changes.
     */
    private val results = ArrayList<NotificationModel>()

    protected fun loadArticles() {
        // Skips the call while a load is running or after the last page has arrived.
        if (!loadingSubject.value!! && hasMorePages) {
            loadingSubject.onNext(true)
            emptyResultsSubject.onNext(false)

            // zip stops at the shorter source, and Observable.just emits once, so at most one
            // search runs per pair.
            val disposable = Observable.zip(
                configRepository.getRetryCount(),
                Observable.just(configRepository.getEditionName()),
                BiFunction(::createPair)
            )
                .flatMap { pair ->
                    searchArticles(page + 1, pair.first, pair.second)
                        .flatMapIterable { articles ->
                            if (articles.size < pair.first) {
                                hasMorePages = false
                            }
                            articles
                        }
                        // Skip articles that are already in the results
                        .filter { article ->
                            results.find { it.feedId == article.feedId } == null
                        }
                        .toList()
                        .toObservable()
                }
                .compose(observableSchedulers())
                .doFinally { loadingSubject.onNext(false) }
                .subscribe(
                    {
                        // Clears notifications only when the first batch arrives for an empty
                        // list.
                        if (results.isEmpty())
                            analyticsService.clearNotifications()

                        // The page advances even when every article in the batch was a duplicate.
                        // Only NotificationModel instances are kept.
                        page++
                        results.addAll(it.filterIsInstance(NotificationModel::class.java))
                        emptyStateSubject.onNext(results.isEmpty())
                        resultsSubject.onNext(results)
                    },
                    { error ->
                        if (error is ApiException) {
                            // These three error types only update the empty state. Other API
                            // errors also show a dialog, but only when no results are on screen.
                            when (error.awaniErrorType) {
                                AwaniErrorException.FEED_SERVICE_DOWN,
                                AwaniErrorException.FEED_SEARCH_FAILED,
                                AwaniErrorException.ARTICLE_SEARCH_FAILED -> {
                                    emptyStateSubject.onNext(results.isEmpty())
                                }
                                else -> {
                                    if (results.isEmpty()) handleApiError(error)
                                    emptyStateSubject.onNext(results.isEmpty())
                                }
                            }
                        } else {
                            emptyStateSubject.onNext(results.isEmpty())
                        }

                    }
                )
            // Kept so that a new query can cancel this load.
            searchDisposable = disposable
            disposables.add(disposable)
        }
    }

    /**
     * Passed to zip as a BiFunction to pair the page size with the site name.
     */
    private fun createPair(pageSize: Int, siteName: String) = Pair(pageSize, siteName)
}
