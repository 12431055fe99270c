/*
 * Declares the contract between the prayer-times container screen and its view model. The view
 * passes its streams to set as ViewEvents and keeps the returned Disposable to tear that wiring
 * down. The view model answers with one-shot Output commands on output and with the per-element
 * streams returned by generateViewData. Subjects exposes PublishSubjects through which other code
 * can push refresh, selection and prayer-time requests, alongside the view's own events.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import android.location.Location
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.core.models.SponsorBrandAlignment
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import my.com.fendavel.awani.presentation.screens.base.locations.LocationStatusEvents
import my.com.fendavel.location.model.ResolvableApiException

interface PrayerTimesContainerViewModel : ScreenEvents {

    /**
     * Closed set of commands for the view to act on. The objects carry no data, while the classes
     * carry what the view needs to render a list or open a link.
     */
    sealed class Output {
        object NavigateBack : Output()
        object Refresh : Output()
        object OpenSettings : Output()
        object OpenNotifications : Output()
        /**
         * Both fields are nullable, so a handler must cope with having no list and with having no
         * preselected id.
         */
        class ShowSelection(val selections: List<PrayerTimesSelectionModel>?, val selectedId: String?) : Output()
        /**
         * Today's and tomorrow's lists arrive together in one command. selectedIndex may be null,
         * so the view cannot assume that a row is highlighted.
         */
        class ShowPrayerTimes(val todayPrayers: List<PrayerTimeModel>,
                              val tmrwPrayers: List<PrayerTimeModel>,
                              val selectedIndex: Int?) : Output()
        class OpenLink(val url: String, val appName: String) : Output()
        object OpenSponsor : Output()
        object Dismiss : Output()
    }

    /**
     * Connects the view model to the streams in viewEvent. Disposing the returned Disposable is
     * how the caller stops that wiring.
     */
    fun set(viewEvent: ViewEvents): Disposable

    fun subjects(): Subjects

    fun generateViewData(): ViewData

    val output: Observable<Output>

    /**
     * PublishSubjects do not replay, so a value pushed before anything subscribes to them is lost.
     */
    interface Subjects{
        val refreshRequests: PublishSubject<Unit>
        val selectionRequests: PublishSubject<PrayerTimesSelectionModel>
        val prayerTimeRequests: PublishSubject<PrayerTimeModel>
    }

    /**
     * Extends LocationStatusEvents, so an implementer must also supply the location status streams
     * declared there.
     */
    interface ViewEvents: LocationStatusEvents {
        val dismissRequests: Observable<DeeplinkModel>
        val pressClose: Observable<Unit>
        /**
         * Emits, on each appearance, whether the prayer notification channel is enabled.
         */
        val pressSponsor: Observable<Boolean>
        val shareRequests: Observable<Pair<String, String>>
        val pressNotification: Observable<Unit>
        val pullToRefresh: Observable<Unit>
        val pressRetry: Observable<Unit>
        val retryRequests: Observable<Unit>
        val pressSettings: Observable<Unit>
        val navigateBack: Observable<Unit>
        val tabSelected: Observable<Int>
        val receiveBackPressed: Observable<Boolean>
    }

    /**
     * Each accessor returns a stream that the view binds to one part of the screen, not a snapshot
     * value.
     */
    interface ViewData {
        fun isLoadingState(): Observable<Boolean>
        fun zoneName(): Observable<String>
        fun nextPrayerText(): Observable<String>
        fun locationSettingError(): Observable<ResolvableApiException>
        /**
         * Carries the sponsor's text colour.
         */
        fun tabIndex(): Observable<Int>
        fun dialogError(): Observable<AlertDialogModel>
        fun stateNameObservable(): Observable<String>
        fun location(): Observable<Location>
        fun locationPermissionGranted(): Observable<Boolean>
        fun showEmptyStateFlag(): Observable<Boolean>
        /**
         * Pairs a prayer with an Int. The enabled and disabled streams share this exact type, so
         * the compiler cannot catch it if the two are swapped when binding.
         */
        fun disabledNotificationPairs(): Observable<Pair<PrayerTimeModel, Int>>
        fun refreshObservable(): Observable<Unit>
        fun headerBackgroundText(): Observable<String>
        fun errorMessage(): Observable<String>
        fun getAccentColor(): Observable<Int>
        fun getBrandAlignment(): Observable<SponsorBrandAlignment>
        fun brandImageObservable(): Observable<String>
        fun requestLocationPermission(): Observable<Unit>
        /**
         * True while the load error (retry) panel is to be shown.
         */
        fun isFavorite(): Observable<Boolean>
        fun countdownObservable(): Observable<String>
        fun enabledNotificationPairs(): Observable<Pair<PrayerTimeModel, Int>>
        fun hijriText(): Observable<String>
    }

    /**
     * An empty companion object lets extension functions be attached to the interface name itself.
     */
    companion object
}
