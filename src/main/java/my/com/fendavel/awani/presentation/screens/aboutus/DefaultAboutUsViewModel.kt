/*
 * Turns About Us view events into navigation outputs and display state. bindEvents creates a fresh
 * CompositeDisposable and subscribes to each event stream. Back presses and timestamps become
 * NavigateBack, and document clicks load a document from ConfigRepository and emit
 * NavigateToDocument. The about-us event publishes the version string and then runs the pending
 * deeplink. The subscription that handleDeeplink opens goes into the same composite, so
 * handleDeeplink must only run after bindEvents has set that composite.
 */
package my.com.fendavel.awani.presentation.screens.aboutus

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
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultAboutUsViewModel(scheduler: SchedulerProvider,
                              private val environmentService: EnvironmentProvider,
                              private val configRepository: ConfigRepository,
                              private val deeplinkModel: DeeplinkModel,
                              private val analyticsService: AppViewCallbacks
) : BaseViewModel(scheduler),
    AboutUsViewModel {
    /**
     * A replay size of one lets a view that subscribes late still receive the most recent
     * navigation command.
     */
    override val output = ReplaySubject.createWithSize<AboutUsViewModel.Output>(1)

    /**
     * A PublishSubject keeps no value, so only observers already subscribed when the about-us
     * event fires receive the version.
     */
    private val versionSubject = PublishSubject.create<String>()
    /**
     * This replays the latest refreshing state to new observers; both observeVisible and
     * loadingState expose it.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    private fun handleDeeplink() {
        if(!deeplinkModel.shouldNavigate) return

        with(deeplinkModel) {

            // The first true flag picks the stream: privacy notice reads helpCenter, privacy
            // policy reads aboutUs, website disclaimer reads faq and TnC reads privacyPolicy. If
            // no flag is set, the result is null.
            val documentObservable: Observable<DocumentationModel>? = when {
                isPrivacyNoticeAboutUsSetting -> configRepository.helpCenter
                isPrivacyPolicyAboutUsSetting -> configRepository.aboutUs
                isWebsiteDisclaimerAboutUsSetting -> configRepository.faq
                isTnCAboutUsSetting -> configRepository.privacyPolicy
                else -> null
            }

            // Navigates once the linked document is available; empty documents are skipped
            documentObservable?.let {
                disposables.add(it.compose(observableSchedulers())
                    .filter {
                        it != DocumentationModel.EMPTY_MODEL
                    }.subscribe(
                        { document: DocumentationModel ->
                            deeplinkModel.shouldNavigate = false
                            // The flag was cleared just before this emit, so a later about-us
                            // event returns early from handleDeeplink instead of opening the
                            // document again.
                            output.onNext(AboutUsViewModel.Output.NavigateToDocument(document))
                        },
                        { }
                    ))
            } ?: run {
                // When no target is recognised, the flag is still cleared so that later about-us
                // events skip deeplink handling.
                deeplinkModel.shouldNavigate = false
            }
        }
    }

    /**
     * Each read builds a new object, but every one of them shares the same subjects and repository
     * streams.
     */
    override val bindings: AboutUsViewModel.Bindings
        get() = object : AboutUsViewModel.Bindings {

            override val tncDocument: Observable<DocumentationModel>
                get() = configRepository.privacyPolicy

            override val versionStream: Observable<String>
                get() = versionSubject

            override val privacyDocument: Observable<DocumentationModel>
                get() = configRepository.aboutUs

            override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()

            override fun observeVisible(): Observable<Boolean> = loadingSubject

            override val loadingState: Observable<Boolean>
                get() = loadingSubject
        }

    override fun bindEvents(viewEvent: AboutUsViewModel.ViewEvents): Disposable {
        // This replaces the composite on every call, so the earlier composite is only reachable
        // through the Disposable returned before.
        disposables = CompositeDisposable()

        // Any emission from either stream, whether a back press or a timestamp, becomes
        // NavigateBack.
        disposables.add(Observable.merge(viewEvent.pressBackClicks, viewEvent.observeTimestamp())
            .map<AboutUsViewModel.Output> {
                AboutUsViewModel.Output.NavigateBack
            }.bind(output))


        disposables.add(viewEvent.privacyClicks
            .flatMap {
                // Each click subscribes to the repository stream again, composed with the base
                // class's observableSchedulers.
                configRepository.aboutUs.compose(observableSchedulers())
            }.map<AboutUsViewModel.Output> {
                analyticsService.showMessage("Polisi Privasi")
                AboutUsViewModel.Output.NavigateToDocument(it)
            }.bind(output))

        disposables.add(viewEvent.userTermsClicks
            .flatMap {
                configRepository.termsOfUse.compose(observableSchedulers())
            }.map<AboutUsViewModel.Output> {
                AboutUsViewModel.Output.NavigateToDocument(it)
            }.bind(output))

        disposables.add(viewEvent.tncClicks
            .flatMap {
                configRepository.privacyPolicy.compose(observableSchedulers())
            }.map<AboutUsViewModel.Output> {
                analyticsService.showMessage("Terma & Syarat")
                AboutUsViewModel.Output.NavigateToDocument(it)
            }.bind(output))


        disposables.add(viewEvent.aboutUsClicks.subscribe( {
            analyticsService.showMessage("Tentang Kami")
            val env = environmentService.environment

            // For example, with versionName 1.2 and cdnUrl x, this emits "1.2(x)".
            versionSubject.onNext("${env.versionName}(${env.cdnUrl})")

            // Deeplink handling runs only from this event, after the version has been published.
            handleDeeplink()
        }, { }))

        disposables.add(viewEvent.observeRefreshing().subscribe(
            {loadingSubject.onNext(it) }, { }))

        // Only deeplinks that target the home container close this screen; all other deeplinks are
        // ignored here.
        disposables.add(viewEvent.deeplinkEvents
            .filter{it.isHomeContainer}
            .map<AboutUsViewModel.Output> { AboutUsViewModel.Output.NavigateBack }
            .bind(output))

        return disposables
    }
}
