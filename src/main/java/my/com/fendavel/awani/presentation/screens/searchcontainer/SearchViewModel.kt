/*
 * Defines the contract between the search container fragment and its view model. The fragment
 * supplies ViewEvents through bind and renders the Outputs, and it keeps the returned Disposable
 * so it can end the binding. The interface also exposes a loading subject and a stream of
 * SearchAction.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface SearchViewModel : ScreenEvents {
    val outputs: Outputs
    val loadingState: LoadingState
    val output: Observable<SearchAction>
    fun bind(viewEvents: ViewEvents): Disposable

    interface ViewEvents: ScreenEvents.ToggleEvents {
        fun navBackClicks(): Observable<Unit>
        fun headerCloseClicks(): Observable<Unit>
        fun cancelClicks(): Observable<Unit>
        fun deeplinkEvents(): Observable<DeeplinkModel>
        fun searchFocusChanges(): Observable<Boolean>
        fun searchTextChanges(): Observable<CharSequence>
        /**
         * Emits true when an "Article" fragment is already present at a start.
         */
        fun startScreen(): Observable<Boolean>
    }

    interface Outputs: ScreenEvents.DialogEvents {
        fun viewPagerVisibility(): Observable<Boolean>
        fun keyboardVisibilityChanges(): Observable<Boolean>
        fun navTitleChanges(): Observable<String>
        fun queryTextStream(): Observable<String>
        fun connectionErrorChanges(): Observable<Boolean>
    }

    interface LoadingState {
        val loadingSubject: PublishSubject<Boolean>
    }

    /**
     * A search action is either a query that carries its text or a request to clear the search.
     */
    sealed class SearchAction {
        class SearchQuery(val searchText: String): SearchAction()
        object ClearSearch: SearchAction()
    }

    companion object
}
