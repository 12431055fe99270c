/*
 * Turns view events into player state and analytics for one VideoInfo, which is mutated in place
 * so that later handlers see earlier playback updates. bindInputs wires each input stream either
 * to a subject exposed through outputs or to side effects on videoInfo and the analytics callback.
 * For live TV feeds, "PLAYING" and "PAUSED" strings start and stop a one-second ticker that
 * reports progress. The deeplinks flag changes how a later full-screen exit builds its Loaded
 * state. Rendered states go through output, which replays the latest one.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.LiveTvModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.presentation.screens.base.video.BaseVideoViewModel

class DefaultVideoPlayerViewModel(
  scheduler: SchedulerProvider,
  private val analyticsService: FeedCallback,
  private val videoInfo: VideoInfo) : BaseVideoViewModel(scheduler), VideoPlayerViewModel {

  /**
   * Assigned only inside the outputs getter, so reading it before outputs is first accessed would
   * throw.
   */
  private lateinit var videoSubject: BehaviorSubject<VideoInfo>
  private val playSubject = PublishSubject.create<Unit>()
  private val pauseSubject = PublishSubject.create<Unit>()
  private val mutedSubject = BehaviorSubject.create<Boolean>()
  private val rotationAllowedSubject = BehaviorSubject.create<Boolean>()
  private val fullscreenSubject = BehaviorSubject.create<Boolean>()
  private val refreshSubject = PublishSubject.create<Unit>()
  private var deeplinkOpened = false
  private val videoInfoSubject = PublishSubject.create<VideoInfo>()

  /**
   * A replay size of 1 gives a late subscriber only the most recent state.
   */
  private val outputSubject: ReplaySubject<VideoPlayerViewModel.VideoPlayerState> =
      ReplaySubject.create(1)

  private val input = object : VideoPlayerViewModel.VideoPlayerActions {}

  private fun scheduleAllowRotation() {
    // Every screenLifecycle emission schedules its own timer, so several emissions give several
    // true values, each two seconds after its event.
    disposables.add(Observable.timer(2, TimeUnit.SECONDS)
        .subscribe { rotationAllowedSubject.onNext(true) })
  }

  private var trackingDisposable: Disposable? = null
  private var playbackPosition: Long = 0

  /**
   * Assumes feedModel is a LiveTvModel; the only caller path is guarded by that check in
   * bindInputs.
   */
  private fun startLiveTvTracking() {
    val model = videoInfo.feedModel as LiveTvModel
    analyticsService.onVideoTagSelected(model.feedId.toString(), model.placeholderTitle ?: "")
    // Disposing the previous ticker first keeps two "PLAYING" events in a row from running two
    // counters.
    trackingDisposable?.dispose()
    trackingDisposable = Observable.interval(1, TimeUnit.SECONDS)
        .compose(observableSchedulers())
        .subscribe({
          // The interval value is the tick count from 0, so the position is seconds since this
          // start, not the stream position.
          playbackPosition = it
          if(playbackPosition > 0) {
            // Report live playback progress every 300 seconds
            if(playbackPosition.toInt() % 300 == 0) {
              analyticsService.onVideoProgressSaved(model.placeholderTitle ?: "",
                  model.feedId.toString(),
                  it.toInt())
            }
          }
        }, {})
    disposables.add(trackingDisposable!!)
  }

  /**
   * Any string other than these two is ignored.
   */
  private fun dispatchPlayerState(playerState: String) {
    when {
      playerState == "PLAYING" -> {
        startLiveTvTracking()
      }
      playerState == "PAUSED" -> {
        stopLiveTvTracking()
      }
    }
  }

  private fun stopLiveTvTracking() {
    val model = videoInfo.feedModel as LiveTvModel
    // Reports the seconds counted since the last start, which is 0 if tracking never started or
    // was already stopped.
    analyticsService.onVideoProgressUpdated(model.feedId.toString(), model.placeholderTitle ?: "",
        playbackPosition.toInt())
    trackingDisposable?.dispose()
    playbackPosition = 0
  }

  /**
   * Later handlers read isPlaying from these fields, for example the replay and share handlers.
   */
  private fun applyPlaybackState(playerState: PlayerState) {
    videoInfo.position = playerState.position
    videoInfo.isMuted = playerState.isMuted
    videoInfo.isPlaying = playerState.isPlaying
  }

  override val outputs: VideoPlayerViewModel.VideoPlayerOutputs
    get() {
      // Each access to outputs replaces videoSubject with a new subject seeded with the current
      // videoInfo.
      videoSubject = BehaviorSubject.createDefault(videoInfo)
      return object : VideoPlayerViewModel.VideoPlayerOutputs {
        override val loading: Observable<Boolean>
          get() = mutedSubject
        override val fullscreen: Observable<Boolean>
          get() = rotationAllowedSubject
        override val playing: Observable<Boolean>
          get() = fullscreenSubject
        override val video: Observable<VideoInfo>
          get() = videoSubject
        override val retry: Observable<Unit>
          get() = refreshSubject
        override fun observeVisible(): Observable<Boolean> = Observable.never()
        override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
        override val close: Observable<Unit>
          get() = playSubject
        override val showControls: Observable<Unit>
          get() = pauseSubject
      }
    }

  override fun bindInputs(viewEvent: VideoPlayerViewModel.VideoPlayerInputs): Disposable {

    // Replaces the composite, so the returned Disposable covers only subscriptions made from this
    // call onward.
    disposables = CompositeDisposable()

    disposables.add(viewEvent.screenLifecycle.subscribe({ scheduleAllowRotation() }, {}))

    disposables.add(viewEvent.onReplayClicks.subscribe({
      videoInfo.watchedAd = true
      // Uses whatever isPlaying the last applyPlaybackState call wrote.
      if (videoInfo.isPlaying) {
        playSubject.onNext(Unit)
      } else {
        pauseSubject.onNext(Unit)
      }
    }, { e ->
      Logger.log(javaClass.simpleName, e.message.orEmpty())
    }))

    disposables.add(viewEvent.onFullscreenClicks
        .map {
          if (!videoInfo.isLiveTv)
            analyticsService.onFeedCommented(videoInfo.feedModel, "")
        }
        .bind(playSubject))

    disposables.add(viewEvent.onPreviousClicks
        .map {
          if (!videoInfo.isLiveTv)
            analyticsService.onFeedScrolled(videoInfo.feedModel, getCurrentSeconds(),
                getTotalSeconds(), "")
        }
        .bind(pauseSubject))

    disposables.add(viewEvent.pauseScreen
        .subscribe({ playerState -> applyPlaybackState(playerState) })
        { throwable: Throwable? -> })

    disposables.add(viewEvent.pressDisableFullScreenButton
        .map<VideoPlayerViewModel.VideoPlayerState> { playerState ->
          if(deeplinkOpened) {
            // After a deeplink the incoming player state is not applied, and a new VideoInfo copy
            // is emitted with its last constructor argument set to false.
            VideoPlayerViewModel.VideoPlayerState.Loaded(VideoInfo(videoInfo.feedModel,
                videoInfo.position, videoInfo.adTagURI, videoInfo.watchedAd, videoInfo.isLiveTv,
                videoInfo.isMuted, false))
          } else {
            applyPlaybackState(playerState)
            // Emits the same videoInfo instance that the handlers mutate, not a copy.
            VideoPlayerViewModel.VideoPlayerState.Loaded(videoInfo)
          }
        }
        .bind(output))

    disposables.add(viewEvent.qualityChanges
        .compose(getAllQuartersPercentage())
        .subscribe({ if (!videoInfo.isLiveTv) analyticsService.onFeedViewed(videoInfo.feedModel, getCurrentSeconds(), getTotalSeconds(), "") },
            { throwable: Throwable? -> }))

    disposables.add(viewEvent.networkAvailable
      .subscribe({ isMuted -> mutedSubject.onNext(isMuted) },
        { })
    )

    disposables.add(viewEvent.playAudio.bind(fullscreenSubject))

    disposables.add(viewEvent.shareRequests
      .subscribe({ if(!videoInfo.isPlaying) pauseSubject.onNext(Unit) },
        { })
    )

    disposables.add(viewEvent.errorMessages
        .subscribe({ playerState ->
          if(videoInfo.feedModel is LiveTvModel) {
            // The guard makes sure the LiveTvModel casts in the tracking methods succeed.
            dispatchPlayerState(playerState)
          }
        }, { })
    )

    disposables.add(viewEvent.deeplinks.subscribe({
      // Stays true for the rest of this view model's life and changes every later full-screen
      // exit.
      deeplinkOpened = true
      refreshSubject.onNext(Unit)
    },{ }))
    disposables.add(viewEvent.onPlayClicks.subscribe({ refreshSubject.onNext(Unit) },{ }))
    // Only sets the flag; nothing in this class reads isCompleted.
    disposables.add(viewEvent.videoCompleted.subscribe({ videoInfo.isCompleted = true },{ }))

    return disposables
  }

  override val output: ReplaySubject<VideoPlayerViewModel.VideoPlayerState> get() =  outputSubject
}
