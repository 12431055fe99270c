package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.core.models.SponsorBrandAlignment
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import my.com.fendavel.awani.presentation.screens.base.locations.LocationEvents
import my.com.fendavel.awani.presentation.screens.base.locations.LocationStatusEvents

interface PrayerTimesContainerViewModel : ScreenEvents {

    /**
     * Every screen result the container can ask for; a `when` over this sealed class must cover
     * each case.
     */
    sealed class Output {
        object NavigateBack : Output()
        object Refresh : Output()
        object OpenSettings : Output()
        object OpenNotifications : Output()
        /**
         * Both fields are nullable, so a receiver must handle a missing list or a missing current
         * selection.
         */
        class ShowSelection(val selections: List<PrayerTimesSelectionModel>?, val selectedId: String?) : Output()
        /**
         * Today's and tomorrow's lists are always present; only selectedIndex may be null.
         */
        class ShowPrayerTimes(val todayPrayers: List<PrayerTimeModel>,
                              val tmrwPrayers: List<PrayerTimeModel>,
                              val selectedIndex: Int?) : Output()
        class OpenLink(val url: String, val appName: String) : Output()
        object OpenSponsor : Output()
        object Dismiss : Output()
    }

    /**
     * Wires the view's events to this view model; the caller owns the returned Disposable and
     * disposes it to stop every binding.
     */
    fun set(viewEvent: ViewEvents): Disposable

    val subjects : Subjects

    val viewState: ViewState

    val output: Observable<Output>

    /**
     * These are PublishSubjects, so a subscriber only receives items pushed after it subscribes.
     */
    interface Subjects{
        val refreshRequests: PublishSubject<Unit>
        val selectionRequests: PublishSubject<PrayerTimesSelectionModel>
        val prayerTimeRequests: PublishSubject<PrayerTimeModel>
    }

    interface ViewEvents: LocationStatusEvents {
        val pullToRefresh: Observable<Unit>
        val navigateBack: Observable<Unit>
        val pressSettings: Observable<Unit>
        val pressNotification: Observable<Unit>
        val pressClose: Observable<Unit>
        val pressRetry: Observable<Unit>
        val deeplinks: Observable<DeeplinkModel>
        val shareRequests: Observable<Pair<String, String>>
        val pressSponsor: Observable<Boolean>
        val tabSelected: Observable<Int>
    }

    interface ViewState : LocationEvents {
        val isLoading: Observable<Boolean>
        val locationName: Observable<String>
        val tabIndex: Observable<Int>
        /**
         * The Int here is nullable, unlike the one in currentPrayer.
         */
        val nextPrayer: Observable<Pair<PrayerTimeModel, Int?>>
        val timeText: Observable<String>
        val locationSubtitle: Observable<String>
        val todayLabel : Observable<String>
        val tomorrowLabel: Observable<String>
        val errorEvents: Observable<Unit>
        val isSponsored: Observable<Boolean>
        val subtitleText: Observable<String>
        val brandAlignment: Observable<SponsorBrandAlignment>
        val cityName: Observable<String>
        val accentColor: Observable<Int>
        val currentPrayer: Observable<Pair<PrayerTimeModel, Int>>
        val isFavorite : Observable<Boolean>
    }

    /**
     * An empty companion lets extension functions be declared on
     * PrayerTimesContainerViewModel.Companion.
     */
    companion object
}
