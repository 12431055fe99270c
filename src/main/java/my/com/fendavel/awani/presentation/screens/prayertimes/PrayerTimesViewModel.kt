/*
 * Defines the contract between the prayer times screen and its view model. The view passes
 * ViewEvents to bind and keeps the returned Disposable. It reads Inputs for data and state and
 * listens on output for one-off events, while loading code pushes into Outputs. In
 * DefaultPrayerTimesViewModel, Outputs.prayerTimes reaches Inputs.prayerTimes only after bind.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PrayerTimesViewModel : ScreenEvents {

    val inputs: Inputs

    val outputs: Outputs

    /**
     * Carries one-off events, ReloadScreen or PrayerTimeSelected, rather than screen state.
     */
    val output: Observable<Output>

    fun bind(viewEvent: ViewEvents): Disposable

    sealed class Output {
        object ReloadScreen : Output()
        class PrayerTimeSelected(val prayerTimeModel: PrayerTimeModel) : Output()
    }

    interface Inputs : ScreenEvents.DialogEvents {
        val prayerTimes: Observable<Pair<List<PrayerTimeModel>, Int?>>
        val loadingState: Observable<Boolean>
        /**
         * Typed as a PublishSubject, so any holder of Inputs can also push retry signals.
         */
        val retrySignal: PublishSubject<Unit>
    }

    interface Outputs {
        /**
         * These are writable subjects: whatever is pushed here is what the view model relays to
         * the screen.
         */
        val prayerTimes: PublishSubject<Pair<List<PrayerTimeModel>, Int?>>
        val loadingSubject: PublishSubject<Boolean>
        val retrySignal: PublishSubject<Unit>
    }

    interface ViewEvents : ScreenEvents.ToggleEvents {
        val prayerTimeClicks: Observable<PrayerTimeModel>
        val retryClicks: Observable<Unit>
    }

    enum class PrayerName {
        IMSAK, FAJR, SYURUK, DHUHR, ASR, MAGHRIB, ISHA
    }
}
