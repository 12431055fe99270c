/*
 * Drives a paged notification inbox screen with RxJava subjects. View actions arrive through
 * bindActions, which calls private loaders, and the results are pushed into subjects that the view
 * reads through state. Each inbox page is fetched using a page size and image URL from the config
 * repository. Items are deduplicated by feedId against the accumulated list, appended, and then
 * marked as new or seen against the repository's cached notifications before being emitted. The
 * mutable list, the page counter and the hasMore flag are shared by loading, resetting and
 * marking, and loadingState keeps fetches from overlapping.
 */
package my.com.fendavel.awani.presentation.screens.notification

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.analytics.NotificationDetailCallback
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultNotificationViewModel(
    scheduler: SchedulerProvider,
    private val notificationRepository: NotificationRepository,
    private val analyticsService: NotificationDetailCallback,
    private val configRepository: ConfigRepository,
    private val urlService: NetworkConfig
) : BaseViewModel(scheduler), NotificationViewModel {
    /**
     * Starts at false, so the `!!` read in loadInboxNotifications and the retry filter always find
     * a value.
     */
    private val loadingState = BehaviorSubject.createDefault(false)
    private val emptyState = BehaviorSubject.createDefault(false)
    private val errorState = BehaviorSubject.createDefault(false)
    /**
     * Has no default, so observers see nothing until the view first reports a refreshing value.
     */
    private val refreshState = BehaviorSubject.create<Boolean>()
    private val notificationsSubject = BehaviorSubject.create<List<NotificationModel>>()

    private val partnerNameSubject = PublishSubject.create<String>()
    private val refreshTrigger = PublishSubject.create<Unit>()
    private val partnerNameState = BehaviorSubject.create<String>()

    private val leaderboardSubject = BehaviorSubject.create<Advertisement.AdvertisementItem>()
    private val dismissSubject = PublishSubject.create<Boolean>()

    private val selectedNotificationSubject = PublishSubject.create<NotificationModel>()

    /**
     * A ReplaySubject, so a view that subscribes late still receives every earlier event, such as
     * Dismissed and ReminderSelected.
     */
    override val output = ReplaySubject.create<NotificationViewModel.NotificationEvent>()
    override val subjects = object : NotificationViewModel.NotificationSubjects {
        override val tabTitle: PublishSubject<String> = partnerNameSubject
        override val tabReselected: PublishSubject<Unit> = refreshTrigger

    }

    /**
     * The getter builds a new object on each access, but every such object wraps the same
     * subjects.
     */
    override val state: NotificationViewModel.NotificationState
        get() = object : NotificationViewModel.NotificationState {
            private val alertDialog: Observable<AlertDialogModel> = alertDialogSubject

            override fun observeEmpty(): Observable<Boolean> = emptyState
            override fun observeError(): Observable<Boolean> = errorState
            override fun observeLoading(): Observable<Boolean> = refreshState
            override fun observeVisible(): Observable<Boolean> = loadingState
            // Emits on each tab reselection, since this is the same trigger handed to the view as
            // tabReselected.
            override fun observeClear(): Observable<Unit> = refreshTrigger
            override fun observeAdvertisement(): Observable<Advertisement.AdvertisementItem> = leaderboardSubject
            override fun observeNotifications(): Observable<List<NotificationModel>> = notificationsSubject
            override fun observeMessage(): Observable<String> = partnerNameState
            override fun observeSelected(): Observable<NotificationModel> = selectedNotificationSubject
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialog
        }

    private var inboxNotifications: MutableList<InboxNotification> = ArrayList()
    /**
     * The next page to request, counted from 1. It advances only after a page loads successfully.
     */
    private var page = 1
    /**
     * Becomes false once a page returns fewer items than the max cache size, which stops further
     * loads until resetInbox.
     */
    private var hasMore = true

    /**
     * When items are already held, nothing is fetched: the list is only re-marked against the
     * cache and re-emitted. Dismissed is emitted in both cases.
     */
    private fun showNotifications() {
        loadLeaderboard()
        if (inboxNotifications.isEmpty()) {
            loadInboxNotifications()
        } else {
            markNotifications(null)
        }
        output.onNext(NotificationViewModel.NotificationEvent.Dismissed)
    }

    private fun loadLeaderboard() {
        // The leaderboard is emitted only when enabled; otherwise the subject keeps whatever value
        // it last had.
        val leaderboard = configRepository.getAdvertisement().leaderboard
        if (leaderboard.isEnabled()) {
            leaderboardSubject.onNext(leaderboard)
        }
    }

    private fun loadInboxNotifications() {
        // Skips the fetch while one is already running or after the last page came back short.
        if (!loadingState.value!! && hasMore) {

            loadingState.onNext(true)
            errorState.onNext(false)
            disposables.add(
                Observable.zip(
                    configRepository.getMaxCacheSize(),
                    configRepository.getHeroImageUrl(),
                    BiFunction { t1: Int, t2: String ->
                        t1 to t2
                    }
                ).flatMap {
                    // The page size is the max cache size. For example, with a max of 20, a page
                    // of 20 items keeps hasMore true, while a page of 12 sets it false and later
                    // calls skip.
                    notificationRepository.getInboxNotifications(page, it.first, it.second)
                        .flatMapIterable { notificationList ->
                            hasMore = notificationList.size == it.first
                            // The items then pass one by one. Any item whose feedId is already in
                            // the accumulated list is dropped, so a page that overlaps earlier
                            // ones adds only unseen items.
                            notificationList
                        }
                        .filter { notificationItem ->
                            inboxNotifications.none { item ->
                                item.feedId == notificationItem.feedId
                            }
                        }.toList().toObservable()
                }.compose(observableSchedulers()).doFinally {
                        // Runs on success, error or disposal, which reopens the guard for the next
                        // load.
                        loadingState.onNext(false)
                    }.subscribe({
                        Logger.log("Notification List", it.size.toString())
                        // This is raised only when neither this page nor the accumulated list
                        // holds any item.
                        if (it.isEmpty() && inboxNotifications.isEmpty()) {
                            emptyState.onNext(true)
                        } else {
                            emptyState.onNext(false)
                        }
                        inboxNotifications.addAll(it)
                        if (page == 1 && inboxNotifications.isNotEmpty()) {
                            // Only after the first page. The id of the first (latest) held item is
                            // passed on, and both the result and any error are ignored.
                            notificationRepository.dismissNotification(inboxNotifications.first().id)
                                .subscribe({

                                }, {})
                        }
                        // On error the counter stays put, so a retry asks for the same page again.
                        page++

                        markNotifications(null)

                    }, {
                        // The API error is handled only when nothing is on screen, so a failed
                        // later page leaves the shown list intact. errorState is raised in both
                        // cases.
                        if(inboxNotifications.isEmpty()) {
                            handleApiError(it)
                        }
                        errorState.onNext(true)
                    })
            )
        }
    }

    /**
     * Emits an empty list before clearing, so the view empties at once. The next load then starts
     * again from page 1 with hasMore reset.
     */
    private fun resetInbox() {
        notificationsSubject.onNext(emptyList())
        inboxNotifications.clear()
        page = 1
        hasMore = true
    }

    /**
     * Every item is first set as new and then cleared if its feedId is among the cached
     * notifications. When newNotification is given, the held item with the same feedId is emitted
     * as selected.
     */
    private fun markNotifications(newNotification: NotificationModel?) {
        val saved = notificationRepository.getCachedNotifications()
        inboxNotifications.forEach {
            it.new = true
            if (saved.any { item -> item.feedId == it.feedId }) {
                it.new = false
            }
            if(newNotification != null && it.feedId == newNotification.feedId) {
                selectedNotificationSubject.onNext(it)
            }
        }
        // The accumulated list itself is emitted after marking.
        notificationsSubject.onNext(inboxNotifications)
    }

    override fun bindActions(viewEvent: NotificationViewModel.NotificationActions): Disposable {
        // The returned container holds every subscription made here, so disposing it ends them
        // all.
        disposables = CompositeDisposable()
        disposables.add(viewEvent.onBack().subscribe({
            analyticsService.openUrl("Notifikasi")
            analyticsService.showMessage("Notifikasi")
            showNotifications()
        }, {}))
        // Retries are dropped while a fetch is running.
        disposables.add(viewEvent.onRetry().filter { loadingState.value == false }.compose(observableSchedulers()).subscribe({
            loadInboxNotifications()
        }, {}))
        // A refresh requests the next page instead of page 1, and the guard in
        // loadInboxNotifications still applies.
        disposables.add(viewEvent.onRefresh().subscribe({
            loadInboxNotifications()
        }, {}))
        // Clear all resets the paging state and then loads page 1.
        disposables.add(viewEvent.onClearAll().subscribe({
            resetInbox()
            loadInboxNotifications()
        }, {}))
        disposables.add(viewEvent.observeRefreshing().subscribe({ refreshState.onNext(it) }, {}))
        disposables.add(viewEvent.observeLoadingState().subscribe({ dismissSubject.onNext(it) }, {}))
        // Reminders whose linkUrl urlService rejects are dropped. Each remaining one is reported,
        // saved, and then re-marked so that it shows as seen and selected, before being emitted
        // into output as ReminderSelected.
        disposables.add(viewEvent.observeReminder().filter { urlService.isEnabled(it.linkUrl) }.map<NotificationViewModel.NotificationEvent> {
            analyticsService.onNotificationOpened(it)
            notificationRepository.saveNotification(it)
            markNotifications(it)
            NotificationViewModel.NotificationEvent.ReminderSelected(it)}.bind(output))

        // The tab title set by the view is forwarded to partnerNameState, which the view reads
        // back as the message.
        disposables.add(subjects.tabTitle.subscribe({ partnerNameState.onNext(it) }, {}))
        return disposables
    }
}
