/*
 * Turns web-view input streams into one screen state stream and hands URLs back to the view.
 * connect maps timestamp, close-click and close events, plus home-container deeplinks, to
 * NavigateBack on output, and pushes each navigated URL, after urlService.getValue, to redirects.
 * Reading viewOutputs seeds a new BehaviorSubject with the mapped start URL, and the view's url
 * stream merges it with openUrlInput. Each connect call replaces the disposables container.
 */
package my.com.fendavel.awani.presentation.screens.webview

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultWebViewViewModel(
    scheduler: SchedulerProvider,
    private val url: String,
    private val isLiveTvSchedule: Boolean,
    private val urlService: NetworkConfig
) : BaseViewModel(scheduler), WebViewViewModel {

    /**
     * A PublishSubject keeps no value, so only subscribers already attached to redirects receive a
     * mapped URL.
     */
    private val redirectedUrl: PublishSubject<String> = PublishSubject.create()
    private val openUrlInput: PublishSubject<String> = PublishSubject.create()
    private var openUrlViewData: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Buffer size 1, so a subscriber that attaches late still gets the most recent state, such as
     * a NavigateBack.
     */
    override val output: ReplaySubject<WebViewViewModel.WebViewState> = ReplaySubject.create(1)
    private val input = object : WebViewViewModel.WebViewEvent {}

    override fun connect(viewEvent: WebViewViewModel.WebViewInputs): Disposable {
        // A new container on every call; the caller must dispose the returned one to stop these
        // subscriptions.
        disposables = CompositeDisposable()
        disposables.add(
            Observable.merge(
                viewEvent.observeTimestamp(),
                viewEvent.closeClicks,
                viewEvent.closeEvents
            ).map<WebViewViewModel.WebViewState> { WebViewViewModel.WebViewState.NavigateBack }
                .bind(output)
        )

        // Every URL the page navigates to is turned into its secure mobile form
        disposables.add(
            viewEvent.urlEvents
                .subscribe({ newUrl -> redirectedUrl.onNext(urlService.getValue(newUrl)) },
                    { obj: Throwable -> obj.printStackTrace() })
        )

        // Deeplinks without isHomeContainer are dropped here and leave the screen open.
        disposables.add(
            viewEvent.deeplinks
                .filter { event: DeeplinkModel -> event.isHomeContainer }
                .map<WebViewViewModel.WebViewState> { WebViewViewModel.WebViewState.NavigateBack }
                .bind(output)
        )
        return disposables
    }

    override val viewOutputs: WebViewViewModel.WebViewOutputs
        get() {
            // Every read of viewOutputs resets this field, and the url getter reads the field when
            // it is called, so the view starts from the freshly seeded start URL.
            openUrlViewData = BehaviorSubject.createDefault(urlService.getValue(url))
            return object : WebViewViewModel.WebViewOutputs {
                override val loadingStates: Observable<Boolean>
                    get() = BehaviorSubject.createDefault(isLiveTvSchedule)
                // Never emits, so this screen shows no alert dialog and sends no visibility
                // changes.
                override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
                override fun observeVisible(): Observable<Boolean> = Observable.never()
                override val url: Observable<String>
                    get() = openUrlViewData.mergeWith(openUrlInput)
                override val redirects: Observable<String> = redirectedUrl
            }
        }

}
