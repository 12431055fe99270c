package my.com.fendavel.awani.presentation.screens.root

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface RootContract : ScreenEvents {

    val output: Observable<RootEvent>

    fun getInputs(): RootInputs

    fun getSubjects(): RootSubjects

    fun bind(output: RootOutputs): Disposable

    /**
     * Each is a PublishSubject, so a subscriber sees only items emitted after it subscribes;
     * earlier ones are not replayed.
     */
    interface RootSubjects {
        fun menuClicks(): PublishSubject<Unit>

        fun searchClicks(): PublishSubject<Unit>

        fun closeClicks(): PublishSubject<Unit>

        fun retryClicks(): PublishSubject<Unit>

        fun shareClicks(): PublishSubject<Unit>

        fun homeClicks(): PublishSubject<Unit>

        fun refreshes(): PublishSubject<Unit>

        fun scrollEvents(): PublishSubject<Unit>

        fun tabSelections(): PublishSubject<Unit>

        fun playlistSelections(): PublishSubject<Pair<List<PlayableMedia>, Int>>

        fun videoClicks(): PublishSubject<Unit>

        fun searchQueries(): PublishSubject<String>

        fun pageLoads(): PublishSubject<Unit>

        fun errorRetries(): PublishSubject<Unit>

        fun positionChanges(): PublishSubject<Int>

        fun mediaStateChanges(): PublishSubject<Pair<PlayableMedia, Boolean>>

        fun resumes(): PublishSubject<Unit>

        fun pauses(): PublishSubject<Unit>

        fun dismissals(): PublishSubject<Unit>
    }

    interface RootInputs : ScreenEvents.DialogEvents {

        fun searchInputs(): PublishSubject<String>

        fun loadMore(): PublishSubject<Unit>

        fun menuToggles(): PublishSubject<Unit>

        fun refreshRequests(): PublishSubject<Unit>

        fun retryRequests(): PublishSubject<Unit>

        /**
         * Typed as Observable rather than PublishSubject, so holders of RootInputs can only read
         * these two streams.
         */
        fun playlistRequests(): Observable<Pair<List<PlayableMedia>, Int>>

        fun videoRequests(): PublishSubject<Unit>

        fun pageRequests(): PublishSubject<Unit>

        fun positionUpdates(): PublishSubject<Int>

        fun mediaUpdates(): Observable<Pair<PlayableMedia, Boolean>>

        fun resumeRequests(): PublishSubject<Unit>

        fun pauseRequests(): PublishSubject<Unit>
    }

    interface RootOutputs : ScreenEvents.ToggleEvents {

        fun reloads(): Observable<Unit>

        fun searchResults(): Observable<Pair<String, Boolean>>

        fun menuOpens(): Observable<Unit>

        fun deeplinkOpens(): Observable<DeeplinkModel>

        fun deeplinkShares(): Observable<DeeplinkModel>

        fun closes(): Observable<Unit>

        fun backPresses(): Observable<Unit>
    }

    /**
     * Sealed, so a `when` over RootEvent can be exhaustive without an else branch, and every new
     * subclass must be handled wherever such a `when` exists.
     */
    sealed class RootEvent {
        /**
         * The model is private, so observers can only react to this event's type; PendingDeeplink
         * exposes its model.
         */
        class OpenDeeplink(private val deeplinkModel: DeeplinkModel) : RootEvent()

        /**
         * Stateless events are singletons, so one instance is shared and compared by identity.
         */
        object ShowMenu : RootEvent()

        object HideMenu : RootEvent()

        class PendingDeeplink(val deeplinkModel: DeeplinkModel) : RootEvent()

        object Dismiss : RootEvent()

        class ShowMessage(val message: String) : RootEvent()
    }
}
