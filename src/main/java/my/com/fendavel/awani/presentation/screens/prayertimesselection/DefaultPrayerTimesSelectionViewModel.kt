/*
 * Drives the prayer-times selection screen from a fixed list and the id of the chosen entry.
 * subscribe wires up the view's streams. Start events push two values into the subjects read
 * through state: whether the first item is a StateModel, and the list paired with the selected id.
 * Close clicks, observeTimestamp emissions, deep-link events and item clicks become Output values
 * in a ReplaySubject of size one. Each subscribe call replaces the CompositeDisposable, so the
 * returned disposable is the only handle for stopping that round of wiring.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.core.models.StateModel
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPrayerTimesSelectionViewModel(schedulerProvider: SchedulerProvider,
                                           val list: List<PrayerTimesSelectionModel>,
                                           val selected: String)
    : BaseViewModel(schedulerProvider), PrayerTimesSelectionViewModel {

    val selectionUpdates = PublishSubject.create<Pair<List<PrayerTimesSelectionModel>, String>>()
    val stateUpdates = PublishSubject.create<Boolean>()

    private val dismissEvents = PublishSubject.create<Boolean>()
    /**
     * Handed out through dataSource; nothing in this class emits into it.
     */
    private val selectionSubject = PublishSubject.create<Pair<List<PrayerTimesSelectionModel>, String>>()

    /**
     * Replays the latest output, so a new subscriber gets the last Dismissed or ItemSelected
     * again.
     */
    private val outputSubject = ReplaySubject.createWithSize<PrayerTimesSelectionViewModel.Output>(1)

    override val output: ReplaySubject<PrayerTimesSelectionViewModel.Output>
        get() = outputSubject

    /**
     * The getter builds a new object on every read, but each one returns the same shared subjects,
     * so every holder sees the same emissions.
     */
    override val state: PrayerTimesSelectionViewModel.ViewState
        get() = object : PrayerTimesSelectionViewModel.ViewState {
            override fun getTitleState(): Observable<Boolean> = stateUpdates
            override fun getListState(): Observable<Pair<List<PrayerTimesSelectionModel>, String>> = selectionUpdates
            // Never emits and never completes.
            override fun observeVisible(): Observable<Boolean> = Observable.never()
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject
        }
    override val dataSource : PrayerTimesSelectionViewModel.DataSource2
        get() = object: PrayerTimesSelectionViewModel.DataSource2{
            override fun getData(): PublishSubject<Pair<List<PrayerTimesSelectionModel>, String>> = selectionSubject
        }

    override fun subscribe(viewEvent: PrayerTimesSelectionViewModel.ViewEvents): Disposable {
        // Reassigned on every call, so this line does not dispose the previous
        // CompositeDisposable. Its subscriptions end only if the caller disposes the handle that
        // the earlier call returned.
        disposables = CompositeDisposable()

        disposables.add(viewEvent
            .run {
                // A close press and any observeTimestamp emission both end in Dismissed.
                Observable.merge(closeClicks(), observeTimestamp())
                    .map<PrayerTimesSelectionViewModel.Output> {
                        PrayerTimesSelectionViewModel.Output.Dismissed
                    }
            }
            .bind(outputSubject))

        disposables.add(viewEvent
            .startEvents().subscribe(
                {
                    // For a list whose first item is a StateModel, this emits true. An empty list
                    // makes list[0] throw inside the handler. RxJava routes that error to the
                    // empty error callback, which ends this subscription silently and leaves both
                    // subjects without a value.
                    stateUpdates.onNext(list[0] is StateModel)
                    selectionUpdates.onNext(list to selected)
                },
                {}
                ))

        // Each clicked item becomes ItemSelected carrying that item.
        disposables.add(viewEvent
            .run { listItemClicks().map<PrayerTimesSelectionViewModel.Output> { PrayerTimesSelectionViewModel.Output.ItemSelected(it) } }
            .bind(outputSubject))

        disposables.add(viewEvent
            .run { deeplinkEvents().map<PrayerTimesSelectionViewModel.Output> { PrayerTimesSelectionViewModel.Output.Dismissed } }
            .bind(outputSubject))

        // Returned so the caller can dispose of all four subscriptions together.
        return disposables
    }
}
