/*
 * Backs the documentation screen with three BehaviorSubjects, one for loading, one for connection
 * and one for alert dialogs from the base class, plus the output PublishSubject. The view reads
 * them through state. bindViewEvents copies the view's loading and refreshing flags into the
 * subjects, and maps close clicks, back timestamps and tapped links into outputs. Call
 * bindViewEvents after the view exists; state can be read before that.
 */
package my.com.fendavel.awani.presentation.screens.documentation

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

/**
 * Shows one CMS documentation entry: its link is loaded in the page, links tapped inside it are
 * handed on as OpenUrl, and the close button or back press ends the screen (Output.Loading).
 */
class DefaultDocumentationViewModel(
    scheduler: SchedulerProvider,
    private val documentation: DocumentationModel
) : BaseViewModel(scheduler), DocumentationScreen {

    /**
     * Starts true, so the page shows as loading until the view reports its first loading value.
     */
    private val loadingSubject = BehaviorSubject.createDefault(true)
    /**
     * Starts true, so the screen counts as connected until the view's refreshing input says
     * otherwise.
     */
    private val connectedSubject = BehaviorSubject.createDefault(true)

    override val output: PublishSubject<DocumentationScreen.Output> = PublishSubject.create()

    /**
     * Each subscription to url emits the entry's link once and completes.
     */
    override val state: DocumentationScreen.State = object : DocumentationScreen.State {
        override val url: Observable<String>
            get() = Observable.just(documentation.link)

        override fun observeConnected(): Observable<Boolean> = connectedSubject

        override fun observeVisible(): Observable<Boolean> = loadingSubject

        override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject
    }

    override fun bindViewEvents(inputs: DocumentationScreen.Inputs): Disposable? {
        disposables = CompositeDisposable()
        // The empty error handlers drop input errors; a failing input ends only its own
        // subscription, and the other bindings keep working.
        disposables.add(inputs.observeLoading().subscribe({ loadingSubject.onNext(it) }, { }))
        disposables.add(inputs.observeRefreshing().subscribe({ connectedSubject.onNext(it) }, { }))
        disposables.add(
            Observable.merge(inputs.observeCloseClicks(), inputs.observeTimestamp().map { })
                .map<DocumentationScreen.Output> { DocumentationScreen.Output.Loading }
                .bind(output)
        )
        disposables.add(
            inputs.observeLinks()
                .map<DocumentationScreen.Output> { DocumentationScreen.Output.OpenUrl(it) }
                .bind(output)
        )
        // The returned CompositeDisposable is the same object stored in disposables, so disposing
        // either one ends every binding made here.
        return disposables
    }
}
