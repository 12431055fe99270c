/*
 * Shared base for screen view models: it holds a container for subscriptions and a subject that
 * pushes alert dialogs to the screen. Its helpers move Rx work onto the provider's io scheduler
 * and deliver results on the main-thread scheduler. The bookmark helpers read and write through
 * the repository passed to them and change MutableFeedModel flags in place. handleApiError emits
 * on alertDialogSubject, and because a PublishSubject does not replay, only observers subscribed
 * at that moment see the dialog.
 */
package my.com.fendavel.awani.presentation.screens.base

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.core.services.network.exceptions.ApiException
import my.com.fendavel.awani.core.services.network.exceptions.AwaniErrorException

abstract class BaseViewModel(val scheduler: SchedulerProvider) : ScreenEvents {
    /**
     * Subclasses add their subscriptions here; as a var, it can be swapped for a fresh container.
     */
    protected var disposables = CompositeDisposable()

    val alertDialogSubject: PublishSubject<AlertDialogModel> = PublishSubject.create()

    /**
     * Convenience method to chain common [Scheduler] to obtain [ObservableTransformer]
     *
     */
    protected fun <T> observableSchedulers(): ObservableTransformer<T, T> =
        ObservableTransformer {
            // Upstream work is subscribed on the io scheduler and results are delivered on the
            // main-thread scheduler; singleSchedulers applies the same pair to a Single.
            it.subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread())
        }

    /**
     * Convenience method to chain common [Scheduler] to obtain [SingleTransformer]
     *
     */
    protected fun <T> singleSchedulers(): SingleTransformer<T, T> =
        SingleTransformer {
            it.subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread())
        }

    /**
     * Turns caption and playlist title into slugs and fills the template's placeholders; for
     * example "Hello, World!" becomes "hello, world!", splits into hello, world and an empty tail,
     * and joins as "hello-world-" before the trailing dash is trimmed. A null template yields the
     * fixed fallback URL.
     */
    protected fun createShareUrl(feedModel: NotificationModel, playListShareUrl: String?): String {
        val regex = "\\W+".toRegex()
        val feedTitle =
            regex
                .split(feedModel.caption.lowercase(Locale.getDefault()))
                .joinToString("-")
                .removeSuffix("-")
                .removePrefix("-")
        val playlistTitle =
            regex
                .split(feedModel.playlistTitle.lowercase(Locale.getDefault()))
                .joinToString("-")
                .removeSuffix("-")
                .removePrefix("-")
        var shareUrl = playListShareUrl
        shareUrl =
            shareUrl?.replace("{{playlistTitle}}", playlistTitle)?.replace("{{playlistId}}", feedModel.playlistId)
                ?.replace("{{feedTitle}}", feedTitle)?.replace("{{feedId}}", feedModel.feedId)
        return shareUrl ?: "https://www.newsportal.example"
    }

    // This method will snap tracking values to the nearest quartile
    // e.g. returns 0,25,50,75,100
    protected fun snapToQuartile(
        value: Int,
        total: Int,
    ): Int {
        // Expects value between 0 and total; a result above 100 or below 0 leaves first or last
        // with no match, and they throw.
        val result = (value.toDouble() / total.toDouble() * 100).toInt()
        val otherQuartiles = listOf(0, 25, 50, 75, 100)
        val higherQuartile = otherQuartiles.first { result <= it }
        // Example: 30 of 100 gives 30, with higher 50 and lower 25, so 20 >= 5 returns 25. An
        // exact tie also goes to the lower quartile.
        val lowerQuartile = otherQuartiles.last { it <= result }
        // if presented value is closer to the lower quartile than higher quartile then returns the lower quartile
        return if (higherQuartile - result >= result - lowerQuartile) lowerQuartile else higherQuartile
    }

    protected fun injectBookmarkState(
        feeds: List<FeedModel>,
        notificationRepository: NotificationRepository,
    ): Observable<List<FeedModel>> =
        notificationRepository
            .getUnreadNotifications()
            .map { feeds to it }
            .compose(observableSchedulers())
            .map {
                // Runs on the main thread after compose and sets the flags on the same list
                // instances again for every repository emission.
                for (feed in it.first) {
                    val notificationModel = it.second.find { notificationModel -> feed.feedId == notificationModel.feedId }
                    if (feed is MutableFeedModel) {
                        // A feed is bookmarked exactly when some unread notification shares its
                        // feedId; feeds that are not MutableFeedModel keep their state.
                        feed.isBookmarked = notificationModel != null
                    }
                }
                it.first
            }

    fun handleApiError(throwable: Throwable) {
        // Only an ApiException whose type is in this list raises the technical error dialog; any
        // other throwable or type is ignored here.
        if (throwable is ApiException) {
            if (throwable.awaniErrorType == AwaniErrorException.UNKNOWN ||
                throwable.awaniErrorType == AwaniErrorException.UNCAUGHT ||
                throwable.awaniErrorType == AwaniErrorException.UNSPECIFIED ||
                throwable.awaniErrorType == AwaniErrorException.UNAUTHORIZED ||
                throwable.awaniErrorType == AwaniErrorException.EXTERNAL_SERVICE_TIMEOUT ||
                throwable.awaniErrorType == AwaniErrorException.EXTERNAL_SERVICE_FAILURE ||
                throwable.awaniErrorType == AwaniErrorException.EXTERNAL_SERVICE_INVALID_REQUEST ||
                throwable.awaniErrorType == AwaniErrorException.EXTERNAL_SERVICE_INVALID_RESPONSE ||
                throwable.awaniErrorType == AwaniErrorException.ERROR_API_GATEWAY
            ) {
                alertDialogSubject.onNext(AlertDialogModel.TECHNICAL_ERROR_DIALOG)
            }
        }
    }

    protected fun toggleBookmark(
        feedModel: NotificationModel,
        notificationRepository: NotificationRepository,
    ): Observable<Unit> =
        when (feedModel) {
            is MutableFeedModel -> {
                // The flag flips before the repository call, so the model shows the new state at
                // once.
                val bookmark = !feedModel.isBookmarked
                feedModel.isBookmarked = bookmark
                if (bookmark) {
                    notificationRepository
                        .saveBookmark(feedModel)
                } else {
                    // When unbookmarking, the Observable returned is the one from removeBookmark.
                    notificationRepository
                        .hideNotification(feedModel)
                    notificationRepository
                        .removeBookmark(feedModel)
                }
            }
            else -> Observable.just(Unit)
        }

    protected fun updateAudioClipStates(
        items: List<AudioClipModel>,
        metaData: AudioClipModel?,
        playbackState: String?,
    ) {
        if (items.isEmpty()) return
        // reset indicator
        for (item in items) {
            item.buffering = false
            item.playing = false
            item.selected = false
        }
        if (metaData != null && playbackState != null) {
            // Only the first item whose mediaId matches is marked.
            val item = items.indexOfFirst { it.mediaId == metaData.mediaId }
            if (item > -1) {
                items[item].apply {
                    // update the selected indicator
                    buffering = playbackState == "BUFFERING"
                    playing = playbackState == "PLAYING"
                    // Any matched state is selected; a state such as "PAUSED" leaves buffering and
                    // playing false.
                    selected = true
                }
            }
        }
    }
}
