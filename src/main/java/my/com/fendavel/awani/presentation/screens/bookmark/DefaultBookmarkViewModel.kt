/*
 * Runs a bookmark list screen: bindInputs subscribes to the view's event streams and turns them
 * into state pushed onto the subjects, which getOutputs exposes as observables and getOutput
 * exposes as a one-item replay of navigation actions. loadBookmarks fetches unread notifications
 * from the repository, sorts them newest first, sets each item's new flag and publishes the list.
 * All handlers share the mutable bookmarkList and the inEditMode flag. Edit mode decides whether a
 * selection opens an item or toggles it, and whether a timestamp event closes the screen or leaves
 * edit mode.
 */
package my.com.fendavel.awani.presentation.screens.bookmark

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.Collections
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.NotificationListCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.LocalFeedModel
import my.com.fendavel.awani.core.models.MutableNotificationModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultBookmarkViewModel(scheduler: SchedulerProvider
							   , private val notificationRepository: NotificationRepository
							   , private val analyticsService: NotificationListCallback) : BaseViewModel(scheduler),
        BookmarkViewModel {
    /**
     * Flipped by close clicks and by timestamp events while editing, and cleared after a deletion
     * that leaves no unselected items; it gates the selection and timestamp handlers.
     */
    private var inEditMode: Boolean = false

    /**
     * Behaviour subjects give late subscribers their latest value, so the view first sees not
     * loading, no error, enabled and not editing; the publish subjects only deliver events that
     * arrive after subscription.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val errorSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val bookmarkListSubject: BehaviorSubject<List<NotificationModel>> = BehaviorSubject.create()
    private val selectionChangedSubject: PublishSubject<Pair<NotificationModel, Boolean>> = PublishSubject.create()
    private val editModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(inEditMode)
    private val selectAllSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val deletedSubject: PublishSubject<Unit> = PublishSubject.create()
    // Platform type so the current list can be cleared in place
    private var bookmarkList = Collections.emptyList<NotificationModel>()

    private val deleteRequestSubject: PublishSubject<Unit> = PublishSubject.create()
    private val retryRequestSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * ReplaySubject keeps the latest ViewAction and replays it to each new subscriber, so an action
     * emitted before the view subscribes still arrives.
     */
    private val output: ReplaySubject<BookmarkViewModel.ViewAction> = ReplaySubject.createWithSize<BookmarkViewModel.ViewAction>(1)
    /**
     * Handed out by getFeedSubjects; an emission on either subject only triggers loadBookmarks
     * through bindInputs.
     */
    private val navigationActions : BookmarkViewModel.FeedSubjects = object : BookmarkViewModel.FeedSubjects {
        override fun getArticleFeedSubject(): PublishSubject<Unit> = deleteRequestSubject

        override fun getVideoFeedSubject(): PublishSubject<Unit> = retryRequestSubject
    }

    override fun bindInputs(viewEvent: BookmarkViewModel.BookmarkInputs) : Disposable {
        // A fresh container on each bind; loadBookmarks also adds its fetch subscriptions here, so
        // it relies on this having run.
        disposables = CompositeDisposable()
        disposables.add(viewEvent.articleClicks()
                .subscribe({
                    // Logs analytics with a fixed label, then reloads the list.
                    analyticsService.openUrl("Disimpan")
                    analyticsService.showMessage("Disimpan")
                    this.loadBookmarks()
                },{
                }))

        disposables.add(navigationActions.getArticleFeedSubject().subscribe({
            this.loadBookmarks()
        }, {
        }))

        disposables.add(navigationActions.getVideoFeedSubject().subscribe({
            this.loadBookmarks()
        }, {
        }))

        // The pair is destructured into the item and its current state; updateSelection stores the
        // opposite state.
        disposables.add(viewEvent.reminderToggles()
                .subscribe({ (first, second) ->
                    this.updateSelection(first, second)
                }, {
                })
        )

        // Hides and removes every selected item in the repository; each removal is subscribed on
        // its own and its errors are ignored.
        disposables.add(viewEvent.shareClicks()
                .subscribe({
                    loadingSubject.onNext(true)
                    for (item in bookmarkList) {
                        if (!item.selected) {
                            continue
                        }
                        notificationRepository.hideNotification(item)
                        notificationRepository.removeBookmark(item)
                                .compose(observableSchedulers())
                                .subscribe({
                                }, {
                                })
                    }
                    loadBookmarks()

                    // The count is taken from bookmarkList as it is held when this line runs; with
                    // 3 items all selected, 3 - 3 = 0 and edit mode ends.
                    val selected = bookmarkList.filter { item ->
                        item.selected
                    }
                    if ((bookmarkList.size - selected.size) == 0) {
                        inEditMode = false
                        editModeSubject.onNext(inEditMode)
                    }
                    // Exposed to the view as emptyStateEvents.
                    deletedSubject.onNext(Unit)
                }, {
                })
        )


        disposables.add(viewEvent.refreshRequests()
                .subscribe({
                    this.loadBookmarks()
                }, {
                }))

        // Video clicks, and timestamp events outside edit mode, become a Close action; map turns
        // each event into Unit so the two streams can merge.
        disposables.add(viewEvent.videoClicks()
            .mergeWith(viewEvent.observeTimestamp().filter { !inEditMode }.map { })
            .map<BookmarkViewModel.ViewAction> { BookmarkViewModel.ViewAction.Close }
            .bind(output))

        // Close clicks always flip edit mode, while timestamp events only flip it when editing, so
        // a timestamp while editing leaves edit mode instead of closing the screen.
        disposables.add(viewEvent.closeClicks()
            .mergeWith(viewEvent.observeTimestamp().filter { inEditMode }.map { })
            .subscribe({
                inEditMode = !inEditMode
                editModeSubject.onNext(inEditMode) })

            { })

        disposables.add(viewEvent.observeRefreshing()
            .subscribe(
                    {
                       // Exposed to the view as loadingStates.
                       enabledSubject.onNext(it)
                    },

                    {
                    })
        )

        disposables.add(viewEvent.reminderSelections()
                .filter{ !inEditMode }
                .map<BookmarkViewModel.ViewAction> { item ->
                    analyticsService.openNotificationDetail(item)
                    // Outside edit mode a selection marks the item read and opens it as a video or
                    // an article.
                    notificationRepository.markAsRead(item)
                    if (item.hasVideo() && item is MutableNotificationModel) {
                        // The playlist holds every bookmarked video item that is a
                        // MutableNotificationModel, wrapped as LocalFeedModel.
                        val videoFeeds = bookmarkList
                                .filter { it.hasVideo() }
                                .filterIsInstance<MutableNotificationModel>()
                                .map { LocalFeedModel(it) }
                        var feed: LocalFeedModel? = videoFeeds
                                .firstOrNull { it.feedId == item.feedId && it.hasVideo() }
                        if (feed == null) {
                            // With no feedId match, playback starts at the first video in the
                            // playlist.
                            feed = videoFeeds.first()
                        }

                        BookmarkViewModel.ViewAction.OpenVideo(feed, videoFeeds)
                    } else {
                        BookmarkViewModel.ViewAction.OpenArticle(item)
                    }
                }.bind(output))

        disposables.add(viewEvent.reminderSelections()
                .filter{ inEditMode }
                .subscribe(
                        {
                            // In edit mode a selection toggles the item instead of opening it.
                            updateSelection(it, it.selected)
                        },
                        {
                        }))

        disposables.add(viewEvent.backClicks()
                .subscribe(
                        {
                            // Select-all toggle: if any item is unselected, all become selected;
                            // otherwise all are cleared. With 2 of 3 selected every item is
                            // selected, and a second press clears all three. Items that are not
                            // MutableNotificationModel drop out of bookmarkList here.
                            val editList = bookmarkList.filterIsInstance<MutableNotificationModel>()
                            val allNotSelected = editList.firstOrNull { !it.selected } != null
                            editList.forEach {
                                it.selected = allNotSelected
                            }
                            bookmarkList = editList
                            bookmarkListSubject.onNext(bookmarkList)
                            selectAllSubject.onNext(allNotSelected)
                        },

                        {
                        }))

        disposables.add(viewEvent.deeplinkClicks()
                .filter { it.isHomeContainer }
                .map<BookmarkViewModel.ViewAction> { BookmarkViewModel.ViewAction.Close }
                .bind(output))


        return disposables
    }

    override fun getOutput(): ReplaySubject<BookmarkViewModel.ViewAction> {
        return output
    }

    /**
     * Each output is one of the subjects above, returned as is; follow the subject rather than the
     * method name, e.g. loadingMoreStates carries select-all results and emptyStates carries edit
     * mode.
     */
    override fun getOutputs(): BookmarkViewModel.BookmarkOutputs =
        object : BookmarkViewModel.BookmarkOutputs {
            override fun observeVisible(): Observable<Boolean> {
                return loadingSubject
            }

            override fun emptyStateEvents(): Observable<Unit> {
                return deletedSubject
            }

            override fun loadingMoreStates(): Observable<Boolean> {
                return selectAllSubject
            }

            override fun loadingStates(): Observable<Boolean> {
                return enabledSubject
            }

            override fun reminderUpdates(): Observable<Pair<NotificationModel, Boolean>> {
                return selectionChangedSubject
            }

            override fun emptyStates(): Observable<Boolean> {
                return editModeSubject
            }

            override fun notifications(): Observable<List<NotificationModel>> {
                return bookmarkListSubject
            }

            override fun processingStates(): Observable<Boolean> {
                return errorSubject
            }

            // No dialogs are produced here; this stream never emits.
            override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
        }

    override fun getFeedSubjects(): BookmarkViewModel.FeedSubjects = navigationActions

    private fun loadBookmarks() {
        // Sets loading and clears the error; doFinally resets loading on both success and error,
        // while errors set errorSubject.
        loadingSubject.onNext(true)
        errorSubject.onNext(false)
        var disposable = notificationRepository.getUnreadNotifications()
                .compose(observableSchedulers())
                .doFinally {
                    loadingSubject.onNext(false)
                }
                .subscribe(
                        { feeds ->
                            analyticsService.showEmptyState()

                            if (bookmarkList.isNotEmpty()) {
                                bookmarkList.clear()
                            }

                            // Newest first via PublishedTimeComparator; toMutableList keeps the
                            // list clearable in place on the next load.
                            bookmarkList = feeds.sortedWith(PublishedTimeComparator()).toMutableList()
                            refreshNewFlags()
                        },
                        {
                            errorSubject.onNext(true)
                        }
                )
        disposables.add(disposable)
    }

    private fun updateSelection(item: NotificationModel, selected: Boolean) {
        // The filtered list shares its instances with bookmarkList, so setting selected below
        // changes the item in bookmarkList too.
        val list = bookmarkList.filterIsInstance<MutableNotificationModel>()
        // The stored state is the inverse of the one passed in.
        val newSelectedState = !selected
        val index = list.indexOfFirst { it.feedId == item.feedId }

        if (index == -1) {
            // An item whose feedId is not in the list publishes nothing.
            return
        }

        // index comes from list and is applied to list; the item is shared with bookmarkList.
        list[index].selected = newSelectedState
        // A new list instance is published so subscribers receive a different object carrying the
        // changed selection.
        bookmarkList = bookmarkList.toMutableList()

        bookmarkListSubject.onNext(bookmarkList)
        selectionChangedSubject.onNext(Pair(item, newSelectedState))
    }

    private fun refreshNewFlags() {
        // Each MutableNotificationModel is marked new unless the repository's link for it appears
        // among the notification IDs; other models are left as they are.
        var notifications = notificationRepository.getNotificationIds()
        for (model in bookmarkList) {
            if (model !is MutableNotificationModel) {
                continue
            }
            model.new = true
            var unseenNotifications = notifications.none { it == notificationRepository.getNotificationLink(model) }

            if (!unseenNotifications) {
                model.new = false
            }

        }

        // Published even when no model changed.
        bookmarkListSubject.onNext(bookmarkList)

    }
}
