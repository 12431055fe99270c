package my.com.fendavel.awani.presentation.screens.setting

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.AlertDialogModel

/**
 * The settings view model as SettingFragment and its Dagger factories name it: [SettingsContract]
 * plus the view's inputs under the names the fragment binds. (SettingsContract.Input holds the
 * same inputs under older names; nothing binds it.)
 */
interface SettingPresenter : SettingsContract {

    /**
     * The caller keeps the returned Disposable and disposes it to end this binding.
     */
    fun bindInput(input: Input): Disposable

    /**
     * Row presses that report a switch emit its checked state before the press; the view model
     * decides the new value.
     */
    interface Input {

        fun pressLogout(): Observable<Unit>

        fun pressLogin(): Observable<Unit>

        fun pressAboutUs(): Observable<Unit>

        fun getOSNotificationStatus(): Observable<Boolean>

        fun pressBackdoorProductionApi(): Observable<Boolean>

        fun pressFeedback(): Observable<Unit>

        fun pressFAQ(): Observable<Unit>

        fun pressBookmark(): Observable<Unit>

        fun pressGridView(): Observable<Unit>

        fun onViewResumed(): Observable<Unit>

        fun pressPrayerTimes(): Observable<Boolean>

        fun timerTick(): Observable<Long>

        fun pressContactUs(): Observable<Unit>

        fun pressNotification(): Observable<Boolean>

        fun onPositiveClicks(): Observable<AlertDialogModel>

        fun pressVideoAutoplay(): Observable<Unit>

        fun pressListView(): Observable<Unit>
    }
}

/** The name SettingScreenFactory's module gives the view model type. */
typealias SettingViewModel = SettingPresenter

/** Signed in: the account row and logout show instead of the login button. */
val SettingsContract.State.loginState: Observable<Boolean>
    get() = observeVisible()

/** Signing in or out is in progress. */
val SettingsContract.State.isLoading: Observable<Boolean>
    get() = loadingState

/** The logout confirmation dialog. */
val SettingsContract.State.secondAlertDialog: Observable<AlertDialogModel>
    get() = observeAlertDialog()
