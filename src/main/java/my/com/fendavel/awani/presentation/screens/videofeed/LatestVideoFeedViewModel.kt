/*
 * Extends the default video feed view model to page through a channel's latest videos. startScreen
 * fills the shared feedQueue, adds bookmark state, publishes the list and the current selection,
 * and starts fetchLatestVideo when only one video is queued. Each fetch gets the notification
 * token and edition name, requests page currentIndex + 1, drops videos already queued, appends the
 * rest and republishes the queue. loadingState blocks overlapping fetches, and hasMore stops
 * paging after a short page or a 404.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.core.services.network.exceptions.ApiException

class LatestVideoFeedViewModel(
    scheduler: SchedulerProvider,
    configRepository: ConfigRepository,
    contentRepository: ContentRepository,
    notificationRepository: NotificationRepository,
    analyticsService: FeedCallback,
    selectedFeed: MutableFeedModel,
    allFeeds: List<MutableFeedModel>,
    private val startPage: Int,
    private val videoOrigin: String,
    loggerService: LoggerService
) : DefaultVideoFeedViewModel(
    scheduler,
    configRepository,
    contentRepository,
    notificationRepository,
    analyticsService,
    selectedFeed,
    allFeeds,
    loggerService
) {

    /**
     * Once false, fetchLatestVideo does nothing; nothing in this class sets it back to true.
     */
    private var hasMore: Boolean = true

    override fun buildFeedOutput(feed: FeedModel): VideoFeedContract.Output {
        return VideoFeedContract.Output.FeedSelected(feed, feedQueue, currentIndex)
    }

    override fun onRefreshRequested() {
        fetchLatestVideo()
    }

    override val sourceName: String
        get() = videoOrigin

    protected override fun startScreen() {
        // A zero index is read as not yet started, so paging begins from startPage.
        if (currentIndex == 0)
            currentIndex = startPage

        if (feedQueue.isEmpty())
            feedQueue.addAll(getFeedsList())

        injectBookmarkState(feedQueue, notificationRepository)
            .onErrorReturn { feedQueue }
            .compose(observableSchedulers())
            .subscribe({ list ->
                feedListSubject.onNext(list)
                // With no prior selection, playback starts on currentFeed at position 0L.
                if (currentVideoInfo == null)
                    currentVideoInfo = VideoInfo(
                            currentFeed,
                            0L
                        )

                feedSelections.onNext(Pair(currentVideoInfo!!.feedModel, isPlaybackActive))

                // A queue of one video, such as a single opened item, triggers a fetch for more.
                if (feedQueue.size == 1)
                    fetchLatestVideo()
            }, {
            })
    }

    private fun fetchLatestVideo() {
        // Returns early while a fetch is in flight; expects loadingState to already hold a value.
        if (loadingState.value!!)
            return
        if (hasMore) {
            loadingState.onNext(true)
            resumeSignals.onNext(false)
            controlsVisible.onNext(false)

            // This value is sent as the page size and compared with the returned size.
            val count = configRepository.getAppVersionCode()
            // With currentIndex 2, this requests page 3.
            val page = currentIndex + 1

            val observable = configRepository.getNotificationToken()
                .flatMap({ Observable.just(configRepository.getEditionName()) }, { token: String, edition: String ->
                    Pair(token, edition)
                })
                .flatMap { contentRepository.getFeedByChannel(it.first, page, count, it.second) }
                .flatMapIterable({
                    // a short page means there are no further videos
                    if (it.size < count)
                        // With count 20 and 12 items returned, hasMore becomes false but the 12
                        // items still pass on.
                        hasMore = false
                    it
                })
                // skip videos already in the queue
                .filter { !feedQueue.any { feedModel -> feedModel.feedId == it.feedId } }
                .toList()
                .toObservable()
                .flatMap { injectBookmarkState(it, notificationRepository).compose(observableSchedulers()) }
                .compose(observableSchedulers())
                .doFinally { loadingState.onNext(false) }
            disposables.add(observable
                .subscribe({
                    // The index advances even when every returned video was a duplicate.
                    currentIndex++
                    if (it.isEmpty()) {
                        // An empty result resumes playback only after the first fetched page, when
                        // currentIndex is 1.
                        resumeSignals.onNext(currentIndex == 1)
                    } else {
                        feedQueue.addAll(it)
                        feedListSubject.onNext(feedQueue)
                    }
                }, {
                    // A 404 ends paging; other errors leave hasMore set so a later refresh can
                    // retry.
                    if (it is ApiException && it.apiResponseCode == 404)
                        hasMore = false
                    // Controls are shown only when nothing is queued.
                    controlsVisible.onNext(feedQueue.isEmpty())
                }))
        }
    }
}
