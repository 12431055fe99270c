/*
 * Shows a vertical list of feed videos that share one player, and links that list to a view model
 * in both directions. bindSubscriptions builds a ViewEvents object whose streams come from button
 * clicks, back presses, configuration and lifecycle callbacks, and adapter events, then passes it
 * to viewModel.set. bindViewData subscribes to the view model's outputs and drives the
 * RecyclerView, the adapter, the player, the screen orientation and the error and retry panels.
 * Most outputs are dropped unless isScreenActive passes, and each passing check hides the system
 * UI. Every subscription goes into disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.databinding.VideoFeedBinding
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.presentation.commons.adapters.videofeed.VideoFeedAdapter
import my.com.fendavel.awani.presentation.commons.utilities.AutoPlaybackChecker
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.video.BaseVideoFragment
import my.com.fendavel.player.AstroPlayer
import my.com.fendavel.player.view.PlayerView

class VideoFeedFragment : BaseVideoFragment<VideoFeedContract, VideoFeedBinding>() {
    /**
     * Created in setupAdapter and cleared in onDestroyView. Every use goes through a safe call, so
     * adapter work that arrives after the view is destroyed does nothing.
     */
    internal var feedAdapter: VideoFeedAdapter? = null
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Set by the autoPlaybackCondition subscription and read in onResumed, where a false value
     * pauses the player once the screen is active.
     */
    private var autoPlayAllowed: Boolean = false
    /**
     * Written by the selectedFeed subscription with the adapter index of the chosen item. It is
     * internal, so helpers that are given this fragment can read it.
     */
    internal var currentPosition = 0

    /**
     * Fed only by onConfigurationChanged. A PublishSubject reaches only observers that are already
     * subscribed, so an emission sent before the view model subscribes is lost; the same holds for
     * the subjects below.
     */
    private val fullScreenSubject: PublishSubject<Boolean> = PublishSubject.create()
    internal val retrySubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Pushed from onStart and exposed as screenStarted.
     */
    private val startSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Pushed from onPause and exposed as screenPaused.
     */
    private val pauseSubject: PublishSubject<Unit> = PublishSubject.create()
    internal val playNextSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * The background audio's last state, "PLAYING" or "PAUSED".
     */
    internal val playerStateSignals: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Given to player.changePlayer when a selected video is switched in. Nothing in this class
     * assigns it.
     */
    internal var playerView: PlayerView? = null

    override fun inflateBinding(inflater: LayoutInflater): VideoFeedBinding {
        return VideoFeedBinding.inflate(inflater)
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        // Turns the boolean player state into the two strings. Errors are swallowed by the empty
        // handler. A BehaviorSubject replays the latest string to each new subscriber.
        playerStateChanged.map { if (it) "PLAYING" else "PAUSED" }
            .subscribe({ playerStateSignals.onNext(it) }, {})
            .disposedBy(disposeBag)

        // With no view model, no view events are wired at all.
        viewModel?.let { viewModel ->
            val viewEvent = object : VideoFeedContract.ViewEvents {
                // currentPosition is whatever the scroll listener last selected. Negative values
                // are dropped, so no item is looked up for them.
                override fun feedItemClicked(): Observable<FeedModel> = binding.ivVideoFeedClose.clicks()
                    .map { CurrentPositionProvider(this@VideoFeedFragment)(it) }
                    .filter { IsValidPosition(it) }
                    .map<FeedModel> { LastHighlightedFeedProvider(this@VideoFeedFragment)(it) }

                // Driven by back-button presses rather than by any title view, and filtered and
                // mapped in the same three steps as feedItemClicked.
                override fun feedTitleClicked(): Observable<FeedModel> = observeBackButtonPressed()
                    .map { PressBackButtons1(this@VideoFeedFragment)(it) }
                    .filter { PressBackButtons2(it) }
                    .map<FeedModel> { PressBackButtons3(this@VideoFeedFragment)(it) }

                // Only true values pass both sources. Each click captures the player's current
                // position, playing and muted state at that moment.
                override fun fullScreenClicked(): Observable<Triple<Long, Boolean, Boolean>> {
                    // The merge is typed Serializable so that the Boolean flags and the adapter's
                    // full-screen events fit one stream. If feedAdapter is null when this is
                    // called, only configuration changes can feed it.
                    return Observable.merge<Serializable>(
                        fullScreenSubject.filter { PassThroughBoolean(it) },
                        feedAdapter?.getFullscreenEvents()?.filter { FullScreenFlagSelector(it) } ?: Observable.never()
                    ).map { PlaybackStateProvider(this@VideoFeedFragment)(it) }
                }

                // Like the other adapter-backed events, this reads feedAdapter at the moment the
                // method is called; a null adapter gives a stream that never emits.
                override fun adStarted(): Observable<Unit> = feedAdapter?.getPauseEvents() ?: Observable.never()

                override fun adCompleted(): Observable<Unit> = feedAdapter?.getEndedEvents() ?: Observable.never()

                override fun bookmarkClicked(): Observable<FeedModel> = feedAdapter?.getViewEvents()
                    ?.filter { PressBookmarkButton1(it) }
                    ?.map { PressBookmarkButton2(it) } ?: Observable.never()

                override fun shareClicked(): Observable<FeedModel> = feedAdapter?.getViewEvents()
                    ?.filter { IsShareClick(it) }
                    ?.map { ShareFeedSelector(it) } ?: Observable.never()

                // After a video completes, the next row is scrolled to (-1 past the last row).
                override fun scrollPositionChanged(): Observable<Int> = feedAdapter?.getCompletedEvents()
                    ?.map<Int> { CompleteVideoPlayer1(this@VideoFeedFragment)(it) } ?: Observable.never()

                // Each player-view event from the adapter is turned by VideoStartHandler into a
                // feed item and a flag.
                override fun playVideo(): Observable<Pair<FeedModel, Boolean>> = feedAdapter?.getPlayerViewEvents()
                    ?.map { VideoStartHandler(this@VideoFeedFragment)(it) } ?: Observable.never()

                override fun playClicked(): Observable<Unit> = feedAdapter?.getViewEvents()
                    ?.filter { IsPlayClick(it) }
                    ?.map { IgnorePlayEvent(it) } ?: Observable.never()

                override fun videoStopped(): Observable<Unit> = feedAdapter?.getViewEvents()
                    ?.filter { IsPauseClick(it) }
                    ?.map { IgnorePauseEvent(it) } ?: Observable.never()

                override fun progressChanged(): Observable<Pair<Int, Int>> = progressSubject

                override fun refreshRequested(): Observable<Unit> = retrySubject

                // layoutRetry may be absent from the binding, in which case retry clicks never
                // emit.
                override fun retryClicked(): Observable<Unit> = binding.layoutRetry?.ivRetryButton?.clicks() ?: Observable.never()

                override fun screenStarted(): Observable<Unit> = startSubject

                override fun screenResumed(): Observable<Unit> = observeAppearsV2()

                override fun playbackError(): Observable<Throwable> = errorSubject

                override fun visibilityChanged(): Observable<Boolean> = observeActivityToggle()

                override fun fullScreenClosed(): Observable<Unit> = feedAdapter?.getFirstFrameEvents() ?: Observable.never()

                override fun screenPaused(): Observable<Unit> = pauseSubject

                override fun adLoadFailed(): Observable<String> = feedAdapter?.getCaptionEvents() ?: Observable.never()

                override fun replayRequested(): Observable<Unit> = playNextSubject

                override fun scrollEnabledChanged(): Observable<Boolean> = userVisibleHintSubject_

                override fun deeplinkReceived(): Observable<DeeplinkModel> = deeplinkStream
            }

            // The subscription returned by set is tied to disposeBag, so it ends together with the
            // other bindings.
            viewModel.set(viewEvent).disposedBy(disposeBag)
        }
    }

    override fun setupViews() {
        super.setupViews()

        showLoading()

        setupAdapter()

        // Tints the retry icon opaque white.
        binding.layoutRetry?.ivRetryButton?.setColorFilter(Color.argb(255, 255, 255, 255))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Emits true only when the screen is active and now in landscape. Any other change emits
        // false, which fullScreenClicked filters out.
        fullScreenSubject.onNext(isScreenActive() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Restores the system UI that onResume and isScreenActive hide.
        UiUtils.showSystemUi(activity as AppCompatActivity)
    }

    override fun onDestroyView() {
        // Both references are dropped before the base teardown, so later emissions find them null.
        feedAdapter = null
        scrollListener = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        Logger.d(TAG, "${VideoFeedFragment::class.java.simpleName} showStatusBar")

        // Shows the system UI again before the paused signal goes to the view model.
        UiUtils.showSystemUi(activity as AppCompatActivity)

        pauseSubject.onNext(Unit)
    }

    override fun onResume() {
        super.onResume()

        Logger.d(TAG, "${VideoFeedFragment::class.java.simpleName} hideStatusBar")

        // Hides the system UI whenever this fragment resumes, whether or not it is the top
        // fragment.
        UiUtils.hideSystemUi(activity as AppCompatActivity)
    }

    override fun onStart() {
        super.onStart()

        startSubject.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()

        // Without a view model there is nothing to observe.
        if (viewModel == null) return

        viewModel!!.get().run {
            // distinctUntilChanged skips an identical list. Each new list hides the error text and
            // the retry panel, shows the list and resets the scroll listener, so endless loading
            // starts over for the new items.
            feeds().distinctUntilChanged().subscribe({
                if (!isScreenActive()) return@subscribe

                UiUtils.setVisible(binding.tvVideoFeedError, false)
                UiUtils.setVisible(binding.rvVideoFeedFeeds, true)
                binding.layoutRetry?.let { retry -> UiUtils.setVisible(retry.rlRetryPanelFullscreen, false) }
                feedAdapter?.updateItems(it)
                scrollListener?.resetState()
            }, { BindViewData2(it) }).disposedBy(disposeBag)

            // pair.first is the item and pair.second the resume flag. For example, an item at
            // index 4 with true jumps the list to 4, lets the row resume on bind, selects 4 and
            // stores 4 in currentPosition.
            selectedFeed().distinctUntilChanged().subscribe({ pair ->
                if (!isScreenActive()) return@subscribe

                feedAdapter?.let {
                    val position = it.getIndexOfItem(pair.first)

                    // A jump with no animation, unlike the smooth scrolls used for
                    // scrollToPosition and playNext.
                    binding.rvVideoFeedFeeds.scrollToPosition(position)

                    feedAdapter?.setResumeOnBind(pair.second)
                    feedAdapter?.setSelectedPosition(position)

                    currentPosition = position
                }
            }, { BindViewData4(it) }).disposedBy(disposeBag)

            // A bookmark toggled or a playback failure: the row is drawn again.
            Observable.merge(bookmarkChanged(), playbackFailed()).subscribe({
                if (!isScreenActive()) return@subscribe
                // The refreshed row is bound with the player's current playing state, or false
                // when there is no player.
                feedAdapter?.setResumeOnBind(player?.isPlaying() ?: false)

                feedAdapter?.refreshItem(it)
            }, { BindViewData6(it) }).disposedBy(disposeBag)

            scrollToPosition().subscribe({
                if (!isScreenActive()) {
                    return@subscribe
                }

                binding.rvVideoFeedFeeds.smoothScrollToPosition(it)
            }, { BindViewData8(it) }).disposedBy(disposeBag)

            // A feed video starts: the background audio is paused.
            replayVisible().subscribe({
                if (!isScreenActive()) return@subscribe

                if (it) {
                    getRootActivity()?.playerControls?.play()
                } else {
                    getRootActivity()?.playerControls?.pause()
                }
            }, { BindViewData10(it) }).disposedBy(disposeBag)

            videoInfo().subscribe({
                // When the screen is not in front, only prepare the video and keep it paused
                if (!isScreenActive()) {
                    // The ad tag is passed only while watchedAd is false.
                    player?.playVideo(it.feedModel.videoUrl, null, if (!it.watchedAd) it.adTagURI else null, it.position, it.isMuted, null)

                    player?.pause()

                    return@subscribe
                }

                // Clears the selection and resets the full-screen button to portrait before the
                // row is redrawn. The player is then stopped before it is moved to another view.
                feedAdapter?.setSelectedItem(null)
                feedAdapter?.setFullScreenButtonState(AstroPlayer.FullScreenButtonState.IN_PORTRAIT)
                feedAdapter?.refreshSelected()
                player?.stop()

                // The second argument is true only for a video starting at position 0.
                player?.changePlayer(playerView, it.position == 0L)

                // A positive position resumes the loaded media and seeks instead of reloading it.
                // For example, 12000 plays and then seeks to 12000, while 0 calls playVideo from
                // the start, with the ad tag if the ad is unwatched.
                if (it.position > 0) {
                    player?.play()

                    player?.seekTo(it.position)
                } else {
                    player?.playVideo(it.feedModel.videoUrl, null, if (!it.watchedAd) it.adTagURI else null, it.position, it.isMuted, null)
                }

                // A video that should not be playing is loaded and then paused at once.
                if (!it.isPlaying) {
                    player?.pause()
                }
            }, { BindViewData12(it) }).disposedBy(disposeBag)

            loading().subscribe({
                // Lets the adapter show or hide its load-more state.
                feedAdapter?.isLoadingMore = it
            }, { BindViewData14(it) }).disposedBy(disposeBag)

            // While an ad plays the screen stays in portrait; otherwise it follows the sensor.
            scrollEnabled().subscribe({
                if (it) {
                    setOrientation(3)
                } else {
                    setOrientation(0)
                }
            }, { BindViewData16(it) }).disposedBy(disposeBag)

            visibility().subscribe({
                // The connection-error panel shows whenever visibility emits false.
                binding.layoutConnectionError?.let { error -> UiUtils.setVisible(error.rlConnectionError, !it) }
            }, { BindViewData18(it) }).disposedBy(disposeBag)

            // Nothing could be loaded: the full-screen retry panel is shown.
            resumePlayback().subscribe({
                if (it) {
                    binding.layoutRetry?.let { retry -> UiUtils.setVisible(retry.rlRetryPanelFullscreen, true) }
                    UiUtils.setVisible(binding.rvVideoFeedFeeds, false)
                    UiUtils.setVisible(binding.tvVideoFeedError, false)
                }
            }, { BindViewData20(it) }).disposedBy(disposeBag)

            // On true the error text replaces the list and the retry panel. The scroll listener is
            // reset on every emission, true or false.
            showControls().subscribe({
                if (it) {
                    UiUtils.setVisible(binding.tvVideoFeedError, true)
                    UiUtils.setVisible(binding.rvVideoFeedFeeds, false)
                    binding.layoutRetry?.let { retry -> UiUtils.setVisible(retry.rlRetryPanelFullscreen, false) }
                }

                scrollListener?.resetState()
            }, { BindViewData22(it) }).disposedBy(disposeBag)

            autoPlaybackCondition().subscribe({
                // activity!! throws if the fragment is detached when this emits.
                autoPlayAllowed = AutoPlaybackChecker.isPlaybackAllowed(activity!!, it)

                feedAdapter?.setAutoPlay(autoPlayAllowed)
            }, { BindViewData24(it) }).disposedBy(disposeBag)

            // Unlike the other handlers, errors here are logged with the message, or the
            // throwable's text if there is none.
            alertDialogs.subscribe({
                if (!isScreenActive()) {
                    return@subscribe
                }

                showAlert(it)
            }, {
                Logger.d(javaClass.simpleName, it.message ?: it.toString())
            }).disposedBy(disposeBag)

            pause().subscribe({
                feedAdapter?.pausePlayback()
            }, { BindViewData26(it) }).disposedBy(disposeBag)

            onResumed().subscribe({
                Logger.d(TAG, "${javaClass.simpleName} resumedScreen isScreenActive: ${isScreenActive()}")

                // Passing true also accepts the STARTED state. When the check fails, adapter
                // playback is paused instead.
                if (!isScreenActive(true)) {
                    feedAdapter?.pausePlayback()
                    return@subscribe
                }

                if (!autoPlayAllowed) {
                    player?.pause()
                }
            }, { BindViewData30(it) }).disposedBy(disposeBag)

            muted().subscribe({
                feedAdapter?.setMuted(it)
            }, { BindViewData32(it) }).disposedBy(disposeBag)

            resumeAd().subscribe({
                player?.play()
            }, { BindViewData34(it) }).disposedBy(disposeBag)

            playNext().subscribe({
                feedAdapter?.let {
                    // Scrolls smoothly to the position the adapter reports as next.
                    val position = it.getNextPosition()
                    binding.rvVideoFeedFeeds.smoothScrollToPosition(position)
                }
            }, { BindViewData36(it) }).disposedBy(disposeBag)
        }
    }

    private fun showLoading() {
        setOrientation(3)
    }

    private fun setupAdapter() {
        // The player is created here if it is missing, because the adapter below needs it
        // non-null.
        if (player == null) {
            initPlayer()
        }

        // Starts empty; the feeds subscription fills it through updateItems.
        feedAdapter = VideoFeedAdapter(emptyList(), context, player!!)

        val layoutManager = SmoothScrollLayoutManager(requireContext())
        binding.rvVideoFeedFeeds.layoutManager = layoutManager
        binding.rvVideoFeedFeeds.adapter = feedAdapter
        (binding.rvVideoFeedFeeds.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The listener is kept so that the feeds and showControls subscriptions can call
        // resetState.
        scrollListener = FeedScrollListener(layoutManager, this).also {
            binding.rvVideoFeedFeeds.addOnScrollListener(it)
        }
    }

    // True when this fragment is the top fragment and resumed (or also started, if isViewReady);
    // hides the status bar in that case.
    private fun isScreenActive(isViewReady: Boolean = false): Boolean {
        val isPagerActive = if (isViewReady) lifecycle.currentState == Lifecycle.State.RESUMED || lifecycle.currentState == Lifecycle.State.STARTED else lifecycle.currentState == Lifecycle.State.RESUMED

        // A null fragment manager makes the right side null, so the check fails.
        val isLastFragment = this == fragmentManager?.run {
            fragmentManager?.fragments?.lastOrNull()
        }

        val result = isPagerActive && isLastFragment

        // Because of this side effect, every gated subscription hides the system UI again each
        // time it passes.
        if (result) {
            UiUtils.hideSystemUi(activity as AppCompatActivity)
        }

        return result
    }
}
