/*
 * Loads and pages a video feed for one category. startScreen either fetches the first page or
 * republishes the queued feeds with bookmark state, and refresh and error retry fetch the next
 * page. Each fetch asks contentRepository for a page and drops feeds already queued or repeated.
 * It then adds bookmark state, appends the page to feedQueue and publishes it. loadingState blocks
 * overlapping fetches, hasMorePages stops paging after a short page, and currentIndex counts the
 * pages handled.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository

class CategoryVideoFeedViewModel(
    scheduler: SchedulerProvider,
    configRepository: ConfigRepository,
    contentRepository: ContentRepository,
    notificationRepository: NotificationRepository,
    analyticsService: FeedCallback,
    private val videoCategoryModel: VideoCategoryModel,
    loggerService: LoggerService,
    feedToPlay: MutableFeedModel
) : DefaultVideoFeedViewModel(
    scheduler,
    configRepository,
    contentRepository,
    notificationRepository,
    analyticsService,
    feedToPlay,
    listOf(),
    loggerService
) {

    private val initialFeed = feedToPlay

    /**
     * Becomes false once a page returns fewer items than requested, after which
     * fetchVideoByCategory does nothing, even on refresh or retry.
     */
    private var hasMorePages = true

    override val sourceName: String
        get() = "Kategori"

    override fun onRefreshRequested() {
        fetchVideoByCategory()
    }

    override fun onErrorRetry() {
        fetchVideoByCategory()
    }
    /**
     * Returns Dismissed whatever feed is passed.
     */
    override fun buildFeedOutput(feed: FeedModel): VideoFeedContract.Output {
        return VideoFeedContract.Output.Dismissed
    }

    override fun startScreen() {
        // An empty queue triggers a first fetch; otherwise the queue is republished and the
        // current video selected again.
        if (feedQueue.isEmpty()) {
            fetchVideoByCategory()
        } else {
            injectBookmarkState(feedQueue, notificationRepository)
                .compose(observableSchedulers())
                .subscribe({
                    feedListSubject.onNext(it)
                    feedSelections.onNext(currentVideoInfo!!.feedModel to isPlaybackActive)
                }) { /* errors are ignored */ }
        }
    }

    private fun fetchVideoByCategory() {
        // loadingState must already hold a value here; a true value or an exhausted feed makes the
        // call a no-op.
        if (loadingState.value!!.not() && hasMorePages) {
            loadingState.onNext(true)
            controlsVisible.onNext(false)
            resumeSignals.onNext(false)
            // This count is both the page size sent and the threshold for a short page.
            val count = configRepository.getAppVersionCode()
            // currentIndex only advances when a page is handled, so after a failure the same page
            // is requested again, for example page 1 while currentIndex is 0.
            val pageIndex = currentIndex + 1
            disposables.add(
                Observable.just(configRepository.getEditionName())
                    .flatMap {
                        contentRepository.getSearchFeed(videoCategoryModel.videoParam, pageIndex, count, it)
                    }
                    .flatMapIterable {
                        // a short page means there is nothing more to load
                        if (it.size < count) {
                            hasMorePages = false
                        }
                        val list = it.toMutableList()
                        // the feed the screen was opened with goes first
                        if (initialFeed != VideoFeedContract.EMPTY_FEED) list.add(0, initialFeed)
                        list
                    }
                    .filter { item -> feedQueue.none { it.feedId == item.feedId } }
                    .distinct { it.feedId }
                    .toList()
                    .toObservable()
                    .flatMap {
                        injectBookmarkState(it, notificationRepository)
                            .compose(observableSchedulers())
                    }
                    .compose(observableSchedulers())
                    .doFinally {
                        // Runs on success and on error, so a later fetch is not blocked.
                        loadingState.onNext(false)
                    }
                    .subscribe({
                        // Counts a page even when filtering left it empty.
                        currentIndex += 1
                        if (it.isEmpty()) {
                            // An empty first page sends true; an empty later page sends false.
                            resumeSignals.onNext(currentIndex == 1)
                        } else {
                            feedQueue.addAll(it)
                            feedListSubject.onNext(feedQueue)

                            // Only the first page sets the current feed, at position 0L with
                            // playback inactive.
                            if (currentIndex == 1) {
                                currentFeed = feedQueue[0]
                                currentVideoInfo = VideoInfo(currentFeed, 0L)
                                feedSelections.onNext(currentVideoInfo!!.feedModel to false)
                            }
                        }
                    }) {
                        // On failure, controls are shown only when nothing is queued.
                        controlsVisible.onNext(feedQueue.isEmpty())
                    }
            )
        }
    }

}
