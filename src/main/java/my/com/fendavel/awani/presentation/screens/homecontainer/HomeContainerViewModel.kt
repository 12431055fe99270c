package my.com.fendavel.awani.presentation.screens.homecontainer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

/**
 * Subjects, inputs and state are split into nested interfaces, and each is returned or taken by
 * one method below.
 */
interface HomeContainerViewModel : ScreenEvents {
    /**
     * PublishSubjects replay nothing, so a value sent before a subscriber attaches is lost.
     */
    interface HomeContainerSubjects {
        val deeplinkRequests: PublishSubject<DeeplinkModel>
        val pageRequests: PublishSubject<Int>
        val refreshRequests: PublishSubject<Unit>
        val shareRequests: PublishSubject<Unit>
        val searchRequests: PublishSubject<Unit>
        val mediaRequests: PublishSubject<Pair<List<PlayableMedia>, Int>>
        val backRequests: PublishSubject<Unit>
        val reloadRequests: PublishSubject<Unit>
        val tabRequests: PublishSubject<Int>
        val playbackRequests: PublishSubject<PlayableMedia>
        val scrollRequests: PublishSubject<Unit>
        val menuRequests: PublishSubject<Unit>
        val closeRequests: PublishSubject<Unit>
        val dismissRequests: PublishSubject<Unit>
    }

    interface HomeContainerInputs : ScreenEvents.ToggleEvents {
        val refreshing: Observable<Boolean>
        val tabSelections: Observable<Int>
        val backPresses: Observable<Unit>
        val retryClicks: Observable<Unit>
        val deeplinkClicks: Observable<DeeplinkModel>
        val closeClicks: Observable<Unit>
        val mediaSelections: Observable<PlayableMedia>
        val menuClicks: Observable<Unit>
        val searchClicks: Observable<Unit>
        val pageChanges: Observable<Int>
        val fullscreenChanges: Observable<Boolean>
    }

    /**
     * State extends DialogEvents, so dialog streams come alongside these observables.
     */
    interface HomeContainerState : ScreenEvents.DialogEvents {
        val trackingEvents: Observable<lib.app.services.ads.model.AdInfo>
        val pageIndex: Observable<Int>
        val itemCount: Observable<Int>
        val retrySignals: Observable<Unit>
        val currentTab: Observable<Int>
        val loading: Observable<Boolean>
        val alertDialogs: Observable<AlertDialogModel>
        val bannerUrls: Observable<List<String>>
        val isOffline: Observable<Boolean>
    }

    /**
     * Objects are singletons compared by identity. The classes carrying values are not data
     * classes, so two SetEnabled(true) instances are unequal and distinctUntilChanged will not
     * drop either.
     */
    sealed class Output {
        object Idle : Output()
        class SetEnabled(val enabled: Boolean) : Output()
        object Back : Output()
        object Collapse : Output()
        object Refresh : Output()
        object Reload : Output()
        object Dismiss : Output()
        object Search : Output()
        class OpenDeeplink(val deeplinkModel: DeeplinkModel) : Output()
        class OpenLink(val deeplinkModel: DeeplinkModel) : Output()
        object Resume : Output()
        object Pause : Output()
        class PlayMedia(val media: PlayableMedia, val shouldPlay: Boolean) : Output()
        class ShowMediaList(val media: Pair<List<PlayableMedia>, Int>) : Output()
        object Stop : Output()
        object Close : Output()
        object Share : Output()
        class ScrollTo(val position: Int) : Output()
        class SelectTab(val index: Int) : Output()
        class ShowImages(val imageUrls: List<String>) : Output()
        class ShowFeed(val feed: FeedModel) : Output()
        object Expand : Output()
        class OpenUrl protected constructor() : Output() {
            var url: String? = null
                private set
        }

        object Retry : Output()
        class OpenArticle(val deeplinkModel: DeeplinkModel) : Output()
    }


    fun getState(): HomeContainerState


    fun getSubjects(): HomeContainerSubjects


    /**
     * Connects the given inputs. The caller owns the returned Disposable and should dispose it
     * when the inputs' source goes away.
     */
    fun bind(inputs: HomeContainerInputs): Disposable


    fun getOutput(): Observable<Output>

    /**
     * Left empty so extension functions can be declared on HomeContainerViewModel.Companion.
     */
    companion object
}
