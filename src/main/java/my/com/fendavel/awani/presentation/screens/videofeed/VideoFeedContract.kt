package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

/**
 * Contract between the video feed screen and its view model. The view supplies ViewEvents and
 * renders ViewState, and navigation leaves through output.
 */
interface VideoFeedContract : ScreenEvents {
    /**
     * The view state; reading it marks the stored VideoInfo to be restored on the next start.
     */
    fun get(): ViewState
    fun input(): VideoInfoSubject
    val output: Observable<VideoFeedContract.Output>
    fun set(viewEvent: ViewEvents): Disposable

    companion object Defaults {
        val EMPTY_FEED = MutableFeedModel.EMPTY_MODEL
        val EMPTY_CATEGORY = VideoCategoryModel.EMPTY_MODEL
        /**
         * Sentinel for "no position". IsValidPosition treats any negative value, including this
         * one, as invalid.
         */
        val NO_POSITION = -1
    }

    interface ViewEvents {
        /** Close button: the feed shown when the screen is left. */
        fun feedItemClicked(): Observable<FeedModel>
        /** Back press: the feed shown when the screen is left. */
        fun feedTitleClicked(): Observable<FeedModel>
        /**
         * Triple order is (position, isPlaying, isMuted), as produced by PlaybackStateProvider.
         */
        fun fullScreenClicked(): Observable<Triple<Long, Boolean, Boolean>>
        fun adStarted(): Observable<Unit>
        fun adCompleted(): Observable<Unit>
        fun bookmarkClicked(): Observable<FeedModel>
        fun shareClicked(): Observable<FeedModel>
        /** The position to scroll to after a video completed (the next one). */
        fun scrollPositionChanged(): Observable<Int>
        /** A row asks its feed to be played; the flag tells whether it was already playing. */
        fun playVideo(): Observable<Pair<FeedModel, Boolean>>
        fun playClicked(): Observable<Unit>
        fun videoStopped(): Observable<Unit>
        /** Playback progress as (current, total) seconds. */
        fun progressChanged(): Observable<Pair<Int, Int>>
        /** The list reached its end: the next page is asked for. */
        fun refreshRequested(): Observable<Unit>
        fun retryClicked(): Observable<Unit>
        fun screenStarted(): Observable<Unit>
        fun screenResumed(): Observable<Unit>
        fun playbackError(): Observable<Throwable>
        /** The connectivity flag. */
        fun visibilityChanged(): Observable<Boolean>
        fun fullScreenClosed(): Observable<Unit>
        fun screenPaused(): Observable<Unit>
        fun adLoadFailed(): Observable<String>
        /** The user moved to another row: its start begins at 0 and plays. */
        fun replayRequested(): Observable<Unit>
        fun scrollEnabledChanged(): Observable<Boolean>
        fun deeplinkReceived(): Observable<DeeplinkModel>
    }

    interface ViewState {
        val alertDialogs: Observable<AlertDialogModel>
        fun loading(): Observable<Boolean>
        fun bookmarkChanged(): Observable<FeedModel>
        fun videoInfo(): Observable<VideoInfo>
        fun showControls(): Observable<Boolean>
        fun resumePlayback(): Observable<Boolean>
        fun onResumed(): Observable<Unit>
        fun muted(): Observable<Boolean>
        fun pause(): Observable<Unit>
        fun resumeAd(): Observable<Unit>
        fun visibility(): Observable<Boolean>
        fun playNext(): Observable<Unit>
        fun feeds(): Observable<List<FeedModel>>
        fun selectedFeed(): Observable<Pair<FeedModel, Boolean>>
        fun scrollToPosition(): Observable<Int>
        fun playbackFailed(): Observable<FeedModel>
        fun autoPlaybackCondition(): Observable<AutoPlaybackCondition>
        fun scrollEnabled(): Observable<Boolean>
        fun replayVisible(): Observable<Boolean>
    }

    sealed class Output {
        class LinkShown(val message: String, val url: String) : Output()
        class VideoSelected(val videoInfo: VideoInfo) : Output()
        object Dismissed : Output()
        /**
         * Carries the whole list and the selected index so the next screen can page through the
         * same feeds.
         */
        class FeedSelected(val selectedFeed: FeedModel, val feeds: List<FeedModel>, val index: Int) : Output()
        class Message protected constructor() : Output() {
            val message: String? = null
        }

        class NotificationOpened(val notification: NotificationModel, val autoPlay: Boolean) : Output()
    }

    interface VideoInfoSubject {
        val subject: PublishSubject<VideoInfo>
    }
}
