/*
 * Runs the auto-playback settings screen by turning view events into subject emissions. Back
 * clicks, any timestamp and home-container deeplinks each become Dismissed on the replaying
 * output. Clicks that pick a playback condition are sent to analytics, stored in the config
 * repository and pushed to the condition subject. Connection retries fetch the stored condition
 * again, and refreshing values are passed on as connection status. The objects from getOutputs
 * read the same subjects that bindInputs feeds.
 */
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
     * Each call builds a new object, but they all share the two BehaviorSubjects, so any of them
     * gives the latest condition and status at once; the alert and visibility streams never emit.
     */
    override fun getOutputs(): VideoAutoPlaybackViewModel.VideoAutoPlaybackOutputs =
        object : VideoAutoPlaybackViewModel.VideoAutoPlaybackOutputs {
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()

            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs

            override fun observeVisible(): Observable<Boolean> = Observable.never()

            override fun autoPlaybackConditions(): Observable<AutoPlaybackCondition> {
                return autoPlaybackConditions
            }

            override fun connectionStatus(): Observable<Boolean> {
                return connectionStatus
            }
        }

    /**
     * Each call replaces disposables with a new composite and does not dispose the old one here,
     * so the returned Disposable is the only way to end this binding.
     */
    override fun bindInputs(viewEvent: VideoAutoPlaybackViewModel.VideoAutoPlaybackInputs): Disposable {
        disposables = CompositeDisposable()
        disposables.add(
            Observable.merge(
                viewEvent.backClicks(),
                viewEvent.observeTimestamp().map { }
            ).map<VideoAutoPlaybackViewModel.ViewModelOutput> { VideoAutoPlaybackViewModel.ViewModelOutput.Dismissed }.bind(output)
        )

        // A failed fetch turns into an empty stream, so the retry stream survives and a later
        // retry fetches again; with flatMap, overlapping fetches each emit their result.
        disposables.add(viewEvent.connectionRetries().flatMap { configRepository.getAutoPlaybackCondition().onErrorResumeNext(Observable.empty<AutoPlaybackCondition>()) }.subscribe(
            {
                autoPlaybackConditions.onNext(it)
            },
            { }
        ))

        disposables.add(
            Observable.merge(
                viewEvent.dataAndWifiClicks().map { AutoPlaybackCondition.WIFI_DATA },
                viewEvent.wifiOnlyClicks().map { AutoPlaybackCondition.WIFI },
                viewEvent.disableClicks().map { AutoPlaybackCondition.DISABLE }
            ).subscribe({
                // The order is analytics, then storage, then the subject; for example, a wifi-only
                // click logs WIFI, saves WIFI and then emits WIFI to observers.
                analyticsService.onVideoAutoPlayChanged(it)
                configRepository.setAutoPlaybackCondition(it)
                autoPlaybackConditions.onNext(it)
            }, { })
        )

        // Analytics tracking
        disposables.add(viewEvent.connectionRetries().subscribe(
            {
                // This runs on every retry, separately from the fetch, so it is sent whether or
                // not the fetch succeeds.
                analyticsService.showMessage("Video Auto Main")
            },
            { }
        ))

        // Handle Network
        disposables.add(viewEvent.observeRefreshing().subscribe(
            { connectionStatus.onNext(it)},
            {}
        ))

        // Handle Deeplink
        disposables.add(
            viewEvent
                .deeplinks()
                .filter { it.isHomeContainer }
                .map<VideoAutoPlaybackViewModel.ViewModelOutput> { VideoAutoPlaybackViewModel.ViewModelOutput.Dismissed }.bind(output)
        )

        // Six subscriptions live in this composite, including the refreshing stream that feeds
        // connectionStatus and the deeplink filter that dismisses for home-container links.
        return disposables
    }

    /**
     * This ReplaySubject has no bound. A late subscriber receives every earlier output, including
     * a Dismissed sent before it subscribed.
     */
    private val output: ReplaySubject<VideoAutoPlaybackViewModel.ViewModelOutput> = ReplaySubject.create()

    override fun getOutput(): Observable<VideoAutoPlaybackViewModel.ViewModelOutput> = output

    /**
     * This stays empty until the first fetch or click, and after that new observers get the latest
     * condition straight away.
     */
    private val autoPlaybackConditions = BehaviorSubject.create<AutoPlaybackCondition>()

    private class EmptyEventHandler : VideoAutoPlaybackViewModel.ViewModelMarker

    private val marker: VideoAutoPlaybackViewModel.ViewModelMarker = EmptyEventHandler()

    /**
     * This holds the last refreshing value, unchanged, for observers of connectionStatus.
     */
    private val connectionStatus = BehaviorSubject.create<Boolean>()

}
