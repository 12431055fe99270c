/*
 * Runs a full-screen video player by connecting the player from the base class, an on-screen
 * control overlay and a view model. Player callbacks, overlay callbacks and fragment lifecycle
 * events are pushed into PublishSubjects, which are handed to the view model as one input object
 * in setViewModelViewEvent. The view model's outputs are subscribed in bindViewData and drive
 * playback, overlay state, the loading and error views, and the screen orientation. setupViews
 * must run before any player callback or output reaches this class, because it assigns the
 * lateinit playerControl that nearly every handler touches. Every subscription is added to
 * disposeBag, so its lifetime is whatever that bag's owner gives it.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.orientation.OrientationListenerFactory
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.VideoPlayerFragmentBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.video.BaseVideoFragment
import my.com.fendavel.player.AstroPlayer
import my.com.fendavel.player.PlayerEventListener
import my.com.fendavel.player.model.VisualQuality

class VideoPlayerFragment : BaseVideoFragment<VideoPlayerViewModel, VideoPlayerFragmentBinding>() {

    /**
     * PublishSubjects replay nothing, so an event emitted before the view model subscribes through
     * bindInputs is dropped rather than queued.
     */
    private val pausedEvents: PublishSubject<Unit> = PublishSubject.create()
    private val completeEvents: PublishSubject<Unit> = PublishSubject.create()
    private val pauseRequests: PublishSubject<Unit> = PublishSubject.create()
    private val fullScreenTaps: PublishSubject<Unit> = PublishSubject.create()
    private val firstFrameEvents: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Carries the raw state strings from the buffer listener; it feeds both errorMessages and
     * playAudio, and playAudio maps only "PLAYING" to true.
     */
    private val playerStateEvents: PublishSubject<String> = PublishSubject.create()
    private val closeEvents: PublishSubject<Unit> = PublishSubject.create()
    private val resumeEvents: PublishSubject<Unit> = PublishSubject.create()
    private val disableFullScreenPresses: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Assigned only in setupPlayerControl; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerControl: PlayerView2
    /**
     * One shared instance is attached in setupPlayerControl and detached in removePlayerView, so
     * the detach call matches the listener that was attached. Each overlay callback becomes either
     * a direct player action or an emission on one of the subjects above.
     */
    private val controlListener: PlayerController = object : PlayerController {
        override fun play() {
            seekByTenSeconds(true)
        }

        override fun stop() {
        }

        override fun setFullscreen(fullscreen: Boolean) {
            setMuted(fullscreen)
        }

        override fun onPause() {
            pauseRequests.onNext(Unit)
        }

        override fun setMutedState(muted: Boolean) {
            if (!muted) closeEvents.onNext(Unit)
        }

        override fun seekTo(position: Long) {
            seekPlayerTo(position)
        }

        override fun toggleMute() {
            fullScreenTaps.onNext(Unit)
        }

        override fun toggleControls() {
            seekByTenSeconds(false)
        }

        override fun pause() {
        }

        override fun onBackPressed() {
            closeEvents.onNext(Unit)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): VideoPlayerFragmentBinding =
        VideoPlayerFragmentBinding.inflate(inflater)

    private val hostActivity: AppCompatActivity
        get() = activity as AppCompatActivity

    /**
     * Set when a portrait configuration change arrives while the fragment is inactive, and cleared
     * only inside the fullscreen output handler in bindViewData.
     */
    private var pendingPortrait = false

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()

        // When viewModel is null no inputs are bound, and every subject emits to no one.
        viewModel?.let { videoPlayerViewModel ->
            val viewEvent = object : VideoPlayerViewModel.VideoPlayerInputs {
                override val onPreviousClicks: Observable<Unit>
                    get() = pauseRequests

                override val onFullscreenClicks: Observable<Unit>
                    get() = fullScreenTaps
                override val onPlayClicks: Observable<Unit>
                    get() = closeEvents
                // The map runs at emission time, so each snapshot holds the player's position,
                // mute and play state at the moment the pause event fires.
                override val pauseScreen: Observable<PlayerState>
                    get() = pausedEvents.map { createPlaybackSnapshot() }
                override val videoCompleted: Observable<Unit>
                    get() = completeEvents
                override val screenLifecycle: Observable<Unit>
                    get() = observeAppearsV2()
                override val onReplayClicks: Observable<Unit>
                    get() = firstFrameEvents
                override val deeplinks: Observable<DeeplinkModel>
                    get() = deeplinkStream
                override val errorMessages: Observable<String>
                    get() = playerStateEvents
                override val networkAvailable: Observable<Boolean>
                    get() = observeActivityToggle()
                override val playAudio: Observable<Boolean>
                    get() = playerStateEvents.map { it == "PLAYING" }
                override val shareRequests: Observable<Unit>
                    get() = resumeEvents
                override val pressDisableFullScreenButton: Observable<PlayerState>
                    get() = disableFullScreenPresses.map { createPlaybackSnapshot() }

                override val qualityChanges: PublishSubject<Pair<Int, Int>>
                    get() = progressSubject
            }

            // bindInputs may return null, and disposedBy is reached only for a non-null result.
            videoPlayerViewModel.bindInputs(viewEvent)?.disposedBy(disposeBag)
        }
    }

    /**
     * Order matters: setupPlayerControl must come before setupFullScreenLayout and the click
     * listener below, because both use playerControl.
     */
    override fun setupViews() {
        super.setupViews()

        // Set Default Mode
        applyInitialModes()

        bindPlayerView()

        registerPlayerCallbacks()

        setupPlayerControl()

        setupFullScreenLayout()

        // playerControl is passed as the overlay's click listener, so PlayerView2 has to implement
        // View.OnClickListener.
        binding.frameOverlay.setOnClickListener(playerControl)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only a change to portrait is handled here; other orientations get only the superclass
        // behaviour.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On fragment not active, pending for portrait mode
            if (!isActive()) {
                // Returning early skips the button update and the disableFullScreenPresses
                // emission; the deferred request is resolved later when the fullscreen output
                // fires.
                pendingPortrait = true
                return
            }

            player?.setFullScreenButtonState(AstroPlayer.FullScreenButtonState.IN_PORTRAIT)

            // The emission is mapped to a PlayerState snapshot and reaches the view model as
            // pressDisableFullScreenButton.
            disableFullScreenPresses.onNext(Unit)
        }
    }

    override fun onPause() {
        // Emitted before super.onPause() and before the system UI is shown again, so the snapshot
        // reads the player before any of that runs.
        pausedEvents.onNext(Unit)

        UiUtils.showSystemUi(hostActivity)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        UiUtils.hideSystemUi(hostActivity)

        // Emitted after super.onResume() and after the system UI is hidden, and it reaches the
        // view model as shareRequests.
        resumeEvents.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()

        viewModel?.outputs?.let { outputs ->
            outputs.video.subscribe({

                // A live item shows the thumbnail; handleComplete later treats that visibility as
                // the live TV marker.
                if (it.isLiveTv) {
                    binding.thumbnail.visibility = View.VISIBLE
                    playerControl.hideControls()
                }

                // A prepared player shows the overlay, loads the URL and restores the saved
                // position. Otherwise the overlay is hidden, the control view is removed from the
                // container and playback simply resumes.
                if (player?.isPrepared() == true) {
                    binding.frameOverlay.visibility = View.VISIBLE

                    // A null ad tag means no ad: with watchedAd true, only the feed URL is passed.
                    player?.playVideoWithAd(it.feedModel.videoUrl, if (it.watchedAd) null else it.adTagURI)
                    player?.seekTo(it.position)
                } else {
                    binding.frameOverlay.visibility = View.GONE

                    removePlayerView()
                    player?.play()
                }

                playerControl.setMuted(it.isMuted)

                player?.setFullScreenButtonState(AstroPlayer.FullScreenButtonState.IN_LANDSCAPE)
            }, {}).disposedBy(disposeBag)

            outputs.close.subscribe({
                setPlaying(true)
            }, {}).disposedBy(disposeBag)

            outputs.showControls.subscribe({
                setPlaying(false)
            }, {}).disposedBy(disposeBag)

            outputs.loading.subscribe({
                // The connection error layout is visible exactly when loading is false, and hidden
                // while loading is true.
                UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !it)
            }, {}).disposedBy(disposeBag)

            outputs.fullscreen.subscribe({
                if (it) {
                    // Posting to the main looper runs the orientation change after the current
                    // emission returns, on the main thread, whatever thread emitted it.
                    Handler(Looper.getMainLooper()).post {
                        requestOrientation(OrientationListenerFactory.MODE_SENSOR)
                        if (pendingPortrait) {
                            setOrientation(Configuration.ORIENTATION_LANDSCAPE)
                            // Clearing the flag here makes the deferred landscape switch happen
                            // once per inactive portrait change.
                            pendingPortrait = false
                        }
                    }
                }
            }, {}).disposedBy(disposeBag)

            outputs.playing.subscribe({
                if (it) {
                    // Pauses the controls held by the root activity, if there is one; nothing
                    // happens when the root activity or its controls are null.
                    getRootActivity()?.playerControls?.pause()
                }
            }, {}).disposedBy(disposeBag)

            outputs.retry.subscribe({
                setOrientation(Configuration.ORIENTATION_PORTRAIT)
            }, {}).disposedBy(disposeBag)
        }
    }

    /**
     * Moves the position by 10 000 ms and clamps it. With a 60 000 ms duration and 55 000 ms
     * position, forward gives 65 000, which exceeds the length, so the target becomes 59 000.
     * Going backward from 4 000 gives -6 000, which clamps to 0. When the duration is 0 or the
     * player is null, no seek happens.
     */
    fun seekByTenSeconds(isForward: Boolean) {
        showLoading()
        val seekTimePatch = 1
        var newPosition: Long = 0
        val length = player?.getDuration()?.toInt() ?: 0
        val seekTime: Int = player?.getPosition()?.toInt() ?: 0
        if (length > 0) {
            newPosition = if (isForward) {
                (seekTime + (seekTimePatch * 10000)).toLong()
            } else {
                (seekTime - (seekTimePatch * 10000)).toLong()
            }
            if (newPosition > length) {
                // The target is clamped to one second before the end instead of exactly the end.
                newPosition = length.toLong() - 1000
            } else if (newPosition < 0) {
                newPosition = 0
            }
            Log.d(TAG, "Seek To $newPosition")

            player?.seekTo(newPosition)
            // Updates the overlay at once instead of waiting for the next time callback from
            // handleTimeUpdate.
            playerControl.seekTo(newPosition)
            playerControl.updatePosition(length.toLong())
        }
    }

    private fun setMuted(isMuted: Boolean) {
        player?.setMuted(isMuted)
    }

    private fun seekPlayerTo(seekTime: Long) {
        // The spinner stays until handlePlayerState sees PLAYING, IDLE or PAUSED, or until the
        // first frame arrives.
        showLoading()
        Log.d(TAG, "Seek To $seekTime")
        player?.seekTo(seekTime)
    }

    private fun setPlaying(isPlaying: Boolean) {
        if (!isPlaying) {
            player?.pause()
        } else {
            player?.play()
        }

        // The overlay's play state is updated even when player is null, so the two can differ.
        playerControl.setPlaying(isPlaying)
    }

    private fun createPlaybackSnapshot(): PlayerState =
        PlayerState(player?.getPosition() ?: 0L, player?.isMuted() ?: true, player?.isPlaying() ?: true)

    private fun setupPlayerControl() {
        // A new VideoPlayerControls is created on every call. The cast is needed because
        // initialize is not part of the PlayerView2 type, and context!! throws if the fragment has
        // no context.
        playerControl = VideoPlayerControls()
        if (!playerControl.isInitialized()) {
            (playerControl as VideoPlayerControls).initialize(context!!, Orientation.LANDSCAPE)
        }

        val view = playerControl.getView()
        // A View can have only one parent, so it must be removed from any earlier container before
        // addView; otherwise addView throws IllegalStateException.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        binding.frameContainer.addView(view)

        playerControl.attachController(controlListener)
    }

    private fun showLoading() {
        // bindingOrNull turns calls that arrive after the view is gone into no-ops.
        bindingOrNull?.progressBar?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        bindingOrNull?.progressBar?.visibility = View.GONE
    }

    companion object {
        private val TAG = VideoPlayerFragment::class.java.simpleName
    }

    private fun bindPlayerView() {
        player?.changePlayer(binding.player)
    }

    private fun registerPlayerCallbacks() {
        // Most callbacks below only log. The time, first-frame, buffer, fullscreen, ad and
        // complete callbacks also change state or emit events.
        player?.setOnTimeListener { position: Long, duration: Long -> this.handleTimeUpdate(position, duration) }
        player?.setOnFirstFrameListener { this.handleFirstFrame() }
        player?.setOnBufferListener { this.handlePlayerState(it) }
        player?.setOnIdleListener { this.logIdle(it) }
        player?.setOnErrorListener { this.logError(it) }

        player?.setOnSurfaceDestroyedListener(NoopPlayerCallback.INSTANCE)
        player?.setOnVideoSizeChangedListener { width, height ->
            this.onVideoSizeChanged(
                width,
                height
            )
        }
        player?.setOnSeekedListener { this.logSeeked() }
        player?.setOnFullscreenListener { this.handleFullscreenChanged(it) }
        player?.setOnCaptionsListListener { this.logCaptionList(it) }
        player?.setOnVisualQualityListener { this.logVisualQuality(it) }
        player?.setOnAudioTracksListener { this.logAudioTracks(it) }
        player?.setOnAudioTrackChangedListener { this.logAudioTrackChanged(it) }
        // Only the ad listener's onPause does anything: it emits firstFrameEvents, which reaches
        // the view model as onReplayClicks. Every other ad event is ignored.
        player?.setOnAdListener(object : PlayerEventListener {
            override fun onPause() {
                firstFrameEvents.onNext(Unit)
            }

            override fun onStart() {
            }

            override fun onStop() {
            }

            override fun onResume() {
            }

            override fun onTiming(reminingTimeMillis: Long, remainingTimeSeconds: Long) {
            }

            override fun onMessage(title: String, text: String) {
            }

            override fun onWarning(errorMessage: String) {
            }
        })
        player?.setOnCompleteListener { this.handleComplete() }
    }

    /**
     * Completion always emits completeEvents. closeEvents follows only when the thumbnail is not
     * visible, and bindViewData shows the thumbnail only for live TV items.
     */
    private fun handleComplete() {
        Logger.debug(TAG, "onComplete: ")
        completeEvents.onNext(Unit)

        // If not live tv, close modal
        if (!(binding.thumbnail.visibility == View.VISIBLE)) {
            closeEvents.onNext(Unit)
        }
    }

    private fun handlePlayerState(playerState: String) {
        Logger.debug(TAG, "onBuffer: $playerState")

        // States are compared by reference
        when {
            playerState === "PLAYING" || playerState === "IDLE" -> {
                hideLoading()
                playerControl.setPlaying(true)
            }

            playerState === "BUFFERING" -> showLoading()

            playerState === "PAUSED" -> {
                hideLoading()
                playerControl.setPlaying(false)
            }
        }

        // Every state is forwarded, including strings that matched no branch above.
        playerStateEvents.onNext(playerState)
    }

    private fun logCaptionList(captionList: List<*>) {
        Logger.debug(TAG, "onCaptionList: " + captionList.size)
    }

    private fun logError(error: Throwable) {
        Logger.error(TAG, "onError: $error")
    }

    private fun handleFirstFrame() {
        Logger.debug(TAG, "onFirstFrame: ")
        hideLoading()
    }

    private fun logIdle(playerState: String) {
        Logger.debug(TAG, "onIdle: $playerState")
    }

    private fun logVisualQuality(visualQuality: VisualQuality) {
        Logger.debug(
            TAG,
            "onVisualQuality: " + visualQuality.track.label + " | " + visualQuality.mode.name + " | " + visualQuality.reason.name
        )
    }

    private fun handleTimeUpdate(currentMillis: Long, totalMillis: Long) {
        Logger.debug(TAG, "onTime: $currentMillis | $totalMillis")

        // The overlay gets the total duration through updatePosition and the current position
        // through seekTo, which keeps its progress display in step with the player.
        playerControl.updatePosition(totalMillis)
        playerControl.seekTo(currentMillis)
    }

    private fun logAudioTrackChanged(audioTrackId: Int) {
        Logger.debug(TAG, "onAudioTrackChanged: $audioTrackId")
    }

    private fun logAudioTracks(audioTracks: List<*>) {
        Logger.debug(TAG, "onAudioTracks: " + audioTracks.size)
    }

    private fun logSeeked() {
        Logger.debug(TAG, "onSeeked: ")
    }

    private fun handleFullscreenChanged(isFullscreen: Boolean) {
        Logger.debug(TAG, "onFullscreen: $isFullscreen")
        // Any fullscreen change emits closeEvents, whether it enters or leaves fullscreen.
        closeEvents.onNext(Unit)
    }

    private fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
    }

    /**
     * Makes the container fill its parent, hides the system UI and shows the controls. It needs
     * playerControl, so it must run after setupPlayerControl.
     */
    private fun setupFullScreenLayout() {
        val layoutParams = binding.frameContainer!!.getLayoutParams()

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        binding.frameContainer!!.setLayoutParams(layoutParams)

        UiUtils.hideSystemUi(hostActivity)

        playerControl.setControlsVisible(true)
    }

    private fun applyInitialModes() {
        setOrientation(Configuration.ORIENTATION_LANDSCAPE)

        requestOrientation(Configuration.ORIENTATION_PORTRAIT)
    }

    private fun removePlayerView() {
        // Returns early when the controls were never initialized, so calling this on uninitialized
        // controls leaves the container and listener untouched.
        if (!playerControl.isInitialized()) return

        val view = playerControl.getView()

        binding.frameContainer.removeView(view)

        // Detaching the same controlListener instance stops overlay callbacks from reaching this
        // fragment until setupPlayerControl attaches them again.
        playerControl.detachController(controlListener)
    }
}
