/*
 * Defines the contract between the playlist dialog and its view model. The view passes its input
 * streams to subscribeEvents and owns the returned Disposable. The view model exposes viewData for
 * the view to render, and output for callers outside the dialog.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PodcastPlaylistViewModel : ScreenEvents {

    fun subscribeEvents(viewEvents: PodcastPlaylistViewEvents): Disposable
    val viewData: PodcastPlaylistData
    val output: Observable<PodcastPlaylistOutput>

    interface PodcastPlaylistViewEvents : ScreenEvents.ToggleEvents {

        fun getPlaylist() : Observable<List<PlayableMedia>>
        fun getDeeplinks() : Observable<DeeplinkModel>
        fun closeClicks() : Observable<Unit>
        fun getPodcastItemPresses() : Observable<Pair<PlayableMedia,String>>
        // The Int is the clicked clip's position in the list, or -1 when the clicked clip is not
        // found in it.
        fun pressPodcastItem() : Observable<Pair<List<AudioClipModel>,Int>>

    }

    interface PodcastPlaylistData : ScreenEvents.DialogEvents {
        fun getAudioClips() : Observable<List<AudioClipModel>>
        fun getCurrentMedia(): Observable<Pair<PlayableMedia,String>>
    }

    interface PodcastPlaylistMarker

    sealed class PodcastPlaylistOutput {
        /**
         * index selects an entry of audioClips.
         */
        class PlayClipOutput(val audioClips: List<PlayableMedia>, val index: Int): PodcastPlaylistOutput()
        object DismissedOutput : PodcastPlaylistOutput()
        object PauseOutput : PodcastPlaylistOutput()
    }
}
