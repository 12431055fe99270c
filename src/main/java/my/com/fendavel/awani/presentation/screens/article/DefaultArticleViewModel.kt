/*
 * Drives an article screen: bindInputs wires the view's event streams into subjects and into the
 * replayed output stream, and outputs() exposes those subjects back to the view. The bookmark flag
 * is shared state. It is seeded from the repository's unread notifications after a URL is clicked,
 * flipped by bookmark clicks, and pushed to the view through showRetry. getUrl builds the article
 * address and request headers from the config repository, adding a token header only for the first
 * base URL. View inputs reach the subjects only once bindInputs has run, and disposing the
 * disposable it returns tears all of that wiring down.
 */
package my.com.fendavel.awani.presentation.screens.article

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.core.apis.awanimiddleware.models.BreakingNews
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.MutableNotificationModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultArticleViewModel(scheduler: SchedulerProvider,
                              private val feed: NotificationModel,
                              private val notificationRepository: NotificationRepository,
                              private val configRepository: ConfigRepository,
                              private val analyticsService: AppViewCallbacks,
                              private val categoryAnalytics: String,
                              private val urlService: NetworkConfig)
    : BaseViewModel(scheduler), ArticleViewModel {

    /**
     * Holds the latest logoUrl value from the config repository and is read when building share
     * URLs. It stays null until a clicked URL has started that subscription and the subscription
     * has emitted.
     */
    private var searchHistory: String? = null

    /**
     * Current bookmark state for this feed. It is written from the unread-notification list and by
     * bookmark clicks, and is mirrored to showRetrySubject.
     */
    private var bookmarked: Boolean = false

    private var clickedUrl: String? = null

    /**
     * Starts false, so the view treats the page as not yet visible until an http, https or
     * about:blank URL is clicked.
     */
    private val pageLoadedSubject = BehaviorSubject.createDefault(false)

    private val showRetrySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Both loading indicators start on. A link click clears both, while a breaking-news check
     * clears only this one.
     */
    private val isLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    private val isLoadingMoreSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    private val titleChangesSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Size one replays only the most recent event to a view that subscribes late.
     */
    override val output: ReplaySubject<ArticleViewModel.ArticleViewModelEvent> = ReplaySubject.createWithSize(1)

    class NoOpArticleNavigator : ArticleViewModel.ArticleViewModelComponent

    private val component: ArticleViewModel.ArticleViewModelComponent = NoOpArticleNavigator()

    /**
     * Breaking news uses its own link with no headers. For other feeds, take baseUrlIndex 3 with
     * two base URLs: the index falls back to 0 and the template at 0 gets its placeholders filled.
     * Because the index is 0, a repository token is attached as an Authorization header, while any
     * other index gives an empty header map.
     */
    private fun getUrl(): Observable<Pair<String, Map<String, String>>> {
        return if (isBreakingNews()) {
            Observable.just(Pair(feed.linkUrl, mapOf()))
        } else {
            val id = feed.feedId.toString()
            configRepository.articleDetail
                    .map { detail ->
                        var index = detail.baseUrlIndex
                        // Only an index past the end is reset to 0, which keeps the lookup in
                        // bounds.
                        if (index >= detail.baseUrls.size) {
                            index = 0
                        }

                        Pair(detail.baseUrls[index], index)
                    }
                    .map { pair ->
                        Pair(pair.first
                                .replace("{{articleId}}", id)
                                .replace("{{baseUrl}}", configRepository.userRegion)
                                .replace("{{feedUrl}}", feed.linkUrl), pair.second)
                    }.flatMap {
                        if (it.second == 0) {
                            // Each token the repository emits yields a separate url and header
                            // pair.
                            notificationRepository.token.map { token ->
                                Pair<String, Map<String, String>>(it.first, mapOf("Authorization" to token))
                            }
                        } else {
                            Observable.just(Pair<String, Map<String, String>>(it.first, HashMap<String, String>()))
                        }
                    }.compose(observableSchedulers())
        }
    }

    /**
     * Compares the object type as a string. As a side effect it pushes false to the loading state
     * for breaking news, so every getUrl call on a breaking-news feed also clears that indicator.
     */
    private fun isBreakingNews(): Boolean {
        if (feed.objectType == "BreakingNews") {
            isLoadingSubject.onNext(false)
        }

        return feed.objectType == "BreakingNews"
    }

    private fun isMutableNotification() = feed is MutableNotificationModel

    /**
     * Builds a fresh wrapper on each call, but all wrappers share the same subjects.
     * analyticsEvents starts a new getUrl chain per call, and the alert-dialog stream never emits.
     */
    override fun outputs(): ArticleViewModel.ArticleViewModelOutputs {
        return object : ArticleViewModel.ArticleViewModelOutputs {
            override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
            override fun observeVisible(): Observable<Boolean> = pageLoadedSubject
            override fun isLoading(): Observable<Boolean> = isLoadingSubject
            override fun analyticsEvents(): Observable<Pair<String, Map<String, String>>> = getUrl()
            override fun isLoadingMore(): Observable<Boolean> = isLoadingMoreSubject
            override fun titleChanges(): Observable<String> = titleChangesSubject
            override fun showRetry(): Observable<Boolean> = showRetrySubject

        }
    }

    override fun bindInputs(viewEvent: ArticleViewModel.ArticleViewModelInputs): Disposable {
        // Replaces the shared disposables container, so the returned disposable covers only what
        // this call wires up.
        disposables = CompositeDisposable()

        disposables.add(Observable.merge(viewEvent.observeTimestamp(), viewEvent.retryClicks()
        ).map<ArticleViewModel.ArticleViewModelEvent> { ArticleViewModel.ArticleViewModelEvent.EmptyEvent }.bind(output))

        // Setting a new inner subscription on these holders disposes the previous one, and because
        // they sit in disposables they are cleared along with everything else.
        val unreadSubscription = SerialDisposable()
        val logoSubscription = SerialDisposable()
        disposables.add(unreadSubscription)
        disposables.add(logoSubscription)

        disposables.add(viewEvent.clickedUrls()
                .subscribe( {
                    clickedUrl = it
                    // URLs with any other scheme, such as "mailto:x", are handed to the view as an
                    // open event. http, https and about:blank URLs instead mark the page as
                    // visible.
                    if(!it.startsWith("http://")&& !it.startsWith("https://")&& !it.startsWith("about:blank")) {
                        output.onNext(ArticleViewModel.ArticleViewModelEvent.OpenUrlEvent(it))
                    } else {
                        pageLoadedSubject.onNext(true)
                    }
                    // Subscribed again on every clicked URL; each new subscription replaces the
                    // previous one.
                    unreadSubscription.set(notificationRepository.unreadNotifications
                            .compose(observableSchedulers())
                            .subscribe({
                                // The feed counts as bookmarked when its id appears in the unread
                                // list. An error ends this subscription through the empty handler
                                // and leaves the last state in place.
                                var index = it.indexOfFirst { it.feedId == feed.feedId }
                                bookmarked = index != -1
                                showRetrySubject.onNext(bookmarked)
                                if (feed is MutableFeedModel) {
                                    feed.isBookmarked = bookmarked
                                }
                            }, {
                            }))
                    logoSubscription.set(configRepository.logoUrl
                            .compose(observableSchedulers())
                            .subscribe({ searchHistory = it }))
                }, {
                }))

        // Any copy-text click hides the page by pushing false to the visibility state.
        disposables.add(viewEvent.copyTextClicks().map{ false }.bind(pageLoadedSubject))

        disposables.add(viewEvent.shareClicks().map<ArticleViewModel.ArticleViewModelEvent> {
            analyticsService.onNotificationClicked(feed, categoryAnalytics)
            val shareUrl: String
            // Breaking news carries its own share link. Other feeds build one from the stored
            // logoUrl value, which may still be null.
            if (feed is BreakingNews) {
                shareUrl = feed.shareLinkUrl
            } else {
                shareUrl = createShareUrl(feed, searchHistory)
            }

            ArticleViewModel.ArticleViewModelEvent.ShowMessageEvent(feed.caption, shareUrl)
        }.bind(output))

        disposables.add(viewEvent.bookmarkClicks()
                .subscribe( {
                    analyticsService.onNotificationAction(feed, categoryAnalytics)
                    if (isMutableNotification()) {
                        // The value of this if expression is what gets subscribed: saveBookmark
                        // when not bookmarked, otherwise the result of removeBookmark, which runs
                        // after hideNotification is called.
                        val event = if (!bookmarked) {
                            notificationRepository.saveBookmark(feed)
                        } else {
                            notificationRepository.hideNotification(feed)
                            notificationRepository.removeBookmark(feed)
                        }

                        event.compose(observableSchedulers())
                                .subscribe ({}, {})

                        // The flag flips right away without waiting for the repository call, whose
                        // result and errors are discarded.
                        bookmarked = !bookmarked
                    } else {
                        toggleBookmark(feed, notificationRepository)
                                .compose(observableSchedulers())
                                .subscribe({

                                }, {})
                        // Takes whatever value the feed holds immediately after the toggle's
                        // subscription starts.
                        bookmarked = feed.isBookmarked
                    }
                    showRetrySubject.onNext(bookmarked)
                    // The new flag goes both to the view state and into a feed-open event.
                    output.onNext(ArticleViewModel.ArticleViewModelEvent.OpenFeedEvent(feed, bookmarked))
                }, {
                    it.printStackTrace()
                }))

        // A followed link stops both loading indicators and sets the title to the config value for
        // that link.
        disposables.add(viewEvent.linkClicks()
                .subscribe({ link ->
                    isLoadingSubject.onNext(false)
                    isLoadingMoreSubject.onNext(false)
                    titleChangesSubject.onNext(urlService.getValue(link))
                }, {
                    it.printStackTrace()
                }))

        // Only home-container deeplinks pass this filter, and each one becomes an empty event on
        // output.
        disposables.add(viewEvent.deeplinkClicks()
                .filter { it.isHomeContainer }
                .map<ArticleViewModel.ArticleViewModelEvent> { ArticleViewModel.ArticleViewModelEvent.EmptyEvent }.bind(output))

        return disposables
    }
}
