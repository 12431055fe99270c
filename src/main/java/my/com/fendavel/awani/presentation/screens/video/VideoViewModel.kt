/*
 * Defines the contract between the video screen's view and its view model. The view hands over its
 * event streams through bindInputs and reads state back from outputs, while output carries one-off
 * VideoState values such as navigation and messages. The subjects are push points that let code
 * outside the view feed events in, such as tab reselection, refresh requests or a new deeplink. A
 * binding lasts until the Disposable returned by bindInputs is disposed.
 */
package my.com.fendavel.awani.presentation.screens.video

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.LiveTvModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

/**
 * Extends ScreenEvents; the nested inputs and outputs extend its ToggleEvents and DialogEvents as
 * well.
 */
interface VideoViewModel : ScreenEvents {
    val outputs: VideoOutputs
    /**
     * Emits discrete screen states, kept apart from the per-property streams in outputs.
     */
    val output: Observable<VideoState>
    /**
     * Unlike inputs, which only arrive through bindInputs, these subjects can be pushed into
     * directly by any holder of the view model.
     */
    val subjects: VideoSubjects

    // Subscribes the view's input streams; the returned disposable ends the binding
    fun bindInputs(inputs: VideoInputs): Disposable

    /**
     * Each stream carries one kind of user or player event; Unit streams signal only that the
     * event happened.
     */
    interface VideoInputs : ScreenEvents.ToggleEvents {
        val backClicks: Observable<Unit>
        val rotations: Observable<Unit>
        val fullscreenClicks: Observable<Unit>
        val fullscreenChanges: Observable<Boolean>
        val categorySelections: Observable<VideoCategoryModel>
        val feedSelectionsInput: Observable<FeedModel>
        val menuClicks: Observable<Unit>
        val refreshes: Observable<Unit>
        val feedShares: Observable<FeedModel>
        val videoSelections: Observable<VideoInfo>
        val feedCompletions: Observable<FeedModel>
        val closeClicks: Observable<Unit>
        val shareClicks: Observable<Unit>
        /**
         * Pairs a feed with a String sent alongside the share request.
         */
        val feedShareRequests: Observable<Pair<FeedModel, String>>
        val liveTvSelections: Observable<LiveTvModel>
        val retryClicks: Observable<Unit>
        val playClicks: Observable<Unit>
        val nextClicks: Observable<Unit>
        val mediaSelections: Observable<PlayableMedia>
        val feedRefreshes: Observable<FeedModel>
        val adCompletions: Observable<Unit>
        val resumes: Observable<Unit>
        val pauses: Observable<Unit>
        val taps: Observable<Unit>
        val reloads: Observable<Unit>
        val progressUpdates: Observable<Int>
        val seekRequests: Observable<Unit>
        /**
         * Two optional ranges, each a pair of Ints, and either may be null; this is the same shape
         * as seekRanges in outputs.
         */
        val seekPositions: Observable<Pair<Pair<Int, Int>?, Pair<Int, Int>?>>
        val playAudio: Observable<Unit>
    }

    /**
     * Almost every member is a read-only Observable that the view subscribes to.
     */
    interface VideoOutputs : ScreenEvents.DialogEvents {
        val isVisible: Observable<Boolean>
        val isFullscreen: Observable<Boolean>
        val isLive: Observable<Boolean>
        val videoCategories: Observable<List<VideoCategoryModel>>
        val videoInfo: Observable<VideoInfo>
        val isLoading: Observable<Boolean>
        val feedType: Observable<FeedType>
        val isCasting: Observable<Boolean>
        val isMuted: Observable<Boolean>
        val message: Observable<String>
        val theme: Observable<ThemeModel>
        val isPremium: Observable<Boolean>
        val isNotified: Observable<Boolean>
        val hideControls: Observable<Unit>
        val showControls: Observable<Unit>
        val currentFeed: Observable<FeedModel>
        val relatedFeeds: Observable<List<FeedModel>>
        val title: Observable<String>
        /**
         * Exposed as a PublishSubject rather than an Observable, so holders can both emit feed
         * updates and subscribe to them.
         */
        val feedUpdates: PublishSubject<FeedModel>
        val isEmpty: Observable<Boolean>
        val isBuffering: Observable<Boolean>
        val nextAd: Observable<Advertisement.AdvertisementItem>
        val feeds: Observable<List<FeedModel>>
        val feedsState: Observable<Pair<List<FeedModel>, Boolean>>
        val position: Observable<Int>
        val isPlaying: Observable<Boolean>
        val currentMedia: Observable<PlayableMedia>
        val isAdPlaying: Observable<Boolean>
        val adItem: Observable<Advertisement.AdvertisementItem>
        val seekRanges: Observable<Pair<Pair<Int, Int>?, Pair<Int, Int>?>>
        val autoPlayCondition: Observable<AutoPlaybackCondition>
    }

    interface VideoSubjects {
        val tabReselected: PublishSubject<Unit>
        val refresh: PublishSubject<Unit>
        /**
         * A Triple of the full list, the selected feed and its index, the same three values that
         * VideoState.FeedSelected carries, but as FeedModel rather than MutableFeedModel.
         */
        val feedSelections: PublishSubject<Triple<List<FeedModel>, FeedModel, Int>>
        val enabled: PublishSubject<Boolean>
        val newDeeplink: PublishSubject<DeeplinkModel>
        val videoInfoRequests: PublishSubject<VideoInfo>
        val tabTitle: PublishSubject<String>
    }

    /**
     * Sealed, so a when over these states can be exhaustive; objects are used for states with no
     * data and classes for those with a payload.
     */
    sealed class VideoState {
        /**
         * Carries a URL alongside the text, unlike the plain message output.
         */
        class ShowMessage(val message: String, val url: String) : VideoState()
        class FeedSelected(val feeds: List<MutableFeedModel>,
                           val selectedFeed: MutableFeedModel,
                           val position: Int) : VideoState()

        /**
         * The feed defaults to null, so a category can be selected with no feed attached.
         */
        class CategorySelected(val videoCategory: VideoCategoryModel,
                               val feed: MutableFeedModel? = null) : VideoState()

        class FeedLoaded(val feed: MutableFeedModel,
                         val videoFeeds: List<MutableFeedModel>) : VideoState()

        /**
         * These singletons carry no data, so each one compares equal only to itself.
         */
        object Shown : VideoState()
        object Closed : VideoState()
        object Restarted : VideoState()
        object Dismissed : VideoState()
        class OpenUrl(val url: String) : VideoState()
        class PlayVideo(val videoInfo: VideoInfo) : VideoState()
    }

}
