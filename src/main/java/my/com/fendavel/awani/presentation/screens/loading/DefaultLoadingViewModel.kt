/*
 * Drives the loading screen: each retry or echoed error dialog from the view loads the theme,
 * shows its title, status text and image URL, then starts a session and reads the config before
 * reporting completion or a dialog. bindEvents wires the view's event streams and must run before
 * anything loads, since it creates the disposables container that applyTheme adds to. applyTheme
 * zips session start, config and a cache-based delay, then emits Completed, raises a forced-update
 * dialog or maps the failure to one of three error dialogs. The forceUpdate, firstLoad,
 * forceRefresh and retryCount fields carry state between these passes.
 */
package my.com.fendavel.awani.presentation.screens.loading

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.astrocms.models.ForceUpdate
import my.com.fendavel.awani.core.apis.awanimiddleware.models.UlmProfile
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.models.UserModel
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.services.network.exceptions.ApiException
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import my.com.fendavel.awani.analytics.AppViewCallbacks

class DefaultLoadingViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val authRepository: AuthRepository,
    private val analyticsService: AppViewCallbacks
) : BaseViewModel(scheduler), LoadingViewModel {
    /**
     * Set only once the version check finds the app too old; with firstLoad false it makes later
     * theme loads re-show this dialog instead of starting a session.
     */
    private var forceUpdate: ForceUpdate? = null

    /**
     * Passed to beginSession; true when the reload came from a session-failed or login-expired
     * dialog, false for retries and connection errors.
     */
    private var forceRefresh = false;

    /**
     * Counts automatic session retries after an ApiException; one retry is made while it is below
     * 1, and nothing in this class resets it.
     */
    var retryCount = 0


    /**
     * Replays its latest output, so a view that subscribes late still gets Completed, OpenUrl or
     * Dismissed.
     */
    override val output = ReplaySubject.createWithSize<LoadingViewModel.LoadingOutput>(1)
    private val navigator = Navigator()
    private val loadingVisible = PublishSubject.create<Boolean>()
    /**
     * These BehaviorSubjects hand new subscribers the current value at once, starting from an
     * empty string or list until a theme arrives.
     */
    private val landingTitle = BehaviorSubject.createDefault("")
    private val landingContent = BehaviorSubject.createDefault("")
    private val placeholderColors = BehaviorSubject.createDefault(listOf<String>())
    /**
     * Carries the forced-update dialog; error dialogs go through alertDialogSubject instead.
     */
    private val alertDialogs = PublishSubject.create<AlertDialogModel>()


    private var firstLoad = true;

    // Properties
    override val viewState
        get() = object : LoadingViewModel.LoadingViewState {
            // Each read of viewState builds a new wrapper, but every wrapper exposes the same
            // subjects of this view model.
            override fun observeVisible(): Observable<Boolean> =
                loadingVisible

            override val showAlertDialog: Observable<AlertDialogModel>
                get() = this@DefaultLoadingViewModel.alertDialogs

            override fun observeAlertDialog(): Observable<AlertDialogModel> =
                alertDialogSubject

            override val landingTitle: Observable<String>
                get() = this@DefaultLoadingViewModel.landingTitle

            override val placeholderColors: Observable<List<String>>
                get() = this@DefaultLoadingViewModel.placeholderColors

            override val statusText: Observable<String>
                get() = this@DefaultLoadingViewModel.landingContent
        }


    // Lifecycle
    override fun bindEvents(viewEvent: LoadingViewModel.LoadingViewEvents): Disposable {
        // A fresh container on each bind; applyTheme and the nested subscriptions below add to
        // whichever container is current.
        disposables = CompositeDisposable()

        // Increment the stored count on each retries emission
        disposables.add(viewEvent.retries.subscribe({
            configRepository.playbackSpeed = configRepository.playbackSpeed + 1
        }, {}))

        // Streams that trigger loading the theme, mapped to the forceRefresh flag
        val reTryObservable = viewEvent.retries.map { false }
        // Dialogs echoed back by the view count as requests to reload; for example a dismissed
        // LOGIN_EXPIRED_DIALOG reloads with forceRefresh true.
        val networkErrorDialogObservable = viewEvent.alertDialogs.filter { it == (AlertDialogModel.CONNECTION_ERROR_DIALOG) }.map { false }
        val startSessionErrorDialogObservable = viewEvent.alertDialogs.filter { it == (AlertDialogModel.START_SESSION_FAILED_DIALOG) }.map { true }
        val loginErrorDialogObservable = viewEvent.alertDialogs.filter { it == (AlertDialogModel.LOGIN_EXPIRED_DIALOG) }.map { true }

        // Nothing loads until one of these four streams emits.
        disposables.add(Observable.merge(reTryObservable,networkErrorDialogObservable,startSessionErrorDialogObservable,loginErrorDialogObservable)
            .flatMap{ t -> forceRefresh = t
                // A failed theme load shows a connection error and ends that inner stream empty,
                // so the merged stream keeps running and the dialog's echo can trigger the next
                // attempt.
                configRepository.theme.compose(observableSchedulers())
                    .doOnError { alertDialogSubject.onNext(AlertDialogModel.CONNECTION_ERROR_DIALOG) }
                    .onErrorResumeNext(Observable.empty())}.subscribe({ theme ->
                loadingVisible.onNext(true)
                landingTitle.onNext(theme.landingTitle)
                landingContent.onNext(theme.landingContent)

                // Each theme emission adds its own connectivity subscription; true picks the
                // tablet image URL, false the regular one.
                disposables.add(viewEvent.connectivity.map {
                    if (it) theme.landingTabletImageURL else theme.landingImageURL
                }.subscribe({
                    output.onNext(LoadingViewModel.LoadingOutput.OpenUrl(it))
                }, {}))

                // After a forced-update dialog has been shown once, further reloads only repeat it
                // and never reach applyTheme.
                if (!firstLoad && forceUpdate != null) {
                    alertDialogs.onNext(forceUpdate!!)
                } else {
                    applyTheme(theme)
                }
            }, {}))
        // The view's echo of the stored forced-update dialog ends the screen with Dismissed.
        disposables.add(
            viewEvent.alertDialogs.filter { it == forceUpdate }
                .subscribe({ output.onNext(LoadingViewModel.LoadingOutput.Dismissed) }, {})
        )

        // A deeplink to the home container completes loading right away, independent of the theme
        // pass.
        disposables.add(
            viewEvent.deeplinks
                .filter { it.isHomeContainer }
                .map<LoadingViewModel.LoadingOutput> { LoadingViewModel.LoadingOutput.Completed }
                .bind(output)
        )
        return disposables
    }


    // Compares the app version with the configured one, component by component
    private fun isNewerVersion(): Boolean {
        // Returns true only when the configured force-update version is higher than the app
        // version, comparing components left to right. Example: 1.2.3 against 1.3.0 ties on 1,
        // then 2 < 3 gives true.
        var versionName = configRepository.versionName
        val forceUpdateVersion = configRepository.forceUpdate.forceUpdateVersion
        // A build like 1.4.0-debug is compared as 1.4.0.
        if (versionName.contains("-debug")) {
            versionName = versionName.split("-")[0]
        }
        if (versionName == forceUpdateVersion) {
            return false
        }
        val appVersion = versionName.split(".")
        val requiredVersion = forceUpdateVersion.split(".")
        try {
            // App components past the required length give false, as does a shorter app version
            // that ties on every component: 1.2 against 1.2.1 ends the loop and returns false.
            appVersion.forEachIndexed { index, _ ->
                if (index > requiredVersion.size - 1) {
                    return false
                } else {
                    if (appVersion[index].toInt() < requiredVersion[index].toInt()) {
                        return true
                    } else if (appVersion[index].toInt() > requiredVersion[index].toInt()) {
                        return false
                    }
                }
            }
        } catch (e: NumberFormatException) {
            // Any non-numeric component makes the check give false, so no update is forced.
            return false
        }
        return false
    }

    /**
     * Starts the session and waits for config and the cache delay; only when all three have
     * emitted does it hide the loader and choose the next step.
     */
    private fun applyTheme(theme: ThemeModel) {
        disposables.add(
            Observable.zip(
                authRepository.beginSession(forceRefresh, ""),
                configRepository.config,
                configRepository.cacheTimestamp.flatMap {
                    // A positive timestamp becomes a delay in milliseconds that zip must wait for:
                    // 1500 holds the result back 1.5 s, while zero or negative adds no wait.
                    if (it <= 0) {
                        Observable.just(0L)
                    } else {
                        Observable.timer(it, TimeUnit.MILLISECONDS)
                    }
                },
                Function3<UserModel, Config, Long, Unit> { _, _, _ -> Unit })
                .compose(observableSchedulers())
                .subscribe({
                    loadingVisible.onNext(false)
                    placeholderColors.onNext(theme.placeholderColors)
                    if (isNewerVersion()) {
                        forceUpdate = configRepository.forceUpdate
                        alertDialogs.onNext(forceUpdate!!)
                        // From now on theme reloads re-show this dialog rather than calling
                        // applyTheme.
                        firstLoad = false
                    } else {
                        output.onNext(LoadingViewModel.LoadingOutput.Completed)
                    }
                }, { e ->
                    disposables.add(authRepository.getUlmProfile().map { it != UlmProfile.EMPTY_OBJECT }
                        .subscribe({ hasAstroId ->
                            if (hasAstroId && e is ApiException && e.apiResponseCode == 403) {
                                // A 403 for a user whose profile is not UlmProfile.EMPTY_OBJECT
                                // ends the session and shows the login-expired dialog, whose echo
                                // reloads with forceRefresh true.
                                authRepository.endSession()
                                alertDialogSubject.onNext(AlertDialogModel.LOGIN_EXPIRED_DIALOG)
                            } else if (e is ApiException) {
                                // Any other ApiException ends the session and reruns applyTheme
                                // once with the same theme; a second failure shows the
                                // session-failed dialog.
                                authRepository.endSession()
                                if (retryCount < 1) {
                                    retryCount++
                                    applyTheme(theme)
                                } else {
                                    alertDialogSubject.onNext(AlertDialogModel.START_SESSION_FAILED_DIALOG)
                                }
                            } else {
                                // Errors that are not ApiException are reported as a connection
                                // error.
                                alertDialogSubject.onNext(AlertDialogModel.CONNECTION_ERROR_DIALOG)
                                e.printStackTrace()
                            }
                        }, {}))
                })
        )
    }

    // Nested
    private class Navigator : LoadingViewModel.LoadingActions
}
