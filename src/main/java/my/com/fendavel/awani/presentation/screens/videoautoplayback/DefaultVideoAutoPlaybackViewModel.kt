package my.com.fendavel.awani.presentation.screens.videoautoplayback

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultVideoAutoPlaybackViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val deeplinkModel: DeeplinkModel,
    private val analyticsService: AppViewCallbacks
) : BaseViewModel(scheduler), VideoAutoPlaybackViewModel {

    /**
     * A new outputs object is built on every access, but each one returns the same two subjects,
     * so every subscriber shares the same state.
     */
    override val outputs: VideoAutoPlaybackViewModel.VideoAutoPlaybackOutputs
        get() = object : VideoAutoPlaybackViewModel.VideoAutoPlaybackOutputs {
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()

            override fun autoPlaybackConditions(): Observable<AutoPlaybackCondition> {
                return autoPlaybackConditions
            }

            override fun connectionStatus(): Observable<Boolean> {
                return connectionStatus
            }
        }

    /**
     * Each call replaces disposables with a fresh CompositeDisposable and returns it. The caller
     * is responsible for disposing it.
     */
    override fun set(viewEvent: VideoAutoPlaybackViewModel.VideoAutoPlaybackInputs): Disposable {
        disposables = CompositeDisposable()
        disposables.add(
            Observable.merge(
                viewEvent.pressBack,
                viewEvent.closeClicks
            ).map { VideoAutoPlaybackViewModel.Output.NavigateBack }.bind(output)
        )

        // Every retry fetches the stored condition again. flatMap keeps earlier fetches running,
        // so their results can arrive in any order.
        disposables.add(viewEvent.connectionRetries.flatMap { configRepository.getAutoPlaybackCondition() }.subscribe(
            {
                autoPlaybackConditions.onNext(it)
            },
            { }
        ))

        // Analytics and the repository see the choice before it is emitted, so the UI shows the
        // new condition without another fetch.
        disposables.add(
            Observable.merge(
                viewEvent.dataAndWifiClicks.map { AutoPlaybackCondition.WIFI_DATA },
                viewEvent.wifiOnlyClicks.map { AutoPlaybackCondition.WIFI },
                viewEvent.disableClicks.map { AutoPlaybackCondition.DISABLE }
            ).subscribe({
                analyticsService.onVideoAutoPlayChanged(it)
                configRepository.setAutoPlaybackCondition(it)
                autoPlaybackConditions.onNext(it)
            }, { })
        )

        // Analytics tracking
        disposables.add(viewEvent.connectionRetries.subscribe(
            {
                analyticsService.showMessage("Video Auto Main")
            },
            { }
        ))

        // Handle Network
        disposables.add(viewEvent.networkAvailability.subscribe(
            { connectionStatus.onNext(it)},
            {}
        ))

        // Handle Deeplink
        disposables.add(
            viewEvent
                .deeplinks
                .filter { it.isHomeContainer }
                .map { VideoAutoPlaybackViewModel.Output.NavigateBack }.bind(output)
        )

        return disposables
    }

    /**
     * This ReplaySubject has no bound. A late subscriber receives every earlier output, including
     * a NavigateBack sent before it subscribed.
     */
    override val output: ReplaySubject<VideoAutoPlaybackViewModel.Output> = ReplaySubject.create()

    /**
     * This has no value until the first fetch or click. After that, a new subscriber gets the
     * latest condition at once.
     */
    private val autoPlaybackConditions = BehaviorSubject.create<AutoPlaybackCondition>()

    private class EmptyEventHandler : VideoAutoPlaybackViewModel.ViewModelMarker

    private val marker: VideoAutoPlaybackViewModel.ViewModelMarker = EmptyEventHandler()

    private val connectionStatus = BehaviorSubject.create<Boolean>()

}
