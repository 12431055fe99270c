/*
 * Shows live TV schedule items in a list where only the selected row hosts the single shared video
 * player. Binding the selected row attaches the player's surface, controls and callbacks to that
 * row. The first time that position is bound after selection, it also starts the row's stream,
 * seeks to a stored resume position or the default position, and pauses if asked to. Player
 * callbacks and control actions leave the adapter through RxJava subjects exposed as observables,
 * and through the base adapter's event subject as named view events. Callers choose the row with
 * selectPosition; flags set before that rebind decide how the stream starts.
 */
package my.com.fendavel.awani.presentation.commons.adapters.video

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.ListItemVideoFeaturedBinding
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.LiveTvModel
import my.com.fendavel.awani.presentation.commons.adapters.videofeed.VideoFeedAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.videoplayer.Orientation
import my.com.fendavel.awani.presentation.screens.videoplayer.PlayerController
import my.com.fendavel.awani.presentation.screens.videoplayer.PlayerView2
import my.com.fendavel.awani.presentation.screens.videoplayer.VideoPlayerControls
import my.com.fendavel.player.AstroPlayer
import my.com.fendavel.player.PlayerEventListener
import my.com.fendavel.player.model.VisualQuality

class LiveTvVideoAdapter(
    items: List<FeedModel>,
    context: Context?,
    private val player: AstroPlayer,
    private val startPosition: Int = -1,
    private var autoPlay: Boolean = true
) : BaseAdapter<FeedModel, LiveTvVideoAdapter.ViewHolder>(items, context) {
    /**
     * Emits the autoPlay flag with the holder's item each time the controls report a muted state.
     */
    private val playStateSubject: PublishSubject<Pair<Boolean, FeedModel>> = PublishSubject.create()
    private val playingSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val feedItemSubject: PublishSubject<FeedModel> = PublishSubject.create()
    private val playerStateSubject: PublishSubject<Pair<FeedModel, String>> = PublishSubject.create()
    private val firstFrameSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Row that owns the player; -1 means no row is selected, so no holder is treated as visible in
     * bind.
     */
    private var selectedPosition: Int = startPosition
    /**
     * Position whose URL was last started in bind; compared with selectedPosition so rebinding the
     * same selected row does not restart the stream.
     */
    private var playingPosition: Int = -1
    private var isPlayWhenReady = true
    /**
     * Ad URL last passed to loadUrl; the ad warning callback resets it to empty.
     */
    private var currentUrl: String = ""
    /**
     * Offset to seek to when the next stream starts; -1 means seek to the player's default
     * position instead.
     */
    private var resumePosition: Long = -1
    /**
     * When non-null at stream start, it decides once whether to pause and is then cleared, taking
     * precedence over isPlayWhenReady.
     */
    private var resumeOverride: Boolean? = null

    private fun seekPlayer(seekTime: Long) {
        player.seekTo(seekTime)
    }

    /**
     * Reports the click against the selected item before changing playback, so selectedPosition
     * must be a valid index; with -1 the list lookup throws.
     */
    private fun togglePlayback(playWhenReady: Boolean) {
        if (!playWhenReady) {
            eventSubject.onNext(BaseAdapter.ViewEvent("CLICK_PAUSE", itemList[getCurrentPosition()]))
            player.pause()
        } else {
            eventSubject.onNext(BaseAdapter.ViewEvent("CLICK_PLAY", itemList[getCurrentPosition()]))
            player.play()
        }
    }

    /**
     * Each holder has its own controls view, but only the holder at selectedPosition connects them
     * and its callbacks to the shared player.
     */
    inner class ViewHolder(binding: ViewDataBinding) : BindingViewHolder<FeedModel>(binding) {

        private val playerControls: PlayerView2 = VideoPlayerControls()
        /**
         * Routes control actions to adapter behaviour: play skips forward ten seconds,
         * toggleControls skips back ten seconds, toggleMute resumes playback and onPause pauses
         * it.
         */
        private val playerListener: PlayerController = object : PlayerController {
            override fun play() {
                skipTenSeconds(true)
            }

            override fun pause() {
                // No implementation
            }

            override fun toggleMute() {
                playerControls.setPlaying(autoPlay)
                togglePlayback(true)
            }

            override fun toggleControls() {
                skipTenSeconds(false)
            }

            override fun setMutedState(muted: Boolean) {
                playerControls.setMuted(false)
                // Uses this holder's adapterPosition rather than the selected position to pick the
                // item emitted.
                playStateSubject.onNext(Pair(autoPlay, itemList[adapterPosition]))
            }

            override fun setFullscreen(isFullScreen: Boolean) {
                // Stores the fullscreen flag into autoPlay and mutes the player with that same
                // value before publishing it.
                autoPlay = isFullScreen
                player.setMuted(autoPlay)
                playingSubject.onNext(autoPlay)
            }

            override fun stop() {
                // Guards against an empty list or no selection so the item lookup below cannot go
                // out of range.
                if (itemList.isNullOrEmpty() || getCurrentPosition() <= -1) {
                    return
                }
                eventSubject.onNext(
                    BaseAdapter.ViewEvent(
                        "LIST_ITEM",
                        itemList[getCurrentPosition()]
                    )
                )
            }

            override fun seekTo(time: Long) {
                seekPlayer(time)
            }

            override fun onPause() {
                togglePlayback(false)
            }

            override fun onBackPressed() {
                // No implementation
            }
        }

        private fun showLoading(binding: ListItemVideoFeaturedBinding) {
            binding.progressBar.visibility = View.VISIBLE
        }

        private fun hideLoading(binding: ListItemVideoFeaturedBinding) {
            binding.progressBar.visibility = View.GONE
        }

        private fun setupControls(binding: ListItemVideoFeaturedBinding) {
            // Controls are initialized once per holder on first setup; context must be non-null
            // here because of the forced unwrap.
            if (!playerControls.isInitialized()) {
                (playerControls as VideoPlayerControls).initialize(context!!, Orientation.PORTRAIT)
            }
            val playView = playerControls.view
            // An Android View can have only one parent, so the controls view is detached from any
            // earlier container before addView, which would otherwise throw IllegalStateException.
            if (playView.parent != null) {
                (playView.parent as ViewGroup).removeView(playView)
            }
            binding.flVideoFeedPlayerControls.addView(playView)
            playerControls.attachController(playerListener)
            playerControls.setPlaying(autoPlay)
            playerControls.hideControls()
        }

        private fun bindPlayerListeners(binding: ListItemVideoFeaturedBinding) {
            // Registered from the selected holder so buffer, first-frame and time callbacks update
            // this holder's binding and controls.
            player.setOnBufferListener { playerState -> onPlayerStateChanged(this, binding, this@LiveTvVideoAdapter, playerState) }
            player.setOnCaptionsListListener { list -> onCaptionList(list) }
            player.setOnErrorListener { e -> onError(e) }
            player.setOnFirstFrameListener { onFirstFrame(this@LiveTvVideoAdapter, this, binding) }
            player.setOnIdleListener { state -> onIdle(state) }
            player.setOnVisualQualityListener { visualQuality -> onVisualQuality(visualQuality) }
            player.setOnTimeListener { time, total -> onTime(this, time, total) }
            player.setOnAudioTrackChangedListener { trackIndex -> onAudioTrackChanged(trackIndex) }
            player.setOnAudioTracksListener { list -> onAudioTracks(list) }
            player.setOnSeekedListener { onSeeked() }
            player.setOnCompleteListener { onComplete() }
            player.setOnFullscreenListener { isFullScreen -> onFullscreenChanged(isFullScreen) }
            player.setOnVideoSizeChangedListener { width, height -> onBufferProgress(width, height) }
            player.setOnSurfaceDestroyedListener(VideoPlaybackListener.INSTANCE)
        }

        /**
         * Maps player states to the loading spinner and control visibility; states matching no
         * branch leave both unchanged. The state is then forwarded with the playing item whenever
         * a stream has been started.
         */
        private fun onPlayerStateChanged(
            viewHolder: LiveTvVideoAdapter.ViewHolder,
            binding: ListItemVideoFeaturedBinding,
            adapter: LiveTvVideoAdapter,
            playerState: String
        ) {
            Logger.debug(TAG, "onBuffer: $playerState")
            // Player states are compared by reference
            when {
                playerState === "PLAYING" -> {
                    viewHolder.hideLoading(binding)
                    viewHolder.playerControls.setControlsVisible(true)
                }
                playerState === "IDLE" -> {
                    viewHolder.hideLoading(binding)
                    viewHolder.playerControls.setControlsVisible(true)
                }
                playerState === "PAUSED" -> {
                    viewHolder.hideLoading(binding)
                    viewHolder.playerControls.setControlsVisible(false)
                }
                playerState === "BUFFERING" -> {
                    viewHolder.showLoading(binding)
                }
            }
            // playingPosition stays -1 until bind starts a stream, so no state is published before
            // then.
            if (adapter.playingPosition != -1 && !adapter.itemList.isNullOrEmpty()) {
                adapter.playerStateSubject.onNext(Pair(adapter.itemList.get(adapter.playingPosition), playerState))
            }
        }

        private fun onSeeked() {
            Logger.debug(TAG, "onSeeked: ")
        }

        private fun onComplete() {
            Logger.debug(TAG, "onComplete: ")
        }

        private fun onFullscreenChanged(isFullScreen: Boolean) {
            Logger.debug(TAG, "onFullscreen: $isFullScreen")
        }

        private fun onCaptionList(captions: List<*>) {
            Logger.debug(TAG, "onCaptionList: ${captions.size}")
        }

        private fun onError(e: Throwable) {
            Logger.error(VideoFeedAdapter.TAG, "onError: $e")
        }


        /**
         * Publishes a first-frame signal, re-enables the controls if they were set up (for example
         * after ad mode disabled them), and hides the spinner.
         */
        private fun onFirstFrame(
            adapter: LiveTvVideoAdapter,
            binding: LiveTvVideoAdapter.ViewHolder,
            ll: ListItemVideoFeaturedBinding
        ) {
            Logger.debug(TAG, "onFirstFrame: ")
            adapter.firstFrameSubject.onNext(Unit)
            if (binding.playerControls.isInitialized())
                (binding.playerControls as VideoPlayerControls).enableControls()

            binding.hideLoading(ll)
        }

        private fun onIdle(state: String) {
            Logger.debug(TAG, "onIdle: $state")
        }

        private fun onVisualQuality(visualQuality: VisualQuality) {
            Logger.debug(TAG, "onVisualQuality: ${visualQuality.track.height} | ${visualQuality.mode.name} | ${visualQuality.reason.name}")
        }

        private fun onTime(viewHolder: LiveTvVideoAdapter.ViewHolder, time: Long, total: Long) {
            Logger.debug(TAG, "onTime: $time | $total")
            // Feeds the total duration and the current time into the controls so their progress
            // display follows playback.
            viewHolder.playerControls.updatePosition(total)
            viewHolder.playerControls.seekTo(time)
        }

        private fun onAudioTrackChanged(trackIndex: Int) {
            Logger.debug(TAG, "onAudioTrackChanged: $trackIndex")
        }

        private fun onAudioTracks(audioTracks: List<*>) {
            Logger.debug(TAG, "onAudioTracks: ${audioTracks.size}")
        }

        private fun onBufferProgress(bufferProgress: Int, duration: Int) {

        }

        override fun bind(item: FeedModel) {
            super.bind(item)
            val binding = this.binding as ListItemVideoFeaturedBinding
            // 12-hour clock in the default locale, so a slot is shown as something like "02:30 PM
            // - 03:00 PM".
            val dateFormat = SimpleDateFormat("hh:mm a")
            val model = item as LiveTvModel
            binding.scheduleTime.text = model.placeholderTitle ?: ""
            if (model.scheduleStartTime != null && model.scheduleEndTime != null) {
                binding.scheduleTitle.text =
                    dateFormat.format(model.scheduleStartTime) + " - " + dateFormat.format(model.scheduleEndTime)
            } else {
                // The subtitle is shown only when the placeholder title is non-blank; otherwise
                // the line is left empty.
                binding.scheduleTitle.text = if (model.placeholderTitle.isNullOrBlank()) "" else model.placeholderSubtitle
            }

            // Corner radius comes from the margin_xs dimension, converted to pixels for the
            // current density.
            UiUtils.applyAllRoundCorners(binding.rlHomeFeedPreview, binding.rlHomeFeedPreview.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat())

            // True only for the holder at the selected position; every other row binds text and
            // the share button without touching the player.
            val visible = selectedPosition == this@ViewHolder.adapterPosition
            // Set only for the selected holder. The callbacks capture this item
            // and binding.
            if (visible) player.setOnAdListener(object : PlayerEventListener {
                override fun onTiming(timeLeft: Long, length: Long) {
                    // Fires when timeLeft is at least 95% of length; with a length of 30000 the
                    // event needs timeLeft of 28500 or more.
                    if (timeLeft >= length * 0.95) {
                        eventSubject.onNext(BaseAdapter.ViewEvent("AD_NOT_INTERRUPTED", item))
                    }
                }

                override fun onPause() {
                    UiUtils.setVisible(binding.ivLiveTvLiveSign, true)
                    UiUtils.setVisible(binding.flVideoFeedPlayerControls, true)
                    if (playerControls.isInitialized()) {
                        (playerControls as VideoPlayerControls).enableControls()
                    }
                }

                override fun onWarning(message: String?) {
                    eventSubject.onNext(BaseAdapter.ViewEvent("AD_START_PLAYING", item))
                    UiUtils.setVisible(binding.ivLiveTvLiveSign, false)
                    UiUtils.setVisible(binding.flVideoFeedPlayerControls, false)
                    // In ad mode the live sign and control container are hidden and the controls
                    // disabled; the pause and first-frame callbacks re-enable them.
                    if (this@ViewHolder.playerControls.isInitialized()) {
                        (playerControls as VideoPlayerControls).setAdMode(true)
                        (playerControls as VideoPlayerControls).disableControls()
                    }
                    currentUrl = ""
                }

                override fun onStart() {
                    UiUtils.setVisible(binding.ivLiveTvLiveSign, true)
                    UiUtils.setVisible(binding.flVideoFeedPlayerControls, true)
                    eventSubject.onNext(BaseAdapter.ViewEvent("AD_SKIPPED", item))
                }

                override fun onResume() {

                }

                override fun onStop() {

                }

                override fun onMessage(info: String?, vastResponse: String?) {
                    UiUtils.setVisible(binding.flVideoFeedPlayerControls, true)
                    eventSubject.onNext(BaseAdapter.ViewEvent("AD_LOAD_FAILED", item))
                }
            })
            // Listeners and controls are rebound on every bind of the selected row, but the stream
            // starts only when this position has not already been started.
            if (visible) {
                bindPlayerListeners(binding)
                setupControls(binding)
                binding.flVideoFeedPlayerControls.setOnClickListener(playerControls)
                player.changePlayer(binding.player)
                // Example: after selectPosition(3), the first bind of row 3 starts its URL and
                // sets playingPosition to 3; a later rebind from updateAutoPlay skips this block.
                if (playingPosition != selectedPosition) {
                    UiUtils.setVisible(binding.ivLiveTvLiveSign, true)
                    eventSubject.onNext(BaseAdapter.ViewEvent("SELECTED_ITEM_ID", item))
                    playingPosition = selectedPosition
                    player.playUrl(item.videoUrl)
                    try {
                        // A resume position from setResumePosition survives until selectPosition
                        // resets it, so it is applied when the newly selected row starts.
                        if (resumePosition == -1L) {
                            player.seekToDefaultPosition()
                        } else {
                            player.seekTo(resumePosition)
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        Log.d(TAG, "isPlaying: ${player.isPlaying()} isPlayingAd: ${player.isPlayingAd()}")
                    }
                    playingSubject.onNext(autoPlay)
                    if (resumeOverride != null) {
                        if (!resumeOverride!!) player.pause()
                        resumeOverride = null
                    } else if (!isPlayWhenReady) {
                        player.pause()
                    }
                }
            }

            // Share taps are throttled before becoming LIVE_TV_CLICK events for this item.
            binding.ivLiveTvShare.throttledClicks().map {
                BaseAdapter.ViewEvent<FeedModel>("LIVE_TV_CLICK", item)
            }.bind(eventSubject)

        }
    }

    /**
     * Seeks ten seconds from the current position, clamped to zero and the duration. For example,
     * with duration 60000, position 55000 forward gives 60000, and position 5000 backward gives 0.
     * Nothing happens while the duration is zero or unknown.
     */
    fun skipTenSeconds(isForward: Boolean) {
        var seekTime: Int
        val durationMillis = player.getDuration().toInt()
        seekTime = player.getPosition().toInt()
        if (durationMillis > 0) {
            if (isForward) {
                seekTime += 10000
            } else {
                seekTime -= 10000
            }
            seekTime = if (seekTime.toLong() > durationMillis) durationMillis.toLong().toInt() else if (seekTime < 0) 0 else seekTime
            player.seekTo(seekTime.toLong())
        }
    }

    /**
     * Starts the selected item's video with the given ad URL, so a row must already be selected.
     */
    fun loadUrl(url: String) {
        currentUrl = url
        player.playVideoWithAd(itemList[selectedPosition].videoUrl, currentUrl)
    }

    /**
     * Only stores the flag; bind reads it to pause the stream when it next starts, unlike
     * updatePlayWhenReady, which also plays or pauses now.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.isPlayWhenReady = playWhenReady
    }

    /**
     * Seeks now and also keeps the value so the next stream start in bind seeks to it.
     */
    fun setResumePosition(position: Long) {
        resumePosition = position
        player.seekTo(position)
    }

    fun playerStateObservable(): Observable<Pair<FeedModel, String>> = playerStateSubject

    companion object {
        val TAG: String = LiveTvVideoAdapter::class.java.simpleName
    }

    init {
        setHasStableIds(true)
    }

    fun getPlayingObservable(): Observable<Boolean> = playingSubject

    fun getPlayStateObservable(): Observable<Pair<Boolean, FeedModel>> = playStateSubject

    fun getFirstFrameObservable(): Observable<Unit> = firstFrameSubject

    fun getIsPlayWhenReady(): Boolean = isPlayWhenReady

    /**
     * Returns the selected row, which may differ from playingPosition until that row has been
     * bound.
     */
    fun getCurrentPosition(): Int {
        return selectedPosition
    }

    fun getResumePosition(): Long = resumePosition


    /**
     * Skips the full rebind when the value is unchanged; otherwise every row rebinds and the
     * selected holder pushes the new flag into its controls.
     */
    fun updateAutoPlay(play: Boolean) {
        if (autoPlay == play) return
        autoPlay = play
        notifyDataSetChanged()
    }

    fun updatePlayWhenReady(play: Boolean) {
        isPlayWhenReady = play
        if (play) player.play() else player.pause()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding: ListItemVideoFeaturedBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_video_featured, viewGroup, false)
        return ViewHolder(binding)
    }

    /**
     * Ids equal positions, meeting the stable-id contract requested in init.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Clears the resume position so the new row starts at its default position unless
     * setResumePosition is called before it binds. Only the new position is notified, and -1
     * clears the selection without any rebind.
     */
    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        selectedPosition = position
        resumePosition = -1
        if (position != -1) notifyItemChanged(position)
    }
}
