/*
 * Defines the contract between the mini player fragment and its view model. The fragment hands
 * over taps and media streams through bindInputs and renders from state. The coordinator exposes
 * output, which carries one of four user intents.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface MiniPlayerViewModel: ScreenEvents {

    val state: MiniPlayerState
    val output: Observable<MiniPlayerOutput>

    /**
     * The returned Disposable ends the input subscriptions; the fragment adds it to its
     * disposeBag.
     */
    fun bindInputs(input: MiniPlayerInput): Disposable

    sealed class MiniPlayerOutput {
        object Play: MiniPlayerOutput()
        object Pause: MiniPlayerOutput()
        object OpenPlayer: MiniPlayerOutput()
        object Close: MiniPlayerOutput()
    }

    interface MiniPlayerState: ScreenEvents.DialogEvents  {
        /**
         * The fragment reacts only to the plain strings "PLAYING", "PAUSED", "BUFFERING" and
         * "IDLE".
         */
        val playbackStateStream: Observable<String>
        val currentMediaItem: Observable<PlayableMedia>

    }

    interface MiniPlayerInput: ScreenEvents.ToggleEvents {
        val stationNameStream: Observable<String>
        val mediaItemStream: Observable<PlayableMedia>
        val playerFrameTaps: Observable<Unit>
        val closeTaps: Observable<Unit>
        val playTaps: Observable<Unit>
        val pauseTaps: Observable<Unit>
    }

    interface MiniPlayerDelegate {
    }

}
