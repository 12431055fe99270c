/*
 * Defines the contract between the video player fragment and its view model. The fragment feeds UI
 * and playback events through VideoPlayerInputs by calling bindInputs. The view model answers
 * through VideoPlayerOutputs and publishes screen-level states on output, which the coordinator
 * watches for Loaded.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

/**
 * output carries coarse screen states for the coordinator, while outputs carries the individual
 * signals the fragment renders.
 */
interface VideoPlayerViewModel : ScreenEvents {
    val output: Observable<VideoPlayerState>
    val outputs: VideoPlayerOutputs

    /**
     * The caller owns the returned Disposable and must dispose of it to stop the view model from
     * observing the inputs.
     */
    fun bindInputs(inputs: VideoPlayerInputs): Disposable

    sealed class VideoPlayerState {
        /**
         * Loaded is currently the only state, so any emission on output is a Loaded that carries
         * its VideoInfo.
         */
        class Loaded(val videoInfo: VideoInfo) : VideoPlayerState()
    }
    interface VideoPlayerActions {

    }
    interface VideoPlayerInputs {
        val onPreviousClicks: Observable<Unit>
        val onFullscreenClicks: Observable<Unit>
        val onPlayClicks: Observable<Unit>
        val pauseScreen: Observable<PlayerState>
        val videoCompleted: Observable<Unit>
        val screenLifecycle: Observable<Unit>
        val onReplayClicks: Observable<Unit>
        val deeplinks: Observable<DeeplinkModel>
        val errorMessages: Observable<String>
        val networkAvailable: Observable<Boolean>
        val playAudio: Observable<Boolean>
        val shareRequests: Observable<Unit>
        val pressDisableFullScreenButton: Observable<PlayerState>
        /**
         * Emits a pair of integers, and the two values are passed through as they are.
         */
        val qualityChanges: Observable<Pair<Int, Int>>
    }

    /**
     * Extends the dialog events from ScreenEvents, so the fragment can also observe dialog signals
     * from the same outputs object.
     */
    interface VideoPlayerOutputs : ScreenEvents.DialogEvents {
        val loading: Observable<Boolean>
        val fullscreen: Observable<Boolean>
        val video: Observable<VideoInfo>
        val playing: Observable<Boolean>
        val close: Observable<Unit>
        val retry: Observable<Unit>
        val showControls: Observable<Unit>
    }
}
