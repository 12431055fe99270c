/*
 * Declares the contract between the video auto-playback fragment and its view model. The fragment
 * passes click and lifecycle streams in through bindInputs, then reads the selected playback
 * condition and the connectivity state as output streams. getOutput carries one-off events.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface VideoAutoPlaybackViewModel : ScreenEvents {

    /**
     * The caller must keep the returned disposable to stop the bindings.
     */
    fun bindInputs(input: VideoAutoPlaybackInputs): Disposable

    fun getOutputs(): VideoAutoPlaybackOutputs

    fun getOutput(): Observable<ViewModelOutput>

    sealed class ViewModelOutput {
        // The only case ViewModelOutput defines.
        object Dismissed : ViewModelOutput()
    }

    interface VideoAutoPlaybackOutputs : ScreenEvents.DialogEvents {
        fun autoPlaybackConditions(): Observable<AutoPlaybackCondition>

        fun connectionStatus(): Observable<Boolean>
    }

    /**
     * Extends ToggleEvents, so implementers also supply the refreshing and timestamp streams that
     * the fragment fills in.
     */
    interface VideoAutoPlaybackInputs : ScreenEvents.ToggleEvents {
        fun backClicks(): Observable<Unit>

        fun wifiOnlyClicks(): Observable<Unit>

        fun dataAndWifiClicks(): Observable<Unit>

        fun disableClicks(): Observable<Unit>

        fun connectionRetries(): Observable<Unit>

        fun deeplinks(): Observable<DeeplinkModel>
    }

    interface ViewModelMarker
}
