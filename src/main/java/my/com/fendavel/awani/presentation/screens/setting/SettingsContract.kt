package my.com.fendavel.awani.presentation.screens.setting

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.core.models.FeedbackModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents.DialogEvents
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents.ToggleEvents

interface SettingsContract: ScreenEvents {

    val subjects: SettingsContract.Subjects

    val state: SettingsContract.State

    val output: Observable<SettingsContract.Output>

    fun bindInput(input: SettingsContract.Input): Disposable

    /**
     * PublishSubject replays nothing, so a value pushed before a subscriber attaches never reaches
     * that subscriber.
     */
    interface Subjects {

        val urlSubject: PublishSubject<String>

        val tabTitle: PublishSubject<String>

        val tabReselected: PublishSubject<Unit>

        val closeSubject: PublishSubject<Unit>

        val newDeeplink: PublishSubject<DeeplinkModel>
    }

    interface Input {

        fun pressLogin(): Observable<Unit>

        fun onPositiveClicks(): Observable<AlertDialogModel>

        fun pressPrayerTimes(): Observable<Boolean>

        fun pressFAQ(): Observable<Unit>

        fun pressBackdoorProductionApi(): Observable<Boolean>

        fun pressBookmark(): Observable<Unit>

        fun onViewResumed(): Observable<Unit>

        fun pressFeedback(): Observable<Unit>

        fun pressGridView(): Observable<Unit>

        fun pressContactUs(): Observable<Unit>

        fun pressNotification(): Observable<Boolean>

        fun getOSNotificationStatus(): Observable<Boolean>

        fun pressLogout(): Observable<Unit>

        fun pressListView(): Observable<Unit>

        fun pressAboutUs(): Observable<Unit>

        fun pressVideoAutoplay(): Observable<Unit>

        fun timerTick(): Observable<Long>
    }

    interface State: DialogEvents {

        fun onRetryClicks(): Observable<Unit>

        fun onDialogDismissed(): Observable<Unit>

        val loadingState: Observable<Boolean>

        val playbackEnabled: Observable<Boolean>

        val unreadCount: Observable<Int>

        val offlineMode: Observable<Boolean>

        val downloadsEnabled: Observable<Boolean>

        val snackbarMessage: Observable<String>

        val dismissEvent: Observable<Unit>

        val alertDialog: Observable<AlertDialogModel>

        val autoPlaybackCondition: Observable<AutoPlaybackCondition>

        val theme: Observable<ThemeModel>

        val listView: Observable<Boolean>

        val notificationStatus: Observable<Boolean>

        val ulmProfile: Observable<UlmProfileModel>
    }

    /**
     * The object outputs are singletons, while the classes are not data classes, so two instances
     * holding the same value compare unequal.
     */
    sealed class Output {

        object Dismiss: Output()

        object Close: Output()

        object Login: Output()

        object Refresh: Output()

        object Help: Output()

        object RateApp: Output()

        object Logout: Output()

        class AudioList: Output() {

            /**
             * audioClips is lateinit, so it must be set before this output is emitted; reading it
             * first throws UninitializedPropertyAccessException.
             */
            lateinit var audioClips: List<AudioClip>
        }

        class Title: Output() {

            /**
             * Same rule as audioClips: set title before emitting, or the first read throws.
             */
            lateinit var title: String
        }

        /**
         * Unlike the lateinit outputs, these take their value in the constructor, so it is always
         * set.
         */
        class ShowFeedback(val feedback: FeedbackModel): Output()

        class OpenDeeplink: Output() {

            /**
             * Set deeplink before emitting; an unset value throws on first read.
             */
            lateinit var deeplink: DeeplinkModel
        }

        class ShowDocumentation(val documentation: DocumentationModel): Output()

        class OpenLink(val url: String): Output()

        class OpenUrl(val url: String): Output()

        class ShowMessage(val message: String): Output()
    }
}
