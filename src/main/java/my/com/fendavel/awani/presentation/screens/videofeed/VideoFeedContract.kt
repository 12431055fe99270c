package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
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
    val viewState: ViewState
    val videoInfoSubject: VideoInfoSubject
    val output: Observable<VideoFeedContract.Output>
    fun bindViewEvents(viewEvents: ViewEvents): Disposable

    companion object Defaults {
        val EMPTY_FEED = MutableFeedModel.EMPTY_MODEL
        val EMPTY_CATEGORY = VideoCategoryModel.EMPTY_MODEL
        /**
         * Sentinel for "no position". IsValidPosition treats any negative value, including this
         * one, as invalid.
         */
        val NO_POSITION = -1
    }

    interface ViewEvents : ScreenEvents.ToggleEvents {
        val feedClicks: Observable<FeedModel>
        val feedWithFlagEvents: Observable<Pair<FeedModel, Boolean>>
        val preRollEnds: Observable<Unit>
        val deeplinkEvents: Observable<DeeplinkModel>
        val errorEvents: Observable<Throwable>
        val feedSelections: Observable<FeedModel>
        val scrollChanges: Observable<Pair<Int, Int>>
        val pageChanges: Observable<Int>
        val layoutChanges: Observable<Unit>
        val closeClicks: Observable<Unit>
        val retryClicks: Observable<Unit>
        val restartRequests: Observable<Unit>
        val shareClicks: Observable<Unit>
        val playClicks: Observable<Unit>
        val pauseClicks: Observable<Unit>
        val fullScreenClicks: Observable<Unit>
        val replayClicks: Observable<Unit>
        val muteClicks: Observable<Unit>
        val searchTextEvents: Observable<String>
        /**
         * Triple order is (position, isPlaying, isMuted), as produced by PlaybackStateProvider.
         */
        val playbackStateEvents: Observable<Triple<Long, Boolean, Boolean>>
        val feedChangeEvents: Observable<FeedModel>
        val nextFeedEvents: Observable<FeedModel>
        val autoPlayChanges: Observable<Boolean>
    }

    interface ViewState : ScreenEvents.DialogEvents {
        val feedList: Observable<List<FeedModel>>
        val isLoading: Observable<Boolean>
        val refreshFeeds: Observable<Unit>
        val showEmpty: Observable<Unit>
        val isPlaying: Observable<Boolean>
        val isPaused: Observable<Boolean>
        val videoInfos: Observable<VideoInfo>
        val autoPlayCondition: Observable<AutoPlaybackCondition>
        val isAvailable: Observable<Boolean>
        val currentFeed: Observable<FeedModel>
        val resetPlayer: Observable<Unit>
        val isAutoPlayEnabled: Observable<Boolean>
        val hideControls: Observable<Unit>
        val isVisible: Observable<Boolean>
        val feedAndFlag: Observable<Pair<FeedModel, Boolean>>
        val positionChanges: Observable<Int>
        val nextFeed: Observable<FeedModel>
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

        class NotificationOpened(val feed: NotificationModel, val autoPlay: Boolean) : Output()
    }

    interface VideoInfoSubject {
        val subject: PublishSubject<VideoInfo>
    }
}
