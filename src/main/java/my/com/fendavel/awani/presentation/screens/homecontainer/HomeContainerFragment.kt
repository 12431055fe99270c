/*
 * Hosts a five-tab bottom navigation bar over a view pager and connects both to
 * HomeContainerViewModel through Rx streams. Taps and reselections on the bar become pager
 * positions on subjects. In setViewModelViewEvent those subjects, together with lifecycle,
 * back-press and orientation streams, are handed to the view model as its inputs. The view model's
 * state streams then drive the pager page, the selected tab, badges, item titles, the
 * connection-error layout and dialogs in bindViewData. positionToMenuId and menuIdToPosition
 * translate between positions 0 to 4 and menu ids in both directions.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.observables.waitFor
import my.com.fendavel.android.shared.commons.orientation.OrientationListenerFactory
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.databinding.HomeContainerBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class HomeContainerFragment : BaseFragment<HomeContainerViewModel, HomeContainerBinding>() {

    /**
     * Read only in setupViews; if it is still null at that point the pager gets a null adapter.
     */
    var coordinator: HomeContainerCoordinator? = null

    /**
     * Carries positions 0 to 4 only, because menu ids that menuIdToPosition does not know are
     * dropped before emitting.
     */
    private val navigationSelections = PublishSubject.create<Int>()
    private val navigationReselections = PublishSubject.create<Int>()
    /**
     * Fires on every onStart, including a return from the background, and reaches the view model
     * as retryClicks; being a PublishSubject, starts before binding are lost.
     */
    private val startEvents = PublishSubject.create<Unit>()

    /**
     * Lets showInterstitialAds run for only the first trackingEvents emission in the life of this
     * fragment instance.
     */
    private var firstLoad = true

    // Emits true while the device is in portrait orientation
    private val orientationSubject = BehaviorSubject.createDefault(true)

    override fun inflateBinding(inflater: LayoutInflater) = HomeContainerBinding.inflate(inflater)

    fun setMiniPlayerVisible(visible: Boolean) {
        UiUtils.setVisible(binding.flMiniPlayer, visible)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Feeds the portrait flag that deeplinkClicks waits on, so a deeplink can be held back by
        // the current orientation.
        orientationSubject.onNext(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    fun getMiniPlayerView() = binding.flMiniPlayer

    override fun setupViews() {
        super.setupViews()
        binding.bnvHomeContainerBottomBar.setOnNavigationItemSelectedListener { onNavigationItemSelected(it) }
        binding.bnvHomeContainerBottomBar.setOnNavigationItemReselectedListener { onNavigationItemReselected(it) }
        // HomePagerAdapter is an inner class of the coordinator, so the adapter exists only while
        // a coordinator is attached.
        binding.viewPager.adapter = coordinator?.let { it.HomePagerAdapter(childFragmentManager) }
    }

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvent = object : HomeContainerViewModel.HomeContainerInputs {
            override val pageChanges: Observable<Int>
                get() = navigationSelections
            override val tabSelections: Observable<Int>
                get() = navigationReselections
            override fun observeTimestamp(): Observable<Long> =
                observeBackButtonPressed().filter { binding.viewPager.currentItem != 2 }
            override val retryClicks: Observable<Unit>
                get() = startEvents

            override val closeClicks: Observable<Unit>
                get() = binding.layoutUserGuide.flUserGuidePlayerWrapper.clicks()
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
            override val menuClicks: Observable<Unit>
                get() = activityEvents
            override val pressCTAPrayerOnboardingRejected: Observable<Unit>
                get() = negativeAlertSubjectValue.map { Unit }
            override val mediaSelections: Observable<PlayableMedia>
                get() = getPlayableMediaStream()
            override val deeplinkClicks: Observable<DeeplinkModel>
                get() = deeplinkStream.waitFor(orientationSubject, orientationSubject.value, true)
            override val pressCTAPrayerOnboardingAccepted: Observable<Unit>
                get() = positiveAlertSubjectValue.map { Unit }
            override val fullscreenChanges: Observable<Boolean>
                get() = isTheLastScreenOpened()
            override val refreshing: Observable<Boolean>
                get() = getPresentationStateObservable()
        }
        // With no view model nothing is bound; the returned subscription is tied to disposeBag.
        viewModel?.bind(viewEvent)?.disposedBy(disposeBag)
    }

    override fun bindViewData() {
        super.bindViewData()
        viewModel?.apply {
            state.itemCount
                .subscribe({
                    binding.viewPager.setCurrentItem(it)
                }, {

                })
                .disposedBy(disposeBag)

            state.currentTab
                .subscribe({
                    // Moves the pager first, then brings the bar in line with it.
                    binding.viewPager.currentItem = it
                    val id = positionToMenuId(it)
                    // Setting selectedItemId goes through the item-selected listener, so this
                    // check keeps a tab that is already selected from pushing its position back
                    // into navigationSelections.
                    if (binding.bnvHomeContainerBottomBar.selectedItemId != id) {
                        binding.bnvHomeContainerBottomBar.selectedItemId = id
                    }
                }, {

                })
                .disposedBy(disposeBag)

            state.isOffline
                .subscribe ({
                    // A false value does not clear the badge; it is removed only through pageIndex
                    // and removeBadgeAt.
                    if (it) {
                        addNotificationBadge()
                    }
                }, {

                })
                .disposedBy(disposeBag)

            state.pageIndex
                .subscribe ({
                    // Clears the badge on whichever tab position is emitted; for a tab without a
                    // badge this does nothing.
                    removeBadgeAt(it)
                }, {

                })
                .disposedBy(disposeBag)

            state.trackingEvents
                .subscribe({
                    if (firstLoad) {
                        firstLoad = false
                        showInterstitialAds(it)
                    }
                }, {

                })
                .disposedBy(disposeBag)

            state.observeVisible()
                .subscribe({
                    // The error layout is shown when observeVisible emits false and hidden when it
                    // emits true.
                    UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !it)
                }, {

                })
                .disposedBy(disposeBag)

            state.bannerUrls
                .subscribe({ urls ->
                    val bottomNavigationMenu = binding.bnvHomeContainerBottomBar.menu
                    // urls is indexed by menu position, so urls[0] titles the Home item and
                    // urls[4] the Setting item.
                    for (index in 0 until bottomNavigationMenu.size()) {
                        bottomNavigationMenu.getItem(index).title = urls[index]
                    }
                }, {

                })
                .disposedBy(disposeBag)

            state.observeAlertDialog()
                .subscribe({
                    showAlertDialog(it)
                }, {

                })
                .disposedBy(disposeBag)

            state.retrySignals
                .subscribe({
                    // Restores the default orientation mode at once; showing system UI and leaving
                    // fullscreen are deferred through delayUI.
                    requestOrientation(OrientationListenerFactory.MODE_DEFAULT)
                    delayUI {
                        UiUtils.showSystemUi(activity as AppCompatActivity)
                        UiUtils.disableFullscreenWindow(activity as AppCompatActivity)
                    }
                }, {

                })
                .disposedBy(disposeBag)
        }
    }

    override fun onStart() {
        super.onStart()
        startEvents.onNext(Unit)
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        val position = menuIdToPosition(item.itemId)
        // Returning false tells the bottom bar not to mark the tapped item as selected.
        if (position == -1) {
            return false
        }
        navigationSelections.onNext(position)
        return true
    }

    private fun onNavigationItemReselected(item: MenuItem) {
        val position = menuIdToPosition(item.itemId)
        if (position == -1) {
            return
        }
        navigationReselections.onNext(position)
    }

    /**
     * Inverse of menuIdToPosition; a position outside 0 to 4 gives 0 instead of a menu id.
     */
    private fun positionToMenuId(position: Int): Int {
        return when(position) {
            0 -> R.id.actionHomeContainerHome
            1 -> R.id.actionHomeContainerVideo
            2 -> R.id.actionHomeContainerPodcast
            3 -> R.id.actionHomeContainerNotification
            4 -> R.id.actionHomeContainerSetting
            else -> 0
        }
    }

    /**
     * Returns -1 for any id outside the five tabs, and both navigation listeners treat that as
     * "ignore".
     */
    private fun menuIdToPosition(id: Int): Int {
        return when(id) {
            R.id.actionHomeContainerHome -> 0
            R.id.actionHomeContainerVideo -> 1
            R.id.actionHomeContainerPodcast -> 2
            R.id.actionHomeContainerNotification -> 3
            R.id.actionHomeContainerSetting-> 4
            else -> -1
        }
    }

    private fun removeBadgeAt(tabPosition: Int) {
        // Relies on the bar's first child being its menu view and on each item view holding two
        // children of its own, so a third child is taken to be the badge.
        val menuView = binding.bnvHomeContainerBottomBar.getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(tabPosition) as BottomNavigationItemView
        // For example, on the Notification tab after addNotificationBadge has run, the child count
        // is 3, so index 2 is removed; on a tab without a badge the count is not 3 and the call
        // does nothing.
        if (itemView.childCount == 3) {
            itemView.removeViewAt(2)
        }
    }

    /**
     * Appends one badge to the Notification item; an item that already shows it is left alone, so
     * removeBadgeAt takes it away with one call.
     */
    private fun addNotificationBadge() {
        val menuView = binding.bnvHomeContainerBottomBar.getChildAt(0) as BottomNavigationMenuView
        // menuIdToPosition gives 3 here, so the badge goes on the fourth item view.
        val itemView = menuView.getChildAt(menuIdToPosition(R.id.actionHomeContainerNotification)) as BottomNavigationItemView
        if (itemView.childCount == 3) {
            return
        }
        // The item view is passed as parent only so the badge gets matching layout params;
        // attaching is left to the addView call below.
        val badge = LayoutInflater.from(context).inflate(R.layout.notification_badge_without_text, itemView, false)
        itemView.addView(badge)
    }
}
