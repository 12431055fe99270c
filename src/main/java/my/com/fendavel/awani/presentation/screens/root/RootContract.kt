/*
 * Declares the Rx-based contract for the root screen. Implementations expose a stream of RootEvent
 * values as output, plus inputs and subjects: PublishSubject streams that callers push screen
 * actions into. bind hands over a RootOutputs, whose methods each return an Observable, and
 * returns a Disposable that the caller keeps to end that binding.
 */
package my.com.fendavel.awani.presentation.screens.root

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface RootContract : ScreenEvents {

    val output: Observable<RootEvent>

    val inputs: RootInputs

    val subjects: RootSubjects

    /**
     * The returned Disposable is the only handle for ending the binding, so hold it and dispose it
     * when the screen is torn down.
     */
    fun bind(output: RootOutputs): Disposable

    interface RootSubjects {
        /**
         * A PublishSubject replays nothing, so subscribers see only emissions made after they
         * subscribe; Unit subjects carry just the fact that something happened.
         */
        val menuClicks: PublishSubject<Unit>

        val searchClicks: PublishSubject<Unit>

        val closeClicks: PublishSubject<Unit>

        val retryClicks: PublishSubject<Unit>

        val shareClicks: PublishSubject<Unit>

        val homeClicks: PublishSubject<Unit>

        val refreshes: PublishSubject<Unit>

        val scrollEvents: PublishSubject<Unit>

        val tabSelections: PublishSubject<Unit>

        /**
         * Each emission pairs a list of PlayableMedia with an Int.
         */
        val playlistSelections: PublishSubject<Pair<List<PlayableMedia>, Int>>

        val videoClicks: PublishSubject<Unit>

        val searchQueries: PublishSubject<String>

        val pageLoads: PublishSubject<Unit>

        val errorRetries: PublishSubject<Unit>

        val positionChanges: PublishSubject<Int>

        val mediaStateChanges: PublishSubject<Pair<PlayableMedia, Boolean>>

        val resumes: PublishSubject<Unit>

        val pauses: PublishSubject<Unit>

        val dismissals: PublishSubject<Unit>
    }

    /**
     * Also inherits every member of ScreenEvents.DialogEvents.
     */
    interface RootInputs : ScreenEvents.DialogEvents {

        val searchInputs: PublishSubject<String>

        val loadMore: PublishSubject<Unit>

        val menuToggles: PublishSubject<Unit>

        val refreshRequests: PublishSubject<Unit>

        val retryRequests: PublishSubject<Unit>

        /**
         * Typed as Observable rather than PublishSubject, so code holding only RootInputs can
         * subscribe but cannot emit.
         */
        val playlistRequests: Observable<Pair<List<PlayableMedia>, Int>>

        val videoRequests: PublishSubject<Unit>

        val pageRequests: PublishSubject<Unit>

        val positionUpdates: PublishSubject<Int>

        val mediaUpdates: Observable<Pair<PlayableMedia, Boolean>>

        val resumeRequests: PublishSubject<Unit>

        val pauseRequests: PublishSubject<Unit>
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
     * Being sealed, a when over RootEvent can cover all six subclasses without an else branch.
     */
    sealed class RootEvent {
        /**
         * deeplinkModel is private here, so receivers cannot read it, unlike in PendingDeeplink.
         */
        class OpenDeeplink(private val deeplinkModel: DeeplinkModel) : RootEvent()

        object ShowMenu : RootEvent()

        object HideMenu : RootEvent()

        class PendingDeeplink(val deeplinkModel: DeeplinkModel) : RootEvent()

        object Dismiss : RootEvent()

        class ShowMessage(val message: String) : RootEvent()
    }
}
