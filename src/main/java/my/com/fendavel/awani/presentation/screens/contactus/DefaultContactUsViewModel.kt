/*
 * Implements the contact-us view model with subjects fed from the view's events. set subscribes to
 * each event stream. Back presses, observeTimestamp emissions and home-container deeplinks become
 * NavigateBack on output. Refresh toggles become the connection status, and each view appearance
 * loads the feedback config's contactInformation. Behavior and replay subjects keep the latest
 * values, so subscribers that arrive later still receive them.
 */
package my.com.fendavel.awani.presentation.screens.contactus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultContactUsViewModel (
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository
) : BaseViewModel(scheduler), ContactUsViewModel {
    /**
     * With size 1, a late subscriber such as the coordinator's value stream receives only the most
     * recent Output.
     */
    private val outputSubject = ReplaySubject.createWithSize<ContactUsViewModel.Output>(1)
    /** The base class's [disposables] under the name this class uses. */
    private var compositeDisposable: CompositeDisposable
        get() = disposables
        set(value) { disposables = value }
    private val contactInformationSubject = io.reactivex.subjects.BehaviorSubject.create<String>()
    private val connectionStatusSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    /**
     * Each read makes a new wrapper object, but every wrapper shares the same two subjects.
     */
    override val viewData: ContactUsViewModel.ViewData
        get() = object : ContactUsViewModel.ViewData {
            override fun observeVisible(): Observable<Boolean> = Observable.never()
            override fun observeAlertDialog(): Observable<AlertDialogModel> =
                Observable.never()
            override val connectionStatus: Observable<Boolean> = connectionStatusSubject
            override val contactInformation: Observable<String> = contactInformationSubject
        }

    override val output: ReplaySubject<ContactUsViewModel.Output>
        get() = outputSubject

    override fun set(viewEvent: ContactUsViewModel.ViewEvents): Disposable {
        // Each call replaces the base class's disposables with a fresh container, which is also
        // returned for the caller to dispose.
        compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            Observable.merge(
                viewEvent.pressBack,
                viewEvent.observeTimestamp()
            )
                .map<ContactUsViewModel.Output> {
                    ContactUsViewModel.Output.NavigateBack
                }.bind(output)
        )

        compositeDisposable.add(
            viewEvent.observeRefreshing()
                .subscribe({
                    connectionStatusSubject.onNext(it)
                }, {})
        )

        compositeDisposable.add(
            viewEvent.viewAppear.flatMap {
                configRepository.feedback.compose(observableSchedulers()).map { it.contactInformation }
            }
                .subscribe ({
                    contactInformationSubject.onNext(it)
                }, {})
        )

        compositeDisposable.add(
            viewEvent.receiveDeeplink.filter { it.isHomeContainer }
                .map<ContactUsViewModel.Output> { ContactUsViewModel.Output.NavigateBack
                }.bind(output)
        )
        return compositeDisposable
    }
}
