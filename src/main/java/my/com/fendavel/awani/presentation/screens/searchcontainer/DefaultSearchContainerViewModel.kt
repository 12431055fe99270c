/*
 * Turns search-screen view events into state streams and actions for the view. bind subscribes to
 * each ViewEvents stream and pushes the results into private subjects, which outputs hands out as
 * observables and output carries as SearchAction values. Until bind runs, those streams carry only
 * their defaults. Start, back, cancel, focus-loss and loading events all feed the one
 * navigateBackSubject. On screen start a non-empty DeeplinkModel goes through handleDeeplink,
 * which may clear the model's shouldNavigate flag so the same link is not applied again.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultSearchContainerViewModel(
        scheduler: SchedulerProvider,
        private val configRepository: ConfigRepository,
        private val trendingTopic: TrendingTopicModel,
        private val deeplinkModel: DeeplinkModel,
        private val analyticsService: AppViewCallbacks
) : BaseViewModel(scheduler), SearchViewModel {

    /**
     * Replays only the latest action, so a view that subscribes after a SearchQuery or ClearSearch
     * was emitted still receives that last one.
     */
    override val output = ReplaySubject.createWithSize<SearchViewModel.SearchAction>(1)
    private val queryLongEnoughSubject = BehaviorSubject.create<Boolean>()
    private val trendingTopicSubject = PublishSubject.create<String>()
    private val navigateBackSubject = PublishSubject.create<Boolean>()
    private val clearSubject = PublishSubject.create<Boolean>()
    /**
     * Holds the last query text for late subscribers; headerCloseClicks resets it to an empty
     * string.
     */
    private val searchQuerySubject = BehaviorSubject.create<String>()
    /**
     * Starts as true, so connectionErrorChanges subscribers get true before any refresh event
     * arrives.
     */
    private val searchVisibleSubject = BehaviorSubject.createDefault<Boolean>(true)

    /**
     * Exposes clearSubject as the loading subject; its emissions reach navigateBackSubject through
     * the subscription in bind.
     */
    private val viewDismissals = object : SearchViewModel.LoadingState {
        override val loadingSubject = clearSubject
    }

    override fun bind(viewEvent: SearchViewModel.ViewEvents): Disposable {

        // A fresh CompositeDisposable holds every subscription made here and is returned, so
        // disposing the result ends all of them together.
        disposables = CompositeDisposable()
        disposables
                .add(viewEvent.startScreen()
                        .subscribe({
                            analyticsService.showMessage("Search Results")
                            trendingTopicSubject.onNext(trendingTopic.title)

                            // Going back with false happens only when there is no trending title
                            // and the start event itself was false.
                            if (trendingTopic.title.isBlank() && !it) {
                                navigateBackSubject.onNext(false)
                            }

                            // This runs on every start event, so handleDeeplink's shouldNavigate
                            // check stops a handled search link from being re-applied.
                            if (!deeplinkModel.isEmpty()) {
                                handleDeeplink(deeplinkModel)
                            }
                        }, {}))

        disposables
                .add(viewEvent.searchTextChanges()
                        .debounce(configRepository.sessionTimeout, TimeUnit.MILLISECONDS)
                        .compose(observableSchedulers())
                        .subscribe({ query ->
                            queryLongEnoughSubject.onNext(query.length > 2)
                            // The query is emitted only after the input has been quiet for
                            // sessionTimeout milliseconds. For example "ab" gives
                            // viewPagerVisibility false and "abc" gives true, and each settled
                            // query also goes out as a SearchQuery action.
                            output.onNext(SearchViewModel.SearchAction.SearchQuery(query.toString()))
                        }, {}))

        disposables
                .add(Observable.merge(viewEvent.observeTimestamp(),
                        viewEvent.navBackClicks(),
                        viewEvent.cancelClicks())
                        .map<SearchViewModel.SearchAction> {
                            // Any of the three merged events first pushes true to
                            // navigateBackSubject and then becomes ClearSearch on output.
                            navigateBackSubject.onNext(true)
                            SearchViewModel.SearchAction.ClearSearch
                        }
                        .bind(this.output))

        disposables
                .add(viewEvent.headerCloseClicks()
                        .subscribe({ searchQuerySubject.onNext("") }, {}))

        disposables
                .add(viewEvent.searchFocusChanges()
                        .compose(observableSchedulers())
                        .filter { !it }
                        .subscribe({
                            // Only loss of focus (false) gets through the filter; gaining focus is
                            // ignored.
                            navigateBackSubject.onNext(true)
                        }, {}))

        disposables
                .add(loadingState
                        .loadingSubject
                        .filter { trendingTopic.title.isBlank() }
                        .subscribe({
                            // Loading values are relayed only while the trending topic has no
                            // title.
                            navigateBackSubject.onNext(it)
                        }, {}))

        disposables
                .add(viewEvent.observeRefreshing()
                        .subscribe({
                            // The refreshing flag is passed straight on and read by the view
                            // through connectionErrorChanges.
                            searchVisibleSubject.onNext(it)
                        }, {}))

        disposables
                .add(viewEvent
                        .deeplinkEvents()
                        .filter { it.isHomeContainer }
                        .map<SearchViewModel.SearchAction> { SearchViewModel.SearchAction.ClearSearch }
                        .bind(output))

        return disposables
    }

    /**
     * Returns the same viewDismissals instance on every access.
     */
    override val loadingState: SearchViewModel.LoadingState get() {
        return viewDismissals
    }

    override val outputs: SearchViewModel.Outputs get() {
        // Each access builds a new wrapper, but every wrapper reads the same shared subjects.
        return object : SearchViewModel.Outputs {
            /**
             * Never emits, so observeAlertDialog and observeVisible give subscribers nothing.
             */
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()

            override fun observeVisible(): Observable<Boolean> = Observable.never()

            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs

            override fun queryTextStream(): Observable<String> {
                return searchQuerySubject
            }

            override fun keyboardVisibilityChanges(): Observable<Boolean> {
                return navigateBackSubject
            }

            override fun connectionErrorChanges(): Observable<Boolean> {
                return searchVisibleSubject
            }

            override fun navTitleChanges(): Observable<String> {
                return trendingTopicSubject
            }

            override fun viewPagerVisibility(): Observable<Boolean> {
                return queryLongEnoughSubject
            }
        }
    }

    private fun handleDeeplink(model: DeeplinkModel) {
        // A model already marked as not navigating is ignored entirely.
        if (!model.shouldNavigate) return

        // A search model or a model with no second path is marked as handled; any other model
        // with a path can navigate again.
        if (model.secondPath.isBlank() || model.isSearch) {
            model.shouldNavigate = false
        }

        if (model.isSearch) {
            // With path "" and q "cats" the query is "cats"; with path "dogs" the path wins
            // whatever q holds.
            val path = model.secondPath
            val extra = model.getQueryParameter("q")
            // Falls back to the "q" query parameter when the path carries no search term
            var query = if (path.isBlank() && !extra.isBlank()) extra else path

            // Turns URL-style spaces back into real ones, e.g. "world+news%20today" becomes "world
            // news today".
            query = query.replace("+", " ")
            query = query.replace("%20", " ")

            searchQuerySubject.onNext(query)
        } else if (model.isTrendingTopic) {
            // The second path becomes the nav title through navTitleChanges.
            trendingTopicSubject.onNext(model.secondPath)
        }
    }
}
