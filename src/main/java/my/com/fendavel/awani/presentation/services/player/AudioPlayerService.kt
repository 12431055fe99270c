/*
 * A bound Android service that owns one audio player and relays between it, a notification
 * controller and an injected PlayerViewModel through Rx subjects. On creation it subscribes to the
 * view model's outputs, so each output either drives a player call or feeds a subject. It then
 * hands the view model input streams backed by subjects owned here, and only after that builds the
 * player and its listeners. Player callbacks, notification buttons and bound clients push into
 * those subjects, and the view model reads them. onStartCommand loads a playlist from intent
 * extras, and onDestroy disposes subscriptions and releases the notification and player.
 */
package my.com.fendavel.awani.presentation.services.player

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import my.com.fendavel.android.shared.schedulers.SchedulerProviderImpl
import my.com.fendavel.android.shared.commons.images.ImageLoader
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.awani.AwaniXApplication
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.util.PendingIntentFlags
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper
import my.com.fendavel.awani.presentation.screens.root.RootActivity
import my.com.fendavel.player.AstroExoPlayer
import my.com.fendavel.player.AstroPlayer
import my.com.fendavel.player.MetadataListener
import my.com.fendavel.player.model.NowPlaying
import my.com.fendavel.player.notification.NotificationController

/**
 * Command methods only emit into subjects and query methods only return subjects, so callers never
 * touch the player directly.
 */
class AudioPlayerService : Service(), PlayerControls{
  /**
   * Holds the view-model subscriptions made in bindViewData and bindViewModel; disposed once in
   * onDestroy.
   */
  private val disposables = CompositeDisposable()
  private val context: Context = this

  /**
   * Set by the application component in onCreate; if appComponent is null nothing is injected, and
   * the first read of this lateinit property throws.
   */
  @Inject
  lateinit var viewModel: PlayerViewModel
  private val binder = LocalBinder()
  /**
   * Null before onCreate builds it and after onDestroy; the view-model subscriptions use safe
   * calls, so they skip the player while it is null.
   */
  private var player: AstroPlayer? = null
  /**
   * Assigned only when an artwork load succeeds; getLargeIcon checks isInitialized and falls back
   * to the app logo until then.
   */
  private lateinit var coverBitmap: Bitmap
  /**
   * Created only inside the AstroExoPlayer branch of onCreate; hideNotification and onDestroy
   * check isInitialized, but onStartCommand does not.
   */
  private lateinit var playerNotificationManager: NotificationController
  override fun onBind(intent: Intent?): IBinder = binder

  /**
   * Lets clients bound through onBind get this service instance and call its PlayerControls
   * methods in the same process.
   */
  inner class LocalBinder : Binder() {
    fun getService(): AudioPlayerService = this@AudioPlayerService
  }

  /**
   * Injection must come before the two bind calls because both read viewModel; the player is built
   * after them, so any output emitted while subscribing finds no player.
   */
  override fun onCreate() {
    super.onCreate()
    (application as AwaniXApplication).appComponent?.injectAudioService(this)
    bindViewData()
    bindViewModel()
    player = AstroExoPlayer(context)
    player!!.detach()
    player!!.setOnMetaDataChangedListener(object : MetadataListener {

      override fun onTitle(title: String?) {
        // currently not being used
      }

      // The encoded cover image URL goes to displayNameSubject, which the view model reads as
      // observeMediaUrl, and the title goes to sourceUrlSubject, read as observeArtwork; a null
      // song sends empty strings to both.
      override fun onCurrentSong(song: NowPlaying.CurrentSong?) {
        displayNameSubject.onNext(song?.base64EncodedMediaCoverImageUrl ?: "")
        sourceUrlSubject.onNext(song?.title ?: "")
      }

    })
    // Buffer states pass through handlePlayerState, which may leave foreground before forwarding
    // the state to the view model.
    player!!.setOnBufferListener { handlePlayerState(it) }
    player!!.setOnPlayListener { hideNotification(it) }
    player!!.setOnTimeListener { p, d -> onTimeChanged(p, d) }
    player!!.setOnErrorListener { onPlayerError(it) }

    player!!.setOnIdleListener { onPlayerStateUpdate(it) }
    player!!.setOnTrackChangedListener { onBufferingPercent(it) }
    player!!.setOnFirstFrameListener { onSkipForward() }
    player!!.setOnCompleteListener { onSkipBack() }
    // The channel id created here is passed to NotificationController below.
    val channelIdAudio =
        NotificationHelper.createPlayerChannel(context)

    // NotificationController needs an AstroExoPlayer, so the notification is set up only for that
    // type; the player was just built as one, so this branch runs.
    if (player is AstroExoPlayer) {
      val notificationData = object : NotificationController.NotificationData {
        override fun getContentIntent(): PendingIntent {
          val intent = Intent(context, RootActivity::class.java)
          // Request code 100 with FLAG_UPDATE_CURRENT, passed through PendingIntentFlags.compat,
          // makes each call reuse and update one PendingIntent that opens RootActivity.
          val pi = PendingIntent.getActivity(
              context,
              100,
              intent,
              PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
          )
          return pi
        }

        // Reads the latest media held by the behavior subject; it stays empty until
        // observeCurrentMedia has emitted.
        override fun getContentText(): String =
            if (mediaItemSubject.value != null) mediaItemSubject.value!!.networkName else ""

        override fun getLargeIcon(): Bitmap =
            if (::coverBitmap.isInitialized) coverBitmap
            else BitmapFactory.decodeResource(
                this@AudioPlayerService.resources,
                R.drawable.ic_awani_logo
            )

        override fun getContentTitle(): String =
            if (mediaItemSubject.value != null) mediaItemSubject.value!!.displaySongName else ""
      }
      // Notification buttons call the same PlayerControls methods as bound clients and so reach
      // the view model through the same subjects; Previous maps to rewind().
      val notificationEvents = object : NotificationController.NotificationEvents {
        override fun onPlay() {
          play()
        }

        override fun onNext() {
          next()
        }

        override fun onPrevious() {
          rewind()
        }

        override fun onPauseRequested() {
          pause()
        }

        override fun onSeek(seekToMs: Long) {
          seekSubject.onNext(seekToMs)
        }

        // A dismissed notification reports not-in-foreground and removes the notification along
        // with the foreground state.
        override fun onNotificationCancelled(
            notificationID: Int
        ) {
          foregroundSubject.onNext(false)
          stopForeground(true)
        }

        override fun onNotificationPosted(
            notificationID: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
          // Only ongoing notifications promote the service to foreground, and the MIUI flag is set
          // before startForeground posts the notification.
          if (ongoing) {
            applyMiuiNotificationFlag(notification)
            foregroundSubject.onNext(true)
            startForeground(notificationID, notification)
          }
        }
      }
      playerNotificationManager = NotificationController(
          this,
          channelIdAudio,
          1,
          notificationData,
          notificationEvents,
          player as AstroExoPlayer
      )
    }
  }

  /**
   * Every error handler here is empty, so an error ends that subscription silently. Most outputs
   * map to one player call as written, such as onReady to stop, onIdle to next and onStopped to
   * previous; the rest feed the subjects read through PlayerControls.
   */
  private fun bindViewData() {
    val outputs = viewModel.outputs
    disposables.add(outputs.onPlaying().subscribe ({
      player?.play()
    }, {}))
    disposables.add(outputs.onPaused().subscribe ({
      player?.pause()
    }, {}))
    disposables.add(outputs.onReady().subscribe ({
      player?.stop()
    }, {}))
    disposables.add(outputs.onIdle().subscribe ({
      player?.next()
    }, {}))
    disposables.add(outputs.onStopped().subscribe ({
      player?.previous()
    }, {}))
    disposables.add(outputs.onCompleted().subscribe ({
      player?.setVolume(30000)
    }, {}))
    disposables.add(outputs.onBuffering().subscribe ({
      player?.setPlaybackRate(30000)
    }, {}))

    // The pair's first element is the queue and its second the start index; the queue is published
    // first, then its URLs and the index go to the player. For example, three items with index 1
    // pass three URLs and 1.
    disposables.add(outputs.observeQueue().subscribe ({ queueWithIndex ->
      playlistSubject.onNext(queueWithIndex.first)
      player?.setAudioStreams(
          queueWithIndex.first.map { it.mediaURL },
          queueWithIndex.second
      )
    }, {}))
    disposables.add(outputs.observeCurrentMedia().subscribe ({ media ->
      mediaItemSubject.onNext(media)
      // playerStateSubject starts as PAUSED, so track-change observers get a state even before
      // observeSubtitle has fired.
      val currentState = playerStateSubject.value ?: "PAUSED"
      mediaItemWithStateSubject.onNext(media to currentState)

      // Prefers coverImageURL and falls back to imageURL when the cover is null or blank.
      val imageUrl = if (!media.coverImageURL.isNullOrBlank()) {
        media.coverImageURL
      } else media.imageURL
      val size = resources.getDimensionPixelSize(R.dimen.podcast_player_thumbnail_size)
      ImageLoaderProvider.getImageLoader().loadBitmap(imageUrl, size, 0, object : ImageLoader.LoadCallback {

        // The bitmap is stored for getLargeIcon, then the notification is refreshed on the main
        // thread; this Rx subscription is not added to disposables.
        override fun onSuccess(loadedImage: Bitmap) {
          coverBitmap = loadedImage
          val schedulers = SchedulerProviderImpl.get()
          Observable.just(Unit).subscribeOn(schedulers.io()).observeOn(schedulers.mainThread()).subscribe({
            playerNotificationManager.refresh()
          }, { it.printStackTrace() })
        }

        override fun onFailure() {
        }
      })
    }, {}))
    // Stores the latest state, then re-emits the current media paired with it; skipped until a
    // media item exists, because the pair needs both.
    disposables.add(outputs.observeSubtitle().subscribe ({ subTitle ->
      playerStateSubject.onNext(subTitle)
      if (!mediaItemSubject.hasValue()) return@subscribe
      mediaItemWithStateSubject.onNext(mediaItemSubject.value!! to subTitle)
    }, {}))

    disposables.add(outputs.playerError.subscribe ({ error ->
      errorSubject.onNext(error)
    }, {}))

    disposables.add(outputs.observeTime().subscribe ({ progress ->
     timeSubject.onNext(progress)
    }, {}))

    // Each length value is passed straight to player.seekTo.
    disposables.add(outputs.observeLength().subscribe ({ duration ->
      player?.seekTo(duration)
    }, {}))
  }

  /**
   * On PAUSED the service leaves foreground but keeps the notification (DETACH on API 26 and
   * above, false before), so playback can be resumed from it; every state, paused or not, is then
   * forwarded on playerStateEvents.
   */
  private fun handlePlayerState(playerState: String) {
    if (playerState == "PAUSED") {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        stopForeground(Service.STOP_FOREGROUND_DETACH)
      } else {
        @Suppress("DEPRECATION")
        stopForeground(false)
      }
    }
    playerStateEvents.onNext(playerState)
  }

  private fun hideNotification(it: String) {
    if (::playerNotificationManager.isInitialized) {
      playerNotificationManager.setDismissed(false)
    }
  }

  private fun onTimeChanged(
      playbackPosition: Long,
      duration: Long
  ) {
    // Position comes first and duration second; timeChangedSubject is a behavior subject, so a new
    // subscriber gets the latest pair at once.
    timeChangedSubject.onNext(playbackPosition to duration)
  }

  /**
   * A non-null error is forwarded to the view model, then a pause is requested either way.
   */
  private fun onPlayerError(e: Throwable?) {
    e?.let {
      errorEvents.onNext(it)
    }
    pause()
  }

  private fun onPlayerStateUpdate(playerState: String) {
    playerStateEvents.onNext(playerState)
  }

  private fun onBufferingPercent(it: Int) {
    bufferingPercentSubject.onNext(it)
  }

  private fun onSkipForward() {
    skipForwardSubject.onNext(Unit)
  }

  private fun onSkipBack() {
    skipBackSubject.onNext(Unit)
  }

  private fun emitPause() {
    pauseSubject.onNext(Unit)
  }

  private fun emitPlay() {
    playSubject.onNext(Unit)
  }

  // On MIUI versions up to 5 the notification needs a MiuiNotification with a customized icon.
  fun applyMiuiNotificationFlag(notification: Notification?) {
    // On Xiaomi devices the version code is read by reflection from the hidden SystemProperties
    // class; any failure, such as a missing class or field, a non-numeric property or a null
    // notification, is caught and printed, so posting the notification continues.
    if (Build.MANUFACTURER == "Xiaomi") {
      try {
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val get = systemPropertiesClass.getMethod("get", String::class.java)
        val miuiVersion = get.invoke(systemPropertiesClass, "ro.miui.ui.version.code").toString().toInt()
        if (miuiVersion <= 5) {
          val miuiNotification = Class.forName("android.app.MiuiNotification").newInstance()
          val field = miuiNotification.javaClass.getDeclaredField("customizedIcon")
          field.isAccessible = true
          field.set(miuiNotification, true)
          val extraNotificationField = notification!!.javaClass.getField("extraNotification")
          extraNotificationField.isAccessible = true
          extraNotificationField.set(notification, miuiNotification)
        }
      } catch (e: Exception) {
        println(e.toString())
      }

    }
  }

  /**
   * Each view-model input is backed by the subject named here, whatever the method name suggests;
   * for example onPlayClicked is fed by prepare() through rewindSubject and onNextClicked by
   * pause() through pauseSubject. The returned disposable is kept so onDestroy ends the binding.
   */
  private fun bindViewModel() {
    viewModel.bindInputs(object : PlayerViewModel.PlayerViewModelInputs {

      override fun observeAudioTitle(): Observable<String> = playerStateEvents

      override fun onPlayClicked(): Observable<Unit> = rewindSubject

      override fun onPauseClicked(): Observable<Unit> = fastForwardSubject

      override fun onStopClicked(): Observable<Unit> = nextSubject

      override fun onNextClicked(): Observable<Unit> = pauseSubject

      override fun observeProgress(): Observable<Pair<Long, Long>> = timeChangedSubject

      override fun observePlaylist(): Observable<Pair<List<PlayableMedia>, Int>> =
          playlistWithIndexSubject

      override fun observeArtwork(): Observable<String> = sourceUrlSubject

      override fun observeState(): Observable<Int> = trackIndexSubject

      override fun observeMediaUrl(): Observable<String> = displayNameSubject

      override fun onPreviousClicked(): Observable<Unit> = previousSubject

      override fun onSeekStarted(): Observable<Unit> = playSubject

      override fun onSeekFinished(): Observable<Unit> = skipBackSubject

      override fun observeErrors(): Observable<Throwable> = errorEvents

      override fun observeTitle(): Observable<String> = imageUrlSubject

      override fun onCloseClicked(): Observable<Unit> = stopSubject

      override fun onRepeatClicked(): Observable<Unit> = skipForwardSubject

      override fun observeDuration(): Observable<Long> = seekSubject

      override fun observeRepeatMode(): Observable<Int> = bufferingPercentSubject

    }).let {
      disposables.add(it)
    }
  }

  /**
   * Subscriptions are disposed first so no view-model output reaches the player while it is
   * released; the player is then nulled so later safe calls do nothing.
   */
  override fun onDestroy() {
    disposables.dispose()
    if (::playerNotificationManager.isInitialized) playerNotificationManager.release()
    player?.release()
    player = null
    super.onDestroy()
  }

  /**
   * pause() and play() emit through emitPause and emitPlay; the view model receives them as
   * onNextClicked and onSeekStarted.
   */
  override fun pause() {
    emitPause()
  }

  override fun play() {
    emitPlay()
  }

  override fun stop() {
    stopSubject.onNext(Unit)
  }

  override fun rewind() {
    previousSubject.onNext(Unit)
  }

  override fun prepare() {
    rewindSubject.onNext(Unit)
  }

  /**
   * release() does not free the player here; it only emits on fastForwardSubject, which the view
   * model reads as onPauseClicked.
   */
  override fun release() {
    fastForwardSubject.onNext(Unit)
  }

  /**
   * The index is emitted on trackIndexSubject, which the view model reads as observeState.
   */
  override fun seekTo(i: Int) {
    trackIndexSubject.onNext(i)
  }

  override fun next() {
    nextSubject.onNext(Unit)
  }

  /**
   * Subscribers get the latest state string at once, starting with PAUSED.
   */
  override fun observeTitle(): Observable<String> = playerStateSubject

  override fun onCompletion(): Observable<Unit> = readySubject

  override fun getError(): Observable<Throwable> = errorSubject

  override fun getTime(): Observable<Pair<Long, Long>> = timeSubject

  override fun observeTrackChange(): Observable<Pair<PlayableMedia, String>> = mediaItemWithStateSubject

  /**
   * Starts false, turns true when an ongoing notification is posted and false when it is
   * cancelled.
   */
  override fun observeIsPlaying(): Observable<Boolean> = foregroundSubject

  override fun observeQueue(): Observable<List<PlayableMedia>> = playlistSubject

  override fun getMediaItem(): Observable<PlayableMedia> = mediaItemSubject

  /**
   * The PlayableMedia extra may hold one item or a list. A single item becomes a one-element list
   * at index 0, a list starts at MediaIndexToPlay or 0, and anything else leaves an empty list.
   * For example, four items with MediaIndexToPlay 2 emit (list, 2) and enable navigation.
   */
  override fun onStartCommand(
      intent: Intent?,
      flags: Int,
      startId: Int
  ): Int {
    if (intent?.extras != null) {
      val extras = intent.extras!!
      val mediaObject = extras.getSerializable("PlayableMedia")
      var playListObject: List<PlayableMedia> = ArrayList()
      var startPlayIndex = 0
      when (mediaObject) {
        is PlayableMedia -> {
          playListObject = listOf(mediaObject)
        }
        is List<*> -> {
          playListObject = mediaObject as List<PlayableMedia>
          startPlayIndex = if (intent.hasExtra("MediaIndexToPlay"))
            extras.getInt("MediaIndexToPlay")
          else 0
        }
      }
      // Navigation buttons are shown only for more than one item; this call assumes the
      // notification controller was created.
      playerNotificationManager.setNavigationEnabled(playListObject.size > 1)
      playlistWithIndexSubject.onNext(Pair(playListObject, startPlayIndex))
      // Only an autoplay extra that is present and false requests a pause; when it is absent,
      // playback is left to the view model.
      if (intent.hasExtra("autoplay") && !extras.getBoolean("autoplay")) {
        pause()
      }
    }
    player?.onPlaybackStateChanged2(true, 2)
    // START_NOT_STICKY means the system does not recreate the service after killing it unless
    // start intents are pending.
    return START_NOT_STICKY
  }

  // observables
  private val timeSubject: PublishSubject<Pair<Long, Long>> = PublishSubject.create()
  /**
   * Behavior subjects replay their latest value to new subscribers, so state, track, queue and
   * foreground observers start in sync; publish subjects deliver only later events.
   */
  private val playerStateSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("PAUSED")
  private val mediaItemSubject: BehaviorSubject<PlayableMedia> = BehaviorSubject.create()
  private val mediaItemWithStateSubject: BehaviorSubject<Pair<PlayableMedia,String>> = BehaviorSubject.create()
  private val playlistSubject: BehaviorSubject<List<PlayableMedia>> = BehaviorSubject.create()
  private val foregroundSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
  private val readySubject: PublishSubject<Unit> = PublishSubject.create()
  private val errorSubject: PublishSubject<Throwable> = PublishSubject.create()

  // viewmodel inputs
  private val playSubject: PublishSubject<Unit> = PublishSubject.create()
  private val pauseSubject: PublishSubject<Unit> = PublishSubject.create()

  private val nextSubject: PublishSubject<Unit> = PublishSubject.create()
  private val previousSubject: PublishSubject<Unit> = PublishSubject.create()
  private val rewindSubject: PublishSubject<Unit> = PublishSubject.create()
  private val fastForwardSubject: PublishSubject<Unit> = PublishSubject.create()

  private val playlistWithIndexSubject: PublishSubject<Pair<List<PlayableMedia>, Int>> = PublishSubject.create()
  private val seekSubject: PublishSubject<Long> = PublishSubject.create()
  private val trackIndexSubject: PublishSubject<Int> = PublishSubject.create()

  // player events forwarded to the view model
  private val playerStateEvents: PublishSubject<String> = PublishSubject.create()
  private val bufferingPercentSubject: PublishSubject<Int> = PublishSubject.create()
  private val timeChangedSubject: BehaviorSubject<Pair<Long, Long>> = BehaviorSubject.create()
  private val errorEvents: PublishSubject<Throwable> = PublishSubject.create()
  private val displayNameSubject: BehaviorSubject<String> = BehaviorSubject.create()
  private val sourceUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()
  private val imageUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()
  private val stopSubject: PublishSubject<Unit> = PublishSubject.create()
  private val skipForwardSubject: PublishSubject<Unit> = PublishSubject.create()
  private val skipBackSubject: PublishSubject<Unit> = PublishSubject.create()

  companion object

}
