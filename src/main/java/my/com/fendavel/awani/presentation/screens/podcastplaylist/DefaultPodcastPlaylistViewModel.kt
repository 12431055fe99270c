/*
 * Drives a podcast playlist screen by turning view events into outputs (dismiss, pause, play clip)
 * and keeping the clip list and current media in subjects that the view reads through viewData.
 * subscribeEvents wires every stream and returns a fresh disposable set. The first playlist that
 * holds audio clips fills clips and clipsSubject. A current-media event records currentClip and
 * playbackStatus, which a later item press reads to choose between pausing and playing. Both paths
 * mark the clip as played and save its progress through the repository.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import java.util.Collections
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AudioClipCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPodcastPlaylistViewModel(
    schedulerProvider: SchedulerProvider,
    private val podcastRepository: PodcastRepository,
    private val analyticsService: AudioClipCallback
) : BaseViewModel(schedulerProvider), PodcastPlaylistViewModel {

    private val input: PodcastPlaylistViewModel.PodcastPlaylistMarker = EmptyInput()
    /**
     * With a buffer of one, a subscriber that arrives late still receives the most recent output.
     */
    override val output = ReplaySubject.createWithSize<PodcastPlaylistViewModel.PodcastPlaylistOutput>(1)
    /**
     * The getter builds a new object on each access, but every instance reads the same two
     * subjects. The visibility and alert streams never emit.
     */
    override val viewData: PodcastPlaylistViewModel.PodcastPlaylistData
        get() = object : PodcastPlaylistViewModel.PodcastPlaylistData {

            override fun getAudioClips(): Observable<List<AudioClipModel>> =
                clipsSubject
            override fun getCurrentMedia(): Observable<Pair<PlayableMedia, String>> =
                playbackSubject
            private val refreshing: Observable<Boolean> = Observable.never()
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()
            override fun observeVisible(): Observable<Boolean> = refreshing
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs

        }

    class EmptyInput : PodcastPlaylistViewModel.PodcastPlaylistMarker

    private var clips: List<AudioClipModel> = Collections.emptyList()
    /**
     * Starts with an empty list, so the view gets an empty playlist until the first real one
     * arrives.
     */
    private val clipsSubject = BehaviorSubject.createDefault<List<AudioClipModel>>(Collections.emptyList())
    /**
     * Has no default value, so nothing is emitted until the first current-media event.
     */
    private val playbackSubject = BehaviorSubject.create<Pair<PlayableMedia, String>>()
    private var currentClip: AudioClipModel? = null
    private var playbackStatus: String? = null

    override fun subscribeEvents(viewEvent: PodcastPlaylistViewModel.PodcastPlaylistViewEvents): Disposable {
        // Each call replaces the disposable set, so the returned value covers only this
        // subscription.
        disposables = CompositeDisposable()

        disposables.add(
            Observable.merge(
                viewEvent.closeClicks(),
                viewEvent.observeTimestamp()
            ).map<PodcastPlaylistViewModel.PodcastPlaylistOutput> {
                PodcastPlaylistViewModel.PodcastPlaylistOutput.DismissedOutput
            }.bind(output)
        )
        disposables.add(
            viewEvent.getPlaylist()
                .map {
                    // Entries with mediaId "-1" are dropped. For example, [X(-1), A, B] becomes
                    // [A, B]. Only the first non-empty result whose first item is an
                    // AudioClipModel is kept, and later playlists are ignored.
                    it.filter { podcast ->
                        podcast.mediaId != "-1"
                    }.toList()
                }.filter {
                    it.isNotEmpty() && it[0] is AudioClipModel
                }.take(1)
                .subscribe({
                    clips = it as List<AudioClipModel>
                    // map is used only for its side effect of clearing the new flag on every clip.
                    // The mapped result is discarded.
                    clips.map { podcast ->
                        podcast.new = false
                    }
                    clipsSubject.onNext(clips)
                }, {

                })
        )

        disposables.add(
            viewEvent.getPodcastItemPresses()
                .subscribe({
                    val clip = it.first as AudioClipModel
                    // currentClip and playbackStatus are stored before the media is emitted,
                    // because pressPodcastItem compares against them.
                    currentClip = clip
                    markAsPlayed(clip)
                    playbackStatus = it.second
                    updateAudioClipStates(clips, currentClip!!, playbackStatus!!)
                    playbackSubject.onNext(it)
                }, {})
        )

        disposables.add(
            viewEvent.pressPodcastItem()
                .subscribe({
                    // first is the clip list and second is the index of the pressed clip.
                    val clip = it.first[it.second]
                    markAsPlayed(clip)
                    // If A is current with status "PLAYING", pressing A emits PauseOutput.
                    // Pressing B, or pressing A while it is not playing, emits PlayClipOutput with
                    // the list and index.
                    if (currentClip != null && currentClip!!.mediaId == clip.mediaId && playbackStatus == "PLAYING") {
                        // the pressed clip is already playing, so it is paused
                        output.onNext(PodcastPlaylistViewModel.PodcastPlaylistOutput.PauseOutput)
                    } else {
                        output.onNext(PodcastPlaylistViewModel.PodcastPlaylistOutput.PlayClipOutput(it.first, it.second))
                    }

                }, {})
        )


        // A deeplink dismisses the playlist, in the same way as a close click.
        disposables.add(
            viewEvent.getDeeplinks().map<PodcastPlaylistViewModel.PodcastPlaylistOutput> {
                PodcastPlaylistViewModel.PodcastPlaylistOutput.DismissedOutput
            }.bind(output)
        )
        return disposables
    }

    /**
     * Clears the new flag on the model itself and saves progress keyed by networkId and mediaId.
     * It runs on both the press path and the current-media path.
     */
    private fun markAsPlayed(model: AudioClipModel) {
        model.new = false
        podcastRepository.savePodcastProgress(model.networkId, model.mediaId)
    }
}
