package my.com.fendavel.awani.presentation.screens.videofeed

import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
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

/**
 * Video feed screen. It forwards UI and player events to the view model and applies view-state
 * emissions to the list and the shared player. Most state handlers do nothing unless
 * isScreenActive() holds.
 */
class VideoFeedFragment : BaseVideoFragment<VideoFeedContract, VideoFeedBinding>() {
    private var feedAdapter: VideoFeedAdapter? = null
    private var scrollListener: EndlessScrollListener? = null
    private var autoPlayAllowed: Boolean = false
    private var currentPosition = 0

    private val fullScreenSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val retrySubject: PublishSubject<Unit> = PublishSubject.create()
    private val startSubject: PublishSubject<Unit> = PublishSubject.create()
    private val playNextSubject: PublishSubject<Unit> = PublishSubject.create()

    private var playerView: PlayerView? = null

    override fun inflateBinding(inflater: LayoutInflater): VideoFeedBinding {
        return VideoFeedBinding.inflate(inflater)
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        viewModel?.let { viewModel ->
            val viewEvent = object : VideoFeedContract.ViewEvents {
                // Only true values pass both sources, so the third element is always true. Each
                // click captures the player's current position (0 when there is no player) and its
                // playing state at that moment.
                override fun getFullScreenClicks(): Observable<Triple<Long, Boolean, Boolean>> {
                    return Observable.merge(
                        fullScreenSubject.filter { it },
                        feedAdapter?.getFullScreenEvents()?.filter { it }
                    ).map { Triple(player?.currentPosition ?: 0L, player?.isPlaying ?: false, it) }
                }

                override fun getFeedWithFlagEvents(): Observable<Pair<FeedModel, Boolean>> {
                    // autoPlayAllowed is read when each start event arrives, not when this stream
                    // is built.
                    return feedAdapter?.getStartVideoEvents()?.map { Pair(it, autoPlayAllowed) } ?: Observable.never()
                }

                override fun getRetryClicks(): Observable<Unit> = binding.layoutRetry.ivRetryButton.clicks()

                override fun getFirstFrameEvents(): Observable<Unit> = feedAdapter?.getFirstFrameEvents() ?: Observable.never()

                override fun getErrorEvents(): Observable<Throwable> = errorEvents

                override fun getRetryEvents(): Observable<Unit> = retrySubject

                override fun getScreenResumeEvents(): Observable<Unit> = resumeSignals

                override fun getDeeplinkEvents(): Observable<DeeplinkModel> {
                    return deeplinkSignals
                }

                // currentPosition is whatever feedAdapter.indexOfItem last returned. Negative
                // values are dropped, so no item is looked up for them.
                override fun getCloseClicks(): Observable<FeedModel> = binding.ivVideoFeedClose.clicks()
                    .map { currentPosition }
                    .filter { it >= 0 }
                    .map { feedAdapter!!.getItem(it) }

                override fun getSearchTextEvents(): Observable<String> = feedAdapter?.getCaptionEvents() ?: Observable.never()

                override fun getFeedChangeEvents(): Observable<Unit> = playNextSubject

                override fun getBackPresses(): Observable<FeedModel> = backButtonPressed()
                    .map { currentPosition }
                    .filter { it >= 0 }
                    .map { feedAdapter!!.getItem(it) }

                override fun getShareClicks(): Observable<FeedModel> {
                    return feedAdapter?.getItemClicks()
                        ?.filter { it.first == VideoFeedAdapter.ACTION_SHARE }
                        ?.map { it.second } ?: Observable.never()
                }

                override fun getScreenActiveEvents(): Observable<Boolean> = screenActiveSignals

                override fun getPlayAudioEvents(): Observable<Unit> = playerStateChanged.filter { it == true }.map { Unit }

                override fun getPlayClicks(): Observable<Unit> {
                    return feedAdapter?.getItemClicks()
                        ?.filter { it.first == VideoFeedAdapter.ACTION_PLAY }
                        ?.map { Unit } ?: Observable.never()
                }

                override fun getEndedEvents(): Observable<Unit> = feedAdapter?.getEndedEvents() ?: Observable.never()

                override fun getPauseClicks(): Observable<Unit> {
                    return feedAdapter?.getItemClicks()
                        ?.filter { it.first == VideoFeedAdapter.ACTION_PAUSE }
                        ?.map { Unit } ?: Observable.never()
                }

                override fun getPositionEvents(): Observable<Pair<Int, Int>> = positionSubject

                override fun getBookmarkClicks(): Observable<FeedModel> {
                    return feedAdapter?.getItemClicks()
                        ?.filter { it.first == VideoFeedAdapter.ACTION_BOOKMARK }
                        ?.map { it.second } ?: Observable.never()
                }

                override fun getVideoCompleteEvents(): Observable<Int> {
                    // This reports the fragment's currentPosition, not a position carried by the
                    // completion event.
                    return feedAdapter?.getCompleteEvents()?.map { currentPosition } ?: Observable.never()
                }

                override fun getReplayEvents(): Observable<Unit> = feedAdapter?.getReplayEvents() ?: Observable.never()

                override fun getScreenPauseEvents(): Observable<Unit> = pauseSignals

                override fun getActivityToggleEvents(): Observable<Boolean> = observeActivityToggle()
            }

            viewModel.bindViewEvents(viewEvent).disposedBy(disposeBag)
        }
    }

    override fun setupViews() {
        super.setupViews()

        showLoading()

        setupAdapter()

        // This tints the retry icon opaque white.
        binding.layoutRetry.ivRetryButton.setColorFilter(Color.argb(255, 255, 255, 255))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // This emits false when the screen is inactive or the device is not in landscape. Those
        // values are dropped by the filter in getFullScreenClicks.
        fullScreenSubject.onNext(isScreenActive() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The status bar hidden in onResume/isScreenActive is shown again on the way out.
        UiUtils.showStatusBar(activity as AppCompatActivity)
    }

    override fun onDestroyView() {
        // These are cleared before super so the null-safe adapter calls in the subscriptions do
        // nothing once the view is gone.
        feedAdapter = null
        scrollListener = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        Logger.d(TAG, "${VideoFeedFragment::class.java.simpleName} showStatusBar")

        // This restores the status bar whenever the screen leaves the foreground; onResume hides
        // it again.
        UiUtils.showStatusBar(activity as AppCompatActivity)
    }

    override fun onResume() {
        super.onResume()

        Logger.d(TAG, "${VideoFeedFragment::class.java.simpleName} hideStatusBar")

        UiUtils.hideStatusBar(activity as AppCompatActivity)
    }

    override fun onStart() {
        super.onStart()

        startSubject.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()

        if (viewModel == null) return

        viewModel!!.viewState().run {
            feedList.distinctUntilChanged().subscribe({
                if (!isScreenActive()) return@subscribe

                feedAdapter?.updateItems(it)
                // The list was replaced, so the endless-scroll listener's paging state is reset
                // for the new items.
                scrollListener?.resetState()
            }, {}).disposedBy(disposeBag)

            feedAndFlag.distinctUntilChanged().subscribe({ pair ->
                if (!isScreenActive()) return@subscribe

                feedAdapter?.let {
                    val position = it.indexOfItem(pair.first)

                    // This jumps without animation, so the selected row is bound before the resume
                    // flag and selection are applied.
                    binding.rvVideoFeedFeeds.scrollToPosition(position)

                    feedAdapter?.setResumeOnBind(pair.second)
                    feedAdapter?.setSelectedPosition(position)

                    currentPosition = position
                }
            }, {}).disposedBy(disposeBag)

            currentFeed.subscribe({
                if (!isScreenActive()) return@subscribe
                // The refreshed row resumes on bind only if the player is currently playing.
                feedAdapter?.setResumeOnBind(player?.isPlaying ?: false)

                feedAdapter?.refreshItem(it)
            }, {}).disposedBy(disposeBag)

            positionChanges.subscribe({
                if (!isScreenActive()) {
                    return@subscribe
                }

                binding.rvVideoFeedFeeds.smoothScrollToPosition(it)
            }, {}).disposedBy(disposeBag)

            isPlaying.subscribe({
                if (!isScreenActive()) return@subscribe

                if (it) {
                    rootActivity?.playerControls?.play()
                } else {
                    rootActivity?.playerControls?.pause()
                }
            }, {}).disposedBy(disposeBag)

            videoInfos.subscribe({
                // When the screen is not in front, only prepare the video and keep it paused
                if (!isScreenActive()) {
                    player?.playVideo(it.feedModel.videoUrl, null, if (!it.watchedAd) it.adTagURI else null, it.position, it.isMuted, null)

                    player?.pause()

                    return@subscribe
                }

                feedAdapter?.setSelectedItem(null)
                feedAdapter?.setFullScreenButtonState(AstroPlayer.FullScreenButtonState.IN_PORTRAIT)
                feedAdapter?.refreshSelected()
                // Playback is stopped before the player is reattached to playerView. The second
                // argument is true only when starting from position 0.
                player?.stop()

                player?.changePlayer(playerView, it.position == 0L)

                // A positive position continues the existing media at that offset. Position 0
                // loads the URL again, with the ad tag only if the ad was not yet watched.
                if (it.position > 0) {
                    player?.play()

                    player?.seekTo(it.position)
                } else {
                    player?.playVideo(it.feedModel.videoUrl, null, if (!it.watchedAd) it.adTagURI else null, it.position, it.isMuted, null)
                }

                // Starting playback and then pausing leaves the video prepared but still when the
                // state says it is not playing.
                if (!it.isPlaying) {
                    player?.pause()
                }
            }, {}).disposedBy(disposeBag)

            isAvailable.subscribe({
                // Only true changes visibility. The adapter's loading-more flag follows every
                // value.
                if (it) {
                    UiUtils.setVisible(binding.tvVideoFeedError, false)
                    UiUtils.setVisible(binding.rvVideoFeedFeeds, true)
                    UiUtils.setVisible(binding.layoutRetry.rlRetryPanelFullscreen, false)
                }

                feedAdapter?.setLoadingMore(it)
            }, {}).disposedBy(disposeBag)

            isPaused.subscribe({
                if (it) {
                    setOrientation(3)
                } else {
                    setOrientation(0)
                }
            }, {}).disposedBy(disposeBag)

            isConnected.subscribe({
                UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !it)
            }, {}).disposedBy(disposeBag)

            isLoading.subscribe({
                if (it) {
                    UiUtils.setVisible(binding.layoutRetry.rlRetryPanelFullscreen, true)
                    UiUtils.setVisible(binding.rvVideoFeedFeeds, false)
                    UiUtils.setVisible(binding.tvVideoFeedError, false)
                }
            }, {}).disposedBy(disposeBag)

            error.subscribe({
                if (it) {
                    UiUtils.setVisible(binding.tvVideoFeedError, true)
                    UiUtils.setVisible(binding.rvVideoFeedFeeds, false)
                    UiUtils.setVisible(binding.layoutRetry.rlRetryPanelFullscreen, false)
                }

                // The scroll state is reset on every error emission, including false.
                scrollListener?.resetState()
            }, {}).disposedBy(disposeBag)

            feedSelections.subscribe({
                feedAdapter?.setSelectedItem(it)
            }, {}).disposedBy(disposeBag)

            autoPlayCondition.subscribe({
                autoPlayAllowed = AutoPlaybackChecker.isPlaybackAllowed(activity!!, it)

                feedAdapter?.setAutoPlay(autoPlayAllowed)
            }, {}).disposedBy(disposeBag)

            alertDialog.subscribe({
                if (!isScreenActive()) {
                    return@subscribe
                }

                showAlert(it)
            }, {
                Logger.d(javaClass.simpleName, it.message!!)
            }).disposedBy(disposeBag)

            pauseVideo.subscribe({
                feedAdapter?.pausePlayer()
            }, {}).disposedBy(disposeBag)

            resumedScreen.subscribe({
                Logger.d(TAG, "${javaClass.simpleName} resumedScreen isScreenActive: ${isScreenActive()}")

                // Passing true also accepts STARTED, so a screen that is visible but not yet
                // resumed still counts as active.
                if (!isScreenActive(true)) {
                    feedAdapter?.pausePlayer()
                    return@subscribe
                }

                // The screen is active, but auto-play is not allowed, so it stays paused.
                if (!autoPlayAllowed) {
                    player?.pause()
                }
            }, {}).disposedBy(disposeBag)

            isMuted.subscribe({
                feedAdapter?.setMuted(it)
            }, {}).disposedBy(disposeBag)

            resumeVideo.subscribe({
                player?.play()
            }, {}).disposedBy(disposeBag)

            scrollToNext.subscribe({
                feedAdapter?.let {
                    val position = it.getNextPosition()
                    binding.rvVideoFeedFeeds.smoothScrollToPosition(position)
                }
            }, {}).disposedBy(disposeBag)
        }
    }

    private fun showLoading() {
        setOrientation(3)
    }

    private fun setupAdapter() {
        if (player == null) {
            initPlayer()
        }

        // The adapter takes player!!, so the player must already exist here. That is why
        // initPlayer() runs first when it is null.
        feedAdapter = VideoFeedAdapter(emptyList(), context, player!!)

        val layoutManager = VideoFeedLayoutManager(context)
        binding.rvVideoFeedFeeds.layoutManager = layoutManager
        binding.rvVideoFeedFeeds.adapter = feedAdapter
        (binding.rvVideoFeedFeeds.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        scrollListener = FeedScrollListener(layoutManager, this).also {
            binding.rvVideoFeedFeeds.addOnScrollListener(it)
        }
    }

    // True when this fragment is the top fragment and resumed (or also started, if isViewReady);
    // hides the status bar in that case.
    private fun isScreenActive(isViewReady: Boolean = false): Boolean {
        // With isViewReady, STARTED also counts; otherwise only RESUMED counts.
        val isPagerActive = if (isViewReady) lifecycle.currentState == Lifecycle.State.RESUMED || lifecycle.currentState == Lifecycle.State.STARTED else lifecycle.currentState == Lifecycle.State.RESUMED

        // When there is no fragment manager, or the list is empty, this compares against null and
        // is false.
        val isLastFragment = this == fragmentManager?.run {
            fragmentManager?.fragments?.lastOrNull()
        }

        val result = isPagerActive && isLastFragment

        if (result) {
            UiUtils.hideStatusBar(activity as AppCompatActivity)
        }

        return result
    }
}
