/*
 * Runs the tabbed home screen. It builds the container fragment, reads its view model's outputs
 * and sends each one either to a child coordinator (web view, article, search, prayer times, cross
 * promo) or to one of five tab fragments. The inner pager adapter creates those tab fragments
 * lazily and caches them in nullable fields, so refresh, title, reselect and deeplink broadcasts
 * reach only tabs that already exist. Media events from the mini player, podcast container,
 * podcast player, playlist dialog and settings tab become onNext calls on the container view
 * model's subjects. createPresentation must run before any media or mini player handler, because
 * it sets the lateinit view they dereference.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DeeplinkTrendingTopicModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.article.ArticleCoordinator
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoViewModel
import my.com.fendavel.awani.presentation.screens.home.HomeCoordinator
import my.com.fendavel.awani.presentation.screens.home.HomeFragment
import my.com.fendavel.awani.presentation.screens.miniplayer.MiniPlayerCoordinator
import my.com.fendavel.awani.presentation.screens.miniplayer.MiniPlayerViewModel
import my.com.fendavel.awani.presentation.screens.notification.NotificationFragment
import my.com.fendavel.awani.presentation.screens.notification.NotificationFragmentFactory
import my.com.fendavel.awani.presentation.screens.notification.NotificationViewModel
import my.com.fendavel.awani.presentation.screens.podcastcontainer.PodcastContainerCoordinator
import my.com.fendavel.awani.presentation.screens.podcastcontainer.PodcastContainerFragment
import my.com.fendavel.awani.presentation.screens.podcastcontainer.PodcastContainerViewModel
import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerFactory
import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerFragment
import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerViewModel
import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistDialogFragment
import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistScreenProvider
import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistViewModel
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerViewModel
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerCoordinator
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchViewModel
import my.com.fendavel.awani.presentation.screens.setting.SettingCoordinator
import my.com.fendavel.awani.presentation.screens.setting.SettingFragment
import my.com.fendavel.awani.presentation.screens.setting.SettingsContract
import my.com.fendavel.awani.presentation.screens.video.VideoCoordinator
import my.com.fendavel.awani.presentation.screens.video.VideoFragment
import my.com.fendavel.awani.presentation.screens.webview.WebViewCoordinator
import my.com.fendavel.awani.presentation.screens.webview.WebViewViewModel

/**
 * The constructor's deeplinkModel is copied into a mutable field, so tabs built after an
 * OpenDeeplink event receive the newer model through their coordinators.
 */
class HomeContainerCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    deeplinkModel: DeeplinkModel
) : BaseCoordinator<HomeContainerViewModel.Output>(
    presentationComponent, navigationManager, coordinatorManager
) {

    /**
     * Assigned in createPresentation and read only there to produce the container fragment.
     */
    private lateinit var builder: HomeContainerFragmentFactory
    private lateinit var view: HomeContainerFragment
    /**
     * showMiniPlayer builds it once and then reuses it. removeMiniPlayer and hideMiniPlayer keep
     * the reference, so a later show attaches the same fragment again instead of building a new
     * coordinator.
     */
    private var miniPlayer: Fragment? = null
    /**
     * Fields 64 to 68 cache the pager's tab fragments. Each stays null until
     * HomePagerAdapter.getItem is asked for its index, and every broadcast to them uses safe
     * calls.
     */
    private var homeFragment: HomeFragment? = null
    private var videoFragment: VideoFragment? = null
    private var podcastContainerFragment: PodcastContainerFragment? = null
    private var notificationFragment: NotificationFragment? = null
    private var settingFragment: SettingFragment? = null
    /**
     * showPodcastPlayer overwrites this on each call and the ClosePlayer output clears it.
     * StopAllMedia sends closePlayer through it.
     */
    private var podcastPlayerFragment : PodcastPlayerFragment ?= null
    /**
     * Same lifecycle as the player field: replaced on each open and cleared on DismissedOutput.
     */
    private var podcastPlaylistDialogFragment : PodcastPlaylistDialogFragment ?= null
    /**
     * OpenDeeplink replaces this. showVideo, showHome, showSetting, showPodcastContainer and
     * OpenPrayerTimes read the current value when they run.
     */
    private var deeplinkModel: DeeplinkModel = deeplinkModel
    /**
     * Used only as the log tag in showWebView.
     */
    private val TAG = HomeContainerCoordinator::class.java.simpleName
    /**
     * Feeds the unit stream (getUnitObservable). A PublishSubject does not replay, so only subscribers attached before
     * emitDismiss see the close.
     */
    private val closeSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    /**
     * Holds the last list from UpdateTabTitles. dispatchTabTitles runs only when that event
     * arrives, so a tab created later gets a title only from a later update.
     */
    private var tabTitles: List<String> = emptyList()


    /**
     * Each call sets the mini player area visible and replaces its slot with the cached fragment.
     * The show() in the transaction undoes an earlier hideMiniPlayer.
     */
    private fun showMiniPlayer() {
        if (this.miniPlayer == null) {
            val coordinator = MiniPlayerCoordinator(this.presentationComponent, this.navigationManager, this.coordinatorManager)
            // The coordinator's value stream carries the mini player's Play, Pause, OpenPlayer and
            // Close events.
            val o1 = coordinate(coordinator).valueObservable
            val onEvent: (MiniPlayerViewModel.MiniPlayerOutput) -> Unit = { event: MiniPlayerViewModel.MiniPlayerOutput ->
                when {
                    // Play and Pause use !! on the container view model, so they throw if the
                    // fragment has no view model.
                    event == MiniPlayerViewModel.MiniPlayerOutput.Play
                    -> view.viewModel!!.subjects.playMedia.onNext(Unit)
                    event == MiniPlayerViewModel.MiniPlayerOutput.Pause
                    -> view.viewModel!!.subjects.pauseMedia.onNext(Unit)
                    event == MiniPlayerViewModel.MiniPlayerOutput.OpenPlayer
                    -> showPodcastPlayer()
                    // Close stops playback, refreshes the first three tabs and then detaches the
                    // fragment. The cached reference stays, so the next showMiniPlayer skips this
                    // setup.
                    event == MiniPlayerViewModel.MiniPlayerOutput.Close
                    -> {
                        view.viewModel?.subjects?.stopMedia?.onNext(Unit)
                            refreshTabs()
                            removeMiniPlayer()
                        }
                }
            }
            // Errors are only logged, with an empty string when the throwable has no message.
            o1.subscribe({ onEvent(it) }, { e1: Throwable -> Logger.error(this.javaClass.simpleName, e1.message ?: "") }).disposedBy(disposeBag)

            // Assigned inside the null check, so repeated calls never create a second coordinator
            // or a second subscription.
            this.miniPlayer = coordinator.getFragment()
        }
        view.setMiniPlayerVisible(true)
        // replace puts the fragment into the container view's mini player slot and drops anything
        // already there.
        view.childFragmentManager.beginTransaction().replace(view.getMiniPlayerView().id, this.miniPlayer!!).show(this.miniPlayer!!).commit()
    }

    /**
     * Builds the notification tab straight from its factory, not through coordinate(). The
     * subscription is made only if the new fragment already has a view model.
     */
    private fun showNotificationPage(): NotificationFragment {
        notificationFragment = NotificationFragmentFactory(presentationComponent).createFragment()
        notificationFragment!!.viewModel?.output
            ?.subscribe({
                when {
                    it is NotificationViewModel.NotificationEvent.ReminderSelected -> {
                        // A reminder with a blank linkUrl does nothing. Any other reminder opens
                        // its URL in the web view coordinator.
                        if (it.reminder.linkUrl.isNotBlank()) {
                            showWebView(it.reminder.linkUrl)
                        }
                    }
                    // Dismissed becomes a dismissRequests signal on the container view model
                    // rather than being handled here.
                    it == NotificationViewModel.NotificationEvent.Dismissed -> {
                        view.viewModel!!.subjects.dismissRequests.onNext(Unit)
                    }
                }
            })
            ?.disposedBy(disposeBag)
        return notificationFragment!!
    }

    /**
     * Coordinates the podcast tab and maps its outputs to container-level media commands. The
     * error handler is empty, so a failing stream ends silently.
     */
    private fun showPodcastContainer(): PodcastContainerFragment {
        val coordinator = PodcastContainerCoordinator(
            this.presentationComponent, this.navigationManager, this.coordinatorManager, deeplinkModel
        )
        val o1 = coordinate(coordinator).valueObservable
        o1.subscribe({
            when {
                it == PodcastContainerViewModel.PodcastContainerOutput.Finish -> {
                    // Finish asks the container view model to close, through a safe call.
                    view.viewModel?.subjects?.closeRequests?.onNext(Unit)
                }

                // The mini player is shown and the tabs refreshed before the list is pushed. For
                // example, a list of 5 episodes with startIndex 2 starts playback at the third
                // episode.
                it is PodcastContainerViewModel.PodcastContainerOutput.PlayPodcastList -> {
                    showMiniPlayer()
                    refreshTabs()
                    view.viewModel!!
                        .subjects.playMediaItems.onNext(it.podcastList to it.startIndex)
                }

                // PauseMedia and PlayMedia both make sure the mini player is attached before
                // forwarding the command.
                it == PodcastContainerViewModel.PodcastContainerOutput.PauseMedia -> {
                    showMiniPlayer()
                    view.viewModel!!.subjects.pauseMedia.onNext(Unit)
                }

                it == PodcastContainerViewModel.PodcastContainerOutput.ShowPlayer -> {
                    showPodcastPlayer()
                }

                it == PodcastContainerViewModel.PodcastContainerOutput.PlayMedia -> {
                    showMiniPlayer()
                    view.viewModel!!.subjects.playMedia.onNext(Unit)
                }
            }
        }, { }).disposedBy(disposeBag)
        // The tab page is the coordinator's own view, not a fragment built here.
        return coordinator.view
    }

    /**
     * Builds a fresh player fragment on every call, connects its outputs, and shows it as a dialog
     * only if the factory gave back a non-null fragment.
     */
    private fun showPodcastPlayer() {
        podcastPlayerFragment = PodcastPlayerFactory(presentationComponent).createFragment()
            podcastPlayerFragment?.presenter?.output
                ?.subscribe({
                    when {
                        // Dismisses the dialog and clears the field, so StopAllMedia no longer
                        // reaches this player.
                        it == PodcastPlayerViewModel.PodcastPlayerOutput.ClosePlayer
                        -> {
                            podcastPlayerFragment?.dismissIfVisible()
                            podcastPlayerFragment = null
                        }

                        it == PodcastPlayerViewModel.PodcastPlayerOutput.PlayMedia
                        -> view.viewModel!!.subjects.playMedia.onNext(Unit)

                        it == PodcastPlayerViewModel.PodcastPlayerOutput.PauseMedia
                        -> view.viewModel!!.subjects.pauseMedia.onNext(Unit)

                        // Next, previous, rewind and forward each map one-to-one onto a container
                        // subject that carries no value.
                        it == PodcastPlayerViewModel.PodcastPlayerOutput.PlayNextMedia
                        -> view.viewModel!!.subjects.playNextMedia.onNext(Unit)

                        it == PodcastPlayerViewModel.PodcastPlayerOutput.PlayPreviousMedia
                        -> view.viewModel!!.subjects.playPreviousMedia.onNext(Unit)

                        it == PodcastPlayerViewModel.PodcastPlayerOutput.Rewind10s
                        -> view.viewModel!!.subjects.rewindMediaBy10s.onNext(Unit)

                        it == PodcastPlayerViewModel.PodcastPlayerOutput.Forward10s
                        -> view.viewModel!!.subjects.forwardMediaBy10s.onNext(Unit)

                        // Opens the playlist as a second dialog while the player stays up.
                        it == PodcastPlayerViewModel.PodcastPlayerOutput.ShowMoreEpisodes
                        -> showPodcastPlaylistDialog()

                        // Seek is the only player output with a payload. Its position goes
                        // unchanged to seekMedia.
                        it is PodcastPlayerViewModel.PodcastPlayerOutput.Seek
                        -> view.viewModel!!.subjects.seekMedia.onNext(it.position)

                    }
                })
                ?.disposedBy(disposeBag)

            podcastPlayerFragment?.let {
                navigationManager.showDialog(it)
            }
    }

    /**
     * Same pattern as showPodcastPlayer: new fragment, output subscription, then shown as a dialog
     * if present.
     */
    private fun showPodcastPlaylistDialog() {
        podcastPlaylistDialogFragment = PodcastPlaylistScreenProvider(this.presentationComponent).createFragment()
            podcastPlaylistDialogFragment?.presenter?.output
                ?.subscribe({
                    when {
                        it == PodcastPlaylistViewModel.PodcastPlaylistOutput.DismissedOutput ->
                        {
                            podcastPlaylistDialogFragment?.dismissIfVisible()
                            podcastPlaylistDialogFragment = null
                        }

                        // The clip list and the index are sent as one pair, so playback starts at
                        // that index in the list.
                        it is PodcastPlaylistViewModel.PodcastPlaylistOutput.PlayClipOutput
                        -> view.viewModel!!.subjects.playMediaItems.onNext(it.audioClips to it.index)

                        it == PodcastPlaylistViewModel.PodcastPlaylistOutput.PauseOutput
                        -> view.viewModel!!.subjects.pauseMedia.onNext(Unit)

                    }
                })
                ?.disposedBy(disposeBag)
        
            podcastPlaylistDialogFragment?.let {
                navigationManager.showDialog(it)
            }
    }

    /**
     * The close stream is subscribed with no handlers and held in disposeBag. The caller in
     * createPresentation ignores the stream this returns.
     */
    private fun showPrayerTimesContainer(model: DeeplinkModel): ValueStream<PrayerTimesContainerViewModel.Output> {
        val result = coordinate(
            PrayerTimesContainerCoordinator(
                this.presentationComponent, this.navigationManager, this.coordinatorManager, model
            )
        )
        result.unitObservable
                .subscribe()
                .disposedBy(disposeBag)
        return result
    }

    /**
     * Opens search with TrendingTopicModel.EMPTY_MODEL and the event's deeplink.
     * showTrendingTopicSearch is the path that passes a real topic.
     */
    private fun showSearchContainer(model: DeeplinkModel): ValueStream<SearchViewModel.SearchAction> {
        val result = coordinate(
            SearchContainerCoordinator(
                this.presentationComponent,
                this.navigationManager,
                this.coordinatorManager,
                TrendingTopicModel.EMPTY_MODEL,
                model
            )
        )
        result.unitObservable
                .subscribe()
                .disposedBy(disposeBag)
        return result
    }

    /**
     * An AudioList from settings always starts at index 0 of its clips, after the mini player is
     * attached.
     */
    private fun showSetting(): SettingFragment {
        val coordinator = SettingCoordinator(
                this.presentationComponent,
                this.navigationManager,
                this.coordinatorManager, deeplinkModel
        )
        val o1 = coordinate(coordinator).valueObservable
        o1.subscribe({
            when {
                it is SettingsContract.Output.AudioList -> {
                    showMiniPlayer()
                    view.viewModel!!.subjects.playMediaItems.onNext(it.audioClips to 0)
                }
            }
        }, { }).disposedBy(disposeBag)
        return coordinator.fragment
    }

    private fun showTrendingTopicSearch(model: DeeplinkModel): ValueStream<SearchViewModel.SearchAction> {
        // The topic model is built from the deeplink's secondPath alone.
        val trendingTopic = DeeplinkTrendingTopicModel(model.secondPath)
        val result = coordinate(
                SearchContainerCoordinator(
                        this.presentationComponent, this.navigationManager,
                        this.coordinatorManager,
                        trendingTopic
                )
        )
        result.unitObservable
                .subscribe()
                .disposedBy(disposeBag)
        return result
    }

    /**
     * The ValueStream from coordinate() is dropped, so the video tab's outputs are never observed
     * here.
     */
    private fun showVideo(): VideoFragment {
        val coordinator = VideoCoordinator(
                this.presentationComponent, this.navigationManager, this.coordinatorManager, deeplinkModel
        )
        coordinate(coordinator)
        return coordinator.getView()
    }

    /**
     * Used both for notification reminder links and for OpenUrl. Its close signal is only logged,
     * and the errors passed to the empty handler are discarded.
     */
    private fun showWebView(url: String): ValueStream<WebViewViewModel.WebViewState> {
        val result = coordinate(
            WebViewCoordinator(
                this.presentationComponent, this.navigationManager, this.coordinatorManager, url
            )
        )
        result.unitObservable
                .subscribe({
                    Logger.debug(TAG, "Receive Release Signal from WebView")
                }, { })
                .disposedBy(disposeBag)
        return result
    }

    // Tab order: home, video, podcast, notification, setting
    private fun dispatchTabTitles() {
        // Index i selects the tab. A list shorter than five leaves the later tabs untouched,
        // entries after index 4 are ignored, and tabs not yet created are skipped.
        tabTitles.forEachIndexed { i, title ->
            when (i) {
                0 -> homeFragment?.viewModel?.subjects?.tabTitle?.onNext(title)
                1 -> videoFragment?.viewModel?.subjects?.tabTitle?.onNext(title)
                2 -> podcastContainerFragment?.viewModel?.subjects?.tabTitle?.onNext(title)
                3 -> notificationFragment?.viewModel?.subjects?.tabTitle?.onNext(title)
                4 -> settingFragment?.viewModel?.subjects?.tabTitle?.onNext(title)
            }
        }
    }

    /**
     * The article coordinator receives the notification model plus a fixed label string as its
     * last argument.
     */
    private fun showArticle(model: NotificationModel): ValueStream<ArticleViewModel.ArticleViewModelEvent> {
        val result = coordinate(
            ArticleCoordinator(
                presentationComponent, navigationManager, coordinatorManager, model, "Notifikasi"
            )
        )
        result.unitObservable
                .subscribe()
                .disposedBy(disposeBag)
        return result
    }

    /**
     * Like the other coordinated screens, only the close stream is subscribed, and nothing reads
     * the value stream.
     */
    private fun showCrossPromo(): ValueStream<CrossPromoViewModel.CrossPromoOutput> {
        val result = coordinate(
                CrossPromoCoordinator(
                        this.presentationComponent, this.navigationManager, this.coordinatorManager
                )
        )
        result.unitObservable
                .subscribe()
                .disposedBy(disposeBag)
        return result
    }

    /**
     * The value stream is subscribed with empty handlers, so home tab outputs are consumed and
     * ignored.
     */
    private fun showHome(): HomeFragment {
        val coordinator = HomeCoordinator(
                this.presentationComponent, this.navigationManager, this.coordinatorManager, deeplinkModel
        )
        val result = coordinate(coordinator)
        result.valueObservable.subscribe({ }, { }).disposedBy(disposeBag)
        return coordinator.getView()
    }

    /**
     * Only the home, video and podcast tabs are refreshed. Notification and settings never receive
     * refresh.
     */
    private fun refreshTabs() {
        this.homeFragment?.viewModel?.subjects?.refresh?.onNext(Unit)
        this.videoFragment?.viewModel?.subjects?.refresh?.onNext(Unit)
        this.podcastContainerFragment?.viewModel?.subjects?.refresh?.onNext(Unit)
    }

    /**
     * Requires that showMiniPlayer has already run, since the !! throws when miniPlayer is still
     * null. The field keeps the fragment after removal.
     */
    private fun removeMiniPlayer() {
        view.childFragmentManager.beginTransaction().remove(this.miniPlayer!!).commit()
        view.setMiniPlayerVisible(false)
    }

    /**
     * Emits on closeSubject first and then calls goBack, so unit-stream subscribers get the close
     * signal before navigating back starts.
     */
    private fun emitDismiss() {
        closeSubject.onNext(Unit)
        goBack()
    }

    /**
     * Hides rather than removes, so showMiniPlayer can bring the same fragment back with show().
     * Does nothing if the mini player was never built.
     */
    private fun hideMiniPlayer() {
        this.miniPlayer?.let {
            view.setMiniPlayerVisible(false)
            view.childFragmentManager.beginTransaction().hide(it).commit()
        }
    }

    /**
     * Creates the container fragment, navigates to it, gives it a reference to this coordinator,
     * then routes its outputs. This sets the lateinit view, so the media, mini player and close
     * handlers rely on it having run.
     */
    override fun createPresentation(): ValueStream<HomeContainerViewModel.Output> {
        builder = HomeContainerFragmentFactory(this.presentationComponent, deeplinkModel)
        view = builder.createFragment()
        navigateToView(view)

        view.coordinator = this@HomeContainerCoordinator
        view.viewModel?.output
                ?.subscribe({
                            when {
                                it == HomeContainerViewModel.Output.Back -> emitDismiss()
                                it is HomeContainerViewModel.Output.OpenUrl -> showWebView(it.url)
                                it == HomeContainerViewModel.Output.CloseMiniPlayer -> removeMiniPlayer()
                                // Positions 0 to 4 follow the pager order. A reselect at any other
                                // position is ignored.
                                it is HomeContainerViewModel.Output.ScrollTo -> {
                                    when (it.position) {
                                        0 -> homeFragment?.viewModel?.subjects?.tabReselected?.onNext(Unit)
                                        1 -> videoFragment?.viewModel?.subjects?.tabReselected?.onNext(Unit)
                                        2 -> podcastContainerFragment?.viewModel?.subjects?.tabReselected?.onNext(Unit)
                                        3 -> notificationFragment?.viewModel?.subjects?.tabReselected?.onNext(Unit)
                                        4 -> settingFragment?.viewModel?.subjects?.tabReselected?.onNext(Unit)
                                    }
                                }
                                // Re-attaching on ShowMiniPlayer also reverses an earlier
                                // StopAllMedia hide.
                                it == HomeContainerViewModel.Output.ShowMiniPlayer -> showMiniPlayer()
                                // The enabled flag goes only to the video tab.
                                it is HomeContainerViewModel.Output.SetEnabled -> videoFragment?.viewModel?.subjects?.enabled?.onNext(it.enabled)
                                // Stops playback, refreshes the first three tabs, tells any open
                                // podcast player to close and hides the mini player, keeping its
                                // fragment for later reuse.
                                it == HomeContainerViewModel.Output.StopAllMedia -> {
                                    view.viewModel?.subjects?.stopMedia?.onNext(Unit)
                                    homeFragment?.viewModel?.subjects?.refresh?.onNext(Unit)
                                    videoFragment?.viewModel?.subjects?.refresh?.onNext(Unit)
                                    podcastContainerFragment?.viewModel?.subjects?.refresh?.onNext(Unit)
                                    podcastPlayerFragment?.presenter?.subjects?.closePlayer?.onNext(Unit)
                                    hideMiniPlayer()
                                }
                                it is HomeContainerViewModel.Output.OpenArticle -> showArticle(it.notificationModel)
                                it is HomeContainerViewModel.Output.UpdateTabTitles -> {
                                    tabTitles = it.tabTitles
                                    dispatchTabTitles()
                                }
                                it is HomeContainerViewModel.Output.OpenSearch -> showSearchContainer(it.deeplinkModel)
                                // Uses the stored deeplinkModel, because this output carries no
                                // model of its own.
                                it == HomeContainerViewModel.Output.OpenPrayerTimes -> showPrayerTimesContainer(deeplinkModel)
                                it is HomeContainerViewModel.Output.OpenTrendingTopic -> showTrendingTopicSearch(it.model)
                                it is HomeContainerViewModel.Output.OpenCrossPromo -> showCrossPromo()
                                // Stores the new deeplink and pushes it to the home, video,
                                // podcast and settings tabs. The notification tab is not sent it.
                                it is HomeContainerViewModel.Output.OpenDeeplink -> {
                                    deeplinkModel = it.deeplinkModel
                                    homeFragment?.viewModel?.subjects?.newDeeplink?.onNext(deeplinkModel)
                                    videoFragment?.viewModel?.subjects?.newDeeplink?.onNext(deeplinkModel)
                                    podcastContainerFragment?.viewModel?.subjects?.newDeeplink?.onNext(deeplinkModel)
                                    settingFragment?.viewModel?.subjects?.newDeeplink?.onNext(deeplinkModel)
                                }
                            }
                        })
                ?.disposedBy(disposeBag)
        // getValueObservable reads view.viewModel on every call and throws if it is null.
        // getUnitObservable fires only from emitDismiss.
        return (object : ValueStream<HomeContainerViewModel.Output> {
            override fun getUnitObservable(): Observable<Unit> = closeSubject
            override fun getValueObservable(): Observable<HomeContainerViewModel.Output> = view.viewModel?.output!!
        })
    }

    // PAGER ADAPTER
    inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Returns the cached tab or creates and caches it, so each index builds its coordinator at
         * most once. The else branch builds a home tab without caching it.
         */
        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> {
                    homeFragment ?: showHome().also {
                        homeFragment = it
                    }
                }
                1 -> {
                    videoFragment ?: showVideo().also {
                        videoFragment = it
                    }
                }
                2 -> {
                    podcastContainerFragment ?: showPodcastContainer().also {
                        podcastContainerFragment = it
                    }
                }
                3 -> {
                    notificationFragment ?: showNotificationPage().also {
                        notificationFragment = it
                    }
                }
                4 -> {
                    settingFragment ?: showSetting().also {
                        settingFragment = it
                    }
                }
                else -> {
                    showHome()
                }
            }
        }

        /**
         * Five pages, matching indices 0 to 4 in getItem.
         */
        override fun getCount(): Int {
            return 5
        }
    }
}
