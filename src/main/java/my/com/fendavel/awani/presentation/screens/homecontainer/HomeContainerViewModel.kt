/*
 * Declares the contract between the home container screen and its view model. The view hands a set
 * of input streams to bind, which returns a Disposable that ends the binding, while the view model
 * exposes state streams, a group of subjects that other code can push commands into, and one
 * output stream of Output commands for the screen to act on. State and Inputs also inherit the
 * dialog and toggle streams from ScreenEvents, so an implementation must provide those too.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface HomeContainerViewModel : ScreenEvents {
    /**
     * Every member is a PublishSubject, so a value pushed before anyone subscribes is not replayed
     * to later subscribers.
     */
    interface HomeContainerSubjects {
        val deeplinkRequests: PublishSubject<DeeplinkModel>
        val pageRequests: PublishSubject<Int>
        val playbackRequests: PublishSubject<PlayableMedia>
        /**
         * Uses the same list-and-number pair type that Output.ShowMediaList carries.
         */
        val playMediaItems: PublishSubject<Pair<List<PlayableMedia>, Int>>
        val playMedia: PublishSubject<Unit>
        val pauseMedia: PublishSubject<Unit>
        val stopMedia: PublishSubject<Unit>
        val playNextMedia: PublishSubject<Unit>
        val playPreviousMedia: PublishSubject<Unit>
        val rewindMediaBy10s: PublishSubject<Unit>
        val forwardMediaBy10s: PublishSubject<Unit>
        val seekMedia: PublishSubject<Int>
        val closeRequests: PublishSubject<Unit>
        val dismissRequests: PublishSubject<Unit>
    }

    /**
     * observeRefreshing carries the connection state and observeTimestamp the back presses.
     */
    interface HomeContainerInputs : ScreenEvents.ToggleEvents {
        val refreshing: Observable<Boolean>
        val tabSelections: Observable<Int>
        val pressCTAPrayerOnboardingAccepted: Observable<Unit>
        val pressCTAPrayerOnboardingRejected: Observable<Unit>
        val retryClicks: Observable<Unit>
        val deeplinkClicks: Observable<DeeplinkModel>
        val closeClicks: Observable<Unit>
        val mediaSelections: Observable<PlayableMedia>
        val menuClicks: Observable<Unit>
        val pageChanges: Observable<Int>
        val fullscreenChanges: Observable<Boolean>
    }

    /**
     * State extends DialogEvents, so dialog streams come alongside these observables:
     * observeVisible carries the connection state and observeAlertDialog the dialogs to show.
     */
    interface HomeContainerState : ScreenEvents.DialogEvents {
        val trackingEvents: Observable<lib.app.services.ads.model.AdInfo>
        val pageIndex: Observable<Int>
        val itemCount: Observable<Int>
        val retrySignals: Observable<Unit>
        val currentTab: Observable<Int>
        val bannerUrls: Observable<List<String>>
        val isOffline: Observable<Boolean>
    }

    /**
     * A sealed hierarchy, so a when expression over Output must handle every case; objects carry
     * no data and are single instances, while classes carry a payload.
     */
    sealed class Output {
        object Idle : Output()
        class SetEnabled(val enabled: Boolean) : Output()
        object Back : Output()
        object Collapse : Output()
        object Refresh : Output()
        object Reload : Output()
        object Dismiss : Output()
        object Resume : Output()
        object Pause : Output()
        /**
         * Carries a flag next to the media, so one case covers both values of shouldPlay.
         */
        class PlayMedia(val media: PlayableMedia, val shouldPlay: Boolean) : Output()
        class ShowMediaList(val media: Pair<List<PlayableMedia>, Int>) : Output()
        object Stop : Output()
        object PlayNextMedia : Output()
        object PlayPreviousMedia : Output()
        object RewindMediaBy10s : Output()
        object ForwardMediaBy10s : Output()
        object Close : Output()
        object Share : Output()
        class ScrollTo(val position: Int) : Output()
        class SelectTab(val index: Int) : Output()
        class UpdateTabTitles(val tabTitles: List<String>) : Output()
        object ShowMiniPlayer : Output()
        object CloseMiniPlayer : Output()
        object StopAllMedia : Output()
        class OpenUrl(val url: String) : Output()
        object Retry : Output()
        class OpenArticle(val notificationModel: NotificationModel) : Output()
        class OpenDeeplink(val deeplinkModel: DeeplinkModel) : Output()
        class OpenSearch(val deeplinkModel: DeeplinkModel) : Output()
        class OpenTrendingTopic(val model: DeeplinkModel) : Output()
        object OpenPrayerTimes : Output()
        object OpenCrossPromo : Output()
    }

    val state: HomeContainerState

    val subjects: HomeContainerSubjects

    /**
     * Disposing the returned Disposable is the caller's way to end the binding started here.
     */
    fun bind(inputs: HomeContainerInputs): Disposable

    val output: Observable<Output>

    /**
     * An empty companion object lets other code declare extension functions on
     * HomeContainerViewModel.Companion.
     */
    companion object
}
