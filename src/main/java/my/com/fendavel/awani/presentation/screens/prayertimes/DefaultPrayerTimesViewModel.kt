/*
 * Turns view events into screen events and relays prayer time results to the view. In bind, clicks
 * on an item become PrayerTimeSelected and retry clicks become ReloadScreen, both on output.
 * Results pushed into outputs.prayerTimes set loading to false and are re-emitted through
 * inputs.prayerTimes, so the inputs and outputs objects share the same subjects. All of these
 * except output are publish subjects, so values pushed before bind, or before the view subscribes,
 * are dropped.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPrayerTimesViewModel(scheduler: SchedulerProvider) :
    BaseViewModel(scheduler), PrayerTimesViewModel {

    /**
     * A new anonymous object is built on every read, but each one points at the same subjects. The
     * getter only runs after construction, so the subjects declared below are already set when it
     * reads them.
     */
    override val inputs: PrayerTimesViewModel.Inputs
        get() = object: PrayerTimesViewModel.Inputs {
            override val prayerTimes: Observable<Pair<List<PrayerTimeModel>, Int?>> = prayerTimesSubject
            override val loadingState: Observable<Boolean> = loadingSubject
            override val retrySignal: PublishSubject<Unit> = reloadSubject
            // Never emits, so this model never reports a visibility change.
            override fun observeVisible(): Observable<Boolean> = Observable.never()
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject
        }

    override val outputs: PrayerTimesViewModel.Outputs
        get() = object : PrayerTimesViewModel.Outputs{
            override val loadingSubject: PublishSubject<Boolean> = this@DefaultPrayerTimesViewModel.loadingSubject
            override  val prayerTimes: PublishSubject<Pair<List<PrayerTimeModel>, Int?>> = prayerTimesResultSubject
            override val retrySignal: PublishSubject<Unit> = reloadSubject
        }

    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val reloadSubject: PublishSubject<Unit> = PublishSubject.create()
    private val prayerTimesSubject: PublishSubject<Pair<List<PrayerTimeModel>, Int?>> = PublishSubject.create()
    private val prayerTimesResultSubject: PublishSubject<Pair<List<PrayerTimeModel>, Int?>> = PublishSubject.create()
    /**
     * Keeps only the latest event, so a view that subscribes after a click or retry still receives
     * that one event.
     */
    override val output: ReplaySubject<PrayerTimesViewModel.Output> = ReplaySubject.createWithSize(1)

    override fun bind(viewEvent: PrayerTimesViewModel.ViewEvents): Disposable {
        // A fresh composite holds this binding's subscriptions and is returned, so the caller
        // decides when they are disposed.
        disposables = CompositeDisposable()
        disposables.add(viewEvent
            .prayerTimeClicks
            .subscribe(
                {
                    output.onNext(PrayerTimesViewModel.Output.PrayerTimeSelected(it))
                },
                // errors are ignored
                {}
            )
        )
        // This is the only relay from results to the view. A result pushed before bind reaches no
        // one.
        disposables.add(outputs.prayerTimes.subscribe(
            {
                // Loading is cleared before the list is forwarded, so the view shows its list
                // container before the items arrive.
                loadingSubject.onNext(false)
                prayerTimesSubject.onNext(it)
            },
            // errors are ignored
            {}
        ))

        // Every retry click maps to the same ReloadScreen singleton, so repeated clicks emit
        // identical events.
        val viewReloadSignal: Observable<PrayerTimesViewModel.Output> = viewEvent
            .retryClicks
            .map {
                PrayerTimesViewModel.Output.ReloadScreen
            }

        disposables.add(viewReloadSignal.bind(output))
        return disposables
    }


}
