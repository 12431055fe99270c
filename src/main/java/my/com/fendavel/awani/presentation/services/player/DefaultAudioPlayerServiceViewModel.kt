/*
 * Keeps the playback state of an audio player service in RxJava subjects. Input streams bound in
 * bindInputs update the current media, its queue index, its progress and a playing flag, then push
 * events onto subjects that getOutputs hands out as observables. A one-second interval counts
 * listening seconds for the current item and reports analytics for AudioClip media at start, every
 * 300 seconds, and when tracking stops. AudioClip positions are saved through the config
 * repository before the selection changes or the player closes. Several handlers dereference
 * currentMedia and the stored queue with !!, so observePlaylist must emit before those inputs
 * fire.
 */
package my.com.fendavel.awani.presentation.services.player

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AudioClipCallback
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.commons.exceptions.AudioPlaybackException
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import java.util.concurrent.TimeUnit

class DefaultAudioPlayerServiceViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val analyticsService: AudioClipCallback,
    private val loggerService: LoggerService
) : BaseViewModel(scheduler), PlayerViewModel{

    companion object

    /**
     * Null until observePlaylist first emits; handlers that use !! on it throw before then.
     */
    private var currentMedia : PlayableMedia? = null
    /**
     * Index of currentMedia inside the last list pushed to queueSubject.
     */
    private var currentIndex : Int = 0
    /**
     * Handle of the interval started by trackPlayMedia, kept so a restart or a stop can cancel
     * just that interval.
     */
    private var trackingDisposable : Disposable? = null
    /**
     * Seconds counted by the interval since tracking last began; stopTrackingMedia resets it to 0.
     */
    private var currentPosition : Long = 0

    /**
     * Set by onSeekStarted and playlist selections, cleared on next and close clicks;
     * observePlaylist reads it to decide whether the previous item's tracking must be closed out.
     */
    private var playing : Boolean = false

    /**
     * Persists persistentTimeStamp, which observeProgress keeps current, and only for AudioClip
     * media. The save runs on the view model's schedulers and its result and errors are ignored.
     */
    private fun savePositionOfMedia(){
        val media : PlayableMedia? = currentMedia
        if(media != null){
            if(media is AudioClip){
                configRepository.savePlaybackPosition(media, media.persistentTimeStamp)
                    .compose(observableSchedulers())
                    .subscribe({

                    }, {

                    })
            }
        }


    }

    /**
     * An AudioClip is reported once up front, then a new interval ticks from 0 every second.
     */
    private fun trackPlayMedia(){

        if(currentMedia is AudioClip){
            analyticsService.shareAudioClip(currentMedia as AudioClipModel)
        }

        val disposable: Disposable = Observable.interval(1, TimeUnit.SECONDS)
            .compose(observableSchedulers())
            .subscribe({ secondPassed ->

                currentPosition = secondPassed

                // Interval values start at 0, so tick 0 is skipped; ticks 300, 600 and so on each
                // queue a report, e.g. tick 600 sends 600 seconds.
                if (currentPosition > 0) {

                    // Report playback progress every 300 seconds
                    if ((currentPosition.toInt() % 300) == 0) {
                        if (currentMedia is AudioClip) {
                            analyticsService.queueAudioClip(currentMedia as AudioClipModel, secondPassed.toInt())
                        }
                    }

                }

            }, {

            })

        // Kept here as well as in disposables so stopTrackingMedia can cancel only this interval.
        trackingDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * The count is read before it is reset, so swapping these steps would report 0 every time.
     */
    private fun stopTrackingMedia(){
        val currentSecondPassed = currentPosition.toInt()

        if(currentMedia is AudioClip){
            analyticsService.playAudioClip(currentMedia as AudioClipModel,currentSecondPassed)
        }

        trackingDisposable?.dispose()
        currentPosition = 0
    }

    /*
    "Screen" events produced by ViewModel.
     */
    private val currentMediaSubject  = BehaviorSubject.create<PlayableMedia?>()
    /**
     * Behavior subjects replay their latest value to late subscribers.
     */
    private val mediaTitleSubject  = BehaviorSubject.create<String?>()
    private val mediaIdSubject  = BehaviorSubject.create<String?>()
    /**
     * Holds (position, duration) pairs taken from observeProgress.
     */
    private val positionSubject  = BehaviorSubject.create<Pair<Long,Long>>()

    /**
     * Publish subjects send pulses only to subscribers present at the time, with no replay.
     */
    private val playSubject  = PublishSubject.create<Unit>()
    private val pauseSubject  = PublishSubject.create<Unit>()
    private val nextSubject  = PublishSubject.create<Unit>()
    private val previousSubject  = PublishSubject.create<Unit>()
    private val stopSubject  = PublishSubject.create<Unit>()
    private val dismissSubject  = PublishSubject.create<Unit>()
    private val seekSubject  = PublishSubject.create<Long>()
    private val playlistSelectionSubject = PublishSubject.create<Pair<List<PlayableMedia>,Int>>()
    /**
     * Holds the last queue from observePlaylist; observeRepeatMode and onSeekFinished read its
     * value with !!, so a playlist must arrive first.
     */
    private val queueSubject : BehaviorSubject<List<PlayableMedia>> = BehaviorSubject.create()
    private val playerErrorSubject : PublishSubject<Throwable> = PublishSubject.create()
    private val endSubject : PublishSubject<Unit> = PublishSubject.create()



    /**
     * Each call builds a new outputs object, but all of them return the same subjects. The inputs
     * feeding them: onIdle relays stop clicks, onReady close clicks, onStopped previous clicks,
     * onBuffering play clicks, onPlaying seek starts, onPaused next clicks and finished-queue
     * pauses, and onCompleted pause clicks.
     */
    override fun getOutputs(): PlayerViewModel.PlayerViewModelOutputs =
        object : PlayerViewModel.PlayerViewModelOutputs {
            override fun observeCurrentMedia(): Observable<PlayableMedia?> {
              return currentMediaSubject
            }

            override fun onIdle(): Observable<Unit> {
                return nextSubject
            }

            override fun onReady(): Observable<Unit> {
                return endSubject
            }

            override fun onStopped(): Observable<Unit> {
                return previousSubject
            }

            override fun onBuffering(): Observable<Unit> {
                return stopSubject
            }

            override fun onPlaying(): Observable<Unit> {
                return playSubject
            }

            override fun onPaused(): Observable<Unit> {
                return pauseSubject
            }

            override fun observeLength(): Observable<Long> {
                return seekSubject
            }

            override fun observeTime(): Observable<Pair<Long,Long>> {
                return positionSubject
            }

            override fun observeSubtitle(): Observable<String?> {
                return mediaIdSubject
            }

            override fun observeQueue(): Observable<Pair<List<PlayableMedia>, Int>> {
                return playlistSelectionSubject
            }

            override fun getPlayerError(): Observable<Throwable> =
                playerErrorSubject

            override fun onCompleted(): Observable<Unit> {
                return dismissSubject
            }

        }

    override fun bindInputs(viewEvent: PlayerViewModel.PlayerViewModelInputs): Disposable {

        // The old interval is cancelled first so only one ticks; the next tick sets the count back
        // to 0 without reporting the old one.
        disposables.add(viewEvent.onSeekStarted().subscribe({
            playSubject.onNext(Unit)
            playing = true
            trackingDisposable?.dispose()
            trackPlayMedia()
        },{

        }))

        disposables.add(viewEvent.onNextClicked().subscribe({
            pauseSubject.onNext(Unit)
            playing = false
            stopTrackingMedia()
        },{

        }))

        disposables.add(viewEvent.onStopClicked().subscribe({
            nextSubject.onNext(Unit)
        },{

        }))

        disposables.add(viewEvent.onPreviousClicked().subscribe({
            previousSubject.onNext(Unit)
        },{

        }))

        // The old item's position is saved and its tracking reported before currentMedia is
        // replaced. it.second must be a valid index into it.first, or get throws.
        disposables.add(viewEvent.observePlaylist().subscribe({

            savePositionOfMedia()

            if(currentMedia != null) {
                if (playing) {
                    stopTrackingMedia()
                }
            }

            queueSubject.onNext(it.first)

            this.currentIndex = it.second
            this.currentMedia = it.first.get(this.currentIndex)
            this.playlistSelectionSubject.onNext(it)

            this.currentMediaSubject.onNext(currentMedia!!)

            playing = true

            trackPlayMedia()
        },{

        }))

        // Switches to another index of the stored queue. Tracking is stopped even when not
        // playing, and the playing flag stays as it was.
        disposables.add(viewEvent.observeRepeatMode().subscribe({
            savePositionOfMedia()
            stopTrackingMedia()

            currentIndex = it
            currentMedia = queueSubject.value!![currentIndex]

            currentMediaSubject.onNext(currentMedia!!)
            trackPlayMedia()

        },{

        }))

        disposables.add(viewEvent.observeAudioTitle().subscribe({
            mediaIdSubject.onNext(it)
        },{

        }))

        disposables.add(viewEvent.observeErrors().subscribe({
            // Errors are labelled PODCAST for AudioClip media and RADIO otherwise, with empty id
            // and URL when nothing is selected, then logged before being relayed.
            var audioType = "RADIO"

            if(currentMedia is AudioClip){
                audioType = "PODCAST"
            }

            val id = currentMedia?.mediaId ?: ""
            val url = currentMedia?.mediaURL ?: ""
            val label = "Type: ${audioType}, MediaId: ${id}, MediaURL: ${url}"

            loggerService.logAndRecord(label, AudioPlaybackException(it))

            playerErrorSubject.onNext(it)
        }, {

        }))

        // Stores the pair on the item, which savePositionOfMedia and observeState later read.
        disposables.add(viewEvent.observeProgress().subscribe({
            positionSubject.onNext(it)
            currentMedia?.persistentTimeStamp = it.first
            currentMedia?.mediaDuration = it.second
        },{

        }))

        // Each of these two handlers edits the same currentMedia object and re-emits it so
        // observers see the change.
        disposables.add(viewEvent.observeMediaUrl().subscribe({
            currentMedia!!.coverImageURL = it
            currentMediaSubject.onNext(currentMedia!!)
        },{

        }))

        disposables.add(viewEvent.observeArtwork().subscribe({
            currentMedia!!.songName = it
            currentMediaSubject.onNext(currentMedia!!)
        },{

        }))

        // Splits on " - ": "A - B" gives artist A and song B, text with no separator becomes the
        // artist with an empty song, and parts after the second are dropped. The item is
        // re-emitted only when either part changed, so repeated titles produce no emission.
        disposables.add(viewEvent.observeTitle()
                .filter {
                    !it.isBlank()
                }
                .map { it.split(" - ") }
                .filter { it.isNotEmpty() }
                .subscribe({

                    val artistName = it.getOrNull(0) ?: ""
                    val songName = it.getOrNull(1) ?:""

                    if(!(currentMedia?.artistName == artistName && currentMedia?.songName == songName)){
                        currentMedia?.artistName = artistName
                        currentMedia?.songName = songName
                        currentMediaSubject.onNext(currentMedia!!)
                    }

                },{
                    it.printStackTrace()
                }))

        // The end event goes out first, then the position is saved and tracking reported.
        disposables.add(viewEvent.onCloseClicked().subscribe({
            endSubject.onNext(Unit)
            savePositionOfMedia()

            playing = false
            stopTrackingMedia()

        },{

        }))

        // Emits the stored duration only when positive; the inner subscription is added to
        // disposables too.
        disposables.add(viewEvent.onRepeatClicked().subscribe({

            configRepository.getMediaDuration(currentMedia!!)
                .filter{
                    it > 0
                }
                .compose(observableSchedulers())
                .subscribe({
                    seekSubject.onNext(it)
                },{

                })
                .apply {
                    disposables.add(this)
                }
        },{

        }))

        disposables.add(viewEvent.observeDuration().subscribe({
            seekSubject.onNext(it)
        },{

        }))

        // Input is a percentage of the duration: 25 with a duration of 200000 gives 0.25 × 200000
        // = 50000.
        disposables.add(viewEvent.observeState().subscribe({
            val position = it.toFloat() / 100.0f
            val finalPosition = position * currentMedia!!.mediaDuration
            seekSubject.onNext(finalPosition.toLong())
        },{

        }))

        // Only for AudioClip media: its saved position is reset to 0 and the next queue item
        // starts tracking. On the last item the player seeks to 0, pauses and shows position 0
        // against the duration.
        disposables.add(viewEvent.onSeekFinished().subscribe({

            if(currentMedia != null){
                if(currentMedia is AudioClip){

                    stopTrackingMedia()
                    currentMedia!!.persistentTimeStamp = 0

                    val queue = queueSubject.value!!

                    if(currentIndex<queue.size-1){

                        currentIndex += 1

                        currentMedia = queue[currentIndex]

                        currentMediaSubject.onNext(currentMedia!!)
                        trackPlayMedia()

                    }else{
                        seekSubject.onNext(0)
                        pauseSubject.onNext(Unit)

                        positionSubject.onNext(Pair(0L, currentMedia?.mediaDuration ?: 0))
                    }
                }
            }

        },{

        }))

        disposables.add(viewEvent.onPauseClicked().subscribe({
            dismissSubject.onNext(Unit)
        },{

        }))

        disposables.add(viewEvent.onPlayClicked().subscribe({
            stopSubject.onNext(Unit)
        },{

        }))

        // Returns the shared container, so disposing it ends every input subscription and tracking
        // interval added to it.
        return disposables
    }
}
