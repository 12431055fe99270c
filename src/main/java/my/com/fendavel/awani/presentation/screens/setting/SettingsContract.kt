/*
 * Declares the settings screen's contract as types only, with no behaviour of its own. Publish
 * subjects push values in, and an Input interface gives observable streams for user clicks and
 * toggles. A State interface gives observable streams for shown values and dialog actions, and a
 * sealed Output type carries one-off results. Implementations expose the subjects, the state and a
 * single output stream.
 */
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

    /**
     * Each member is a PublishSubject, so a value pushed into it reaches only observers already
     * subscribed at that moment; nothing is replayed to later subscribers.
     */
    interface Subjects {

        val urlSubject: PublishSubject<String>

        val tabTitle: PublishSubject<String>

        val tabReselected: PublishSubject<Unit>

        val closeSubject: PublishSubject<Unit>

        val newDeeplink: PublishSubject<DeeplinkModel>
    }

    /**
     * Each method returns a stream for one click or toggle; the Boolean streams carry a toggle
     * value, while the Unit streams only signal that the event happened.
     */
    interface Input : ToggleEvents {

        fun onLoginClicks(): Observable<Unit>

        fun observeAlertDialog(): Observable<AlertDialogModel>

        fun observeAutoPlayToggle(): Observable<Boolean>

        fun onDocumentationClicks(): Observable<Unit>

        fun observeThemeToggle(): Observable<Boolean>

        fun onCloseClicks(): Observable<Unit>

        fun onRefreshClicks(): Observable<Unit>

        fun onFeedbackClicks(): Observable<Unit>

        fun onUpgradeClicks(): Observable<Unit>

        fun onRateClicks(): Observable<Unit>

        fun observeNotificationToggle(): Observable<Boolean>

        fun observeListViewToggle(): Observable<Boolean>

        fun onLogoutClicks(): Observable<Unit>

        fun onShareClicks(): Observable<Unit>

        fun onHelpClicks(): Observable<Unit>

        fun onSubscribeClicks(): Observable<Unit>
    }

    /**
     * Combines event streams for retry and dialog dismissal with value streams describing what the
     * screen displays, and inherits the dialog events of DialogEvents.
     */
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
     * Being sealed, a when over Output can be exhaustive without an else branch; the objects carry
     * no data, while the classes carry a payload.
     */
    sealed class Output {

        object Dismiss: Output()

        object Close: Output()

        object Login: Output()

        object Refresh: Output()

        object Help: Output()

        object RateApp: Output()

        object Logout: Output()

        /**
         * The clip list is a lateinit property rather than a constructor argument, so it must be
         * assigned after construction; reading it first throws
         * UninitializedPropertyAccessException.
         */
        class AudioList: Output() {

            lateinit var audioClips: List<AudioClip>
        }

        /**
         * Same lateinit rule as AudioList: title must be set before anything reads it.
         */
        class Title: Output() {

            lateinit var title: String
        }

        class ShowFeedback(val feedback: FeedbackModel): Output()

        /**
         * deeplink must likewise be assigned before it is read, or access throws.
         */
        class OpenDeeplink: Output() {

            lateinit var deeplink: DeeplinkModel
        }

        class ShowDocumentation(val documentation: DocumentationModel): Output()

        class OpenLink(val url: String): Output()

        class OpenUrl(val url: String): Output()

        class ShowMessage(val message: String): Output()
    }
}
