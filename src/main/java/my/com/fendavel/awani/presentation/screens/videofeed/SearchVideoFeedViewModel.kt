/*
 * Builds a video feed from search results, fetching pages from the content repository with the
 * current search text and appending each page to the shared feed queue. startScreen sets up the
 * page counter and queue, adds bookmark state, publishes the list and selects the current video.
 * Refresh requests fetch the page after currentIndex. Paging state is held in currentIndex,
 * feedQueue and canLoadMore, and loadingState keeps fetches from overlapping.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.Pair
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository

open class SearchVideoFeedViewModel(
    scheduler: SchedulerProvider,
    configRepository: ConfigRepository,
    contentRepository: ContentRepository,
    notificationRepository: NotificationRepository,
    analyticsService: FeedCallback,
    selectedFeed: MutableFeedModel,
    allFeeds: List<MutableFeedModel>,
    private val startPage: Int,
    private val currentSearchText: String,
    loggerService: LoggerService
) : DefaultVideoFeedViewModel(scheduler, configRepository,
    contentRepository, notificationRepository, analyticsService, selectedFeed, allFeeds, loggerService) {
    // Cleared once a page comes back with fewer results than the page size
    private var canLoadMore = true

    override fun onRefreshRequested() {
        getVideoSearchResults()
    }

    /**
     * The selection output carries the accumulated queue and the last fetched page number along
     * with the chosen feed.
     */
    override fun buildFeedOutput(feed: FeedModel): VideoFeedContract.Output =
        VideoFeedContract.Output.FeedSelected(feed, feedQueue, currentIndex)

    override fun startScreen() {
        // A currentIndex of 0 counts as unset, so startPage is applied only on the first start and
        // later starts keep the pages already loaded.
        if (currentIndex == 0) {
            currentIndex = startPage
        }
        if (feedQueue.isEmpty()) {
            feedQueue.addAll(getFeedsList())
        }
        injectBookmarkState(feedQueue, notificationRepository)
                // Without bookmark state, the queued feeds are still shown and selected.
                .onErrorReturn { feedQueue }
                .compose(observableSchedulers())
                .subscribe({
                    feedListSubject.onNext(it)
                    // When no video has been chosen yet, this falls back to the current feed at
                    // position 0L, which the !! on the next line relies on.
                    if (currentVideoInfo == null) {
                        currentVideoInfo = VideoInfo(currentFeed, 0L)
                    }
                    feedSelections.onNext(Pair(currentVideoInfo!!.feedModel, isPlaybackActive))
                }, {

                })
    }

    override val sourceName: String
        get() = "Search Results"

    protected open fun fetchPage(page: Int, pageSize: Int, site: String): Observable<List<MutableFeedModel>> =
        contentRepository.getVideoFeed(page, pageSize, currentSearchText, site)

    protected fun getVideoSearchResults() {
        // loadingState must already hold a value or the !! throws; while a fetch is running or
        // after a short page, this call does nothing.
        if (!loadingState.value!! && canLoadMore) {
            loadingState.onNext(true)
            resumeSignals.onNext(false)
            controlsVisible.onNext(false)
            // The value from configRepository.retryCount is used as the page size and paired with
            // the edition name, and each pair it emits triggers a page fetch.
            disposables.add(Observable.combineLatest(
                configRepository.retryCount,
                Observable.just(configRepository.getEditionName()),
                BiFunction<Int, String, Pair<Int, String>> { pageSize, siteName -> Pair(pageSize, siteName) }
            ).flatMap({
                fetchPage(currentIndex + 1, it.first, it.second).flatMapIterable { video ->
                    if (video.size < it.first) {
                        canLoadMore = false
                    }
                    video
                }.filter { video ->
                    // Skip videos that are already queued
                    feedQueue.none { it.feedId == video.feedId }
                }.toList().toObservable()
            })
                .compose(observableSchedulers())
                .doFinally { loadingState.onNext(false) }
                .subscribe({ searchResults ->
                    currentIndex += 1
                    // currentIndex advances even when results were dropped: 10 results with 3
                    // already queued append 7 and still move on a page.
                    feedQueue.addAll(searchResults.filterIsInstance<MutableFeedModel>())
                    resumeSignals.onNext(feedQueue.isEmpty())
                    feedListSubject.onNext(feedQueue)
                }, {
                    // On failure the counter and queue stay unchanged, and both streams receive
                    // whether the queue is empty.
                    resumeSignals.onNext(feedQueue.isEmpty())
                    controlsVisible.onNext(feedQueue.isEmpty())
                })
            )
        }
    }
}
