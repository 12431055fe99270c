/*
 * Hosts the prayer-times screen: a tabbed pager of child pages under a header with the next
 * prayer, countdown, Hijri date, state, zone, background image and sponsor logo. setupViews builds
 * the pager from the coordinator and pushes tab positions into tabPositionSubject.
 * setViewModelViewEvent hands the view model its input streams, built from base-class subjects,
 * throttled view clicks and that subject. bindViewData subscribes to the view model's output
 * streams to update views, ask for location permission or settings resolution, and schedule or
 * cancel alarms. Every subscription is added to disposeBag, and the coordinator must be set before
 * setupViews or the pager gets no adapter.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.SponsorBrandAlignment
import my.com.fendavel.awani.databinding.PrayerTimesContainerBinding
import my.com.fendavel.awani.presentation.commons.utilities.AppInfoUtils
import my.com.fendavel.awani.presentation.commons.utilities.JobSchedulerUtils
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.base.locations.BaseLocationFragment

class PrayerTimesContainerFragment :
    BaseLocationFragment<PrayerTimesContainerViewModel, PrayerTimesContainerBinding>() {
    /**
     * Stays null unless setCoordinator is called; a null coordinator at setupViews leaves
     * pagerAdapter null and the pager empty.
     */
    private var coordinator: PrayerTimesContainerCoordinator? = null
    fun setCoordinator(prayerTimesContainerCoordinator: PrayerTimesContainerCoordinator?) {
        this.coordinator = prayerTimesContainerCoordinator
    }

    private var pagerAdapter: PrayerTimesContainerCoordinator.PrayerTimesPagerAdapter? =
        null
    /**
     * A PublishSubject gives each value only to subscribers present when it is emitted, so tab
     * selections made before the view model subscribes are not replayed.
     */
    val tabPositionSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    override fun setViewModelViewEvent() {
        // Nothing is wired when viewModel is null; the returned disposable is tied to disposeBag
        // so it is released with the fragment's other subscriptions.
        viewModel?.set(object : PrayerTimesContainerViewModel.ViewEvents {
            // The settings resolution result, the system permission answer, the rationale dialog
            // answer and the "show the rationale" signal of BaseLocationFragment.
            override fun observeLocationEnabled(): Observable<Boolean> = settingsResultSubject
            override fun observeGpsEnabled(): Observable<Boolean> = permissionResultSubject
            override fun observePermissionGranted(): Observable<Boolean> = dialogResultSubject
            override fun observeRefreshRequest(): Observable<Unit> = permissionGrantedSubject
            // Observable.never() never emits, so this input never delivers a value.
            override fun observeRefreshing(): Observable<Boolean> = Observable.never()
            // Shares the same back-button stream that receiveBackPressed maps to true.
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override val retryRequests: Observable<Unit>
                get() = refreshSubjectValue
            override val tabSelected: Observable<Int>
                get() = tabPositionSubject
            // Each getter builds a new throttled click stream on every read, so binding must
            // already be inflated when the view model reads these properties.
            override val pressNotification: Observable<Unit>
                get() = binding.ivShowQiblaButton.throttledClicks()
            override val pressSponsor: Observable<Boolean>
                get() = observeAppearsV2().map {
                    NotificationHelper.areNotificationsEnabled2(
                        context!!,
                        "Awani_Prayer"
                    ) == true
                }
            override val dismissRequests: Observable<DeeplinkModel>
                get() = deeplinkStream.filter { IsHomeContainerDeeplink(it) }
            override val receiveBackPressed: Observable<Boolean>
                get() = observeBackButtonPressed().map { true }
            override val pressRetry: Observable<Unit>
                get() = binding.llZones.throttledClicks()
            override val pressSettings: Observable<Unit>
                get() = binding.btnLocateMe.throttledClicks()
            override val pullToRefresh: Observable<Unit>
                get() = binding.llStates.throttledClicks()
            override val pressClose: Observable<Unit>
                get() = binding.ivAboutUsBack.throttledClicks()
            override val navigateBack: Observable<Unit>
                get() = binding.layoutRetry.ivRetryButton.throttledClicks()
            override val shareRequests: Observable<Pair<String, String>>
                get() = binding.ivShareButton.throttledClicks().map {
                    Pair<String, String>(
                        getString(R.string.app_name),
                        AppInfoUtils.getAppStoreUrl(activity!!)
                    )
                }
        })?.disposedBy(disposeBag)
    }

    override fun bindViewData() {
        // Subscribed before the view-model check so the connection-error banner still follows
        // connectivity without a view model; the banner shows when connected is false.
        observeActivityToggle().subscribe({ connected: Boolean -> UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !connected ) }, { })
            .disposedBy(disposeBag)
        if (viewModel == null) {
            return
        }
        // The view data is generated once per bindViewData call, and every output stream below
        // comes from this single object.
        val viewState = viewModel!!.generateViewData()
        viewState.location().subscribe(
            {
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    it.toString()
                )
            },
            { })
            .disposedBy(disposeBag)
        viewState.errorMessage().subscribe(
            { Logger.log(this@PrayerTimesContainerFragment::class.java.simpleName, "Last Location Error") },
            { })
            .disposedBy(disposeBag)
        viewState.requestLocationPermission().subscribe(
            {
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    "Location Permission Error"
                )
                // The answer comes back through the base-class subjects handed to the view model
                // in setViewModelViewEvent.
                requestLocationPermission()
            },
            { })
            .disposedBy(disposeBag)
        viewState.locationSettingError().subscribe(
            {
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    "Location Setting Error"
                )
                // The emitted exception is passed to the base class for resolution; its outcome
                // returns through the settings subject given to the view model.
                resolveLocationException(it)
            },
            { })
            .disposedBy(disposeBag)
        viewState.dialogError().subscribe(
            {
                // Only the rationale model opens a dialog; any other AlertDialogModel value is
                // ignored.
                if (it == AlertDialogModel.SHOW_RATIONALE_PERMISSION_LOCATION) {
                    showConfirmDialog(
                        it
                    )
                }
            },
            { throwable: Throwable? ->
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    throwable.toString()
                )
            })
            .disposedBy(disposeBag)


        // These subscriptions pass no error callback, so an error on any of these streams goes to
        // RxJava's global error handler.
        viewState.nextPrayerText().subscribe  {
            binding.tvNextPrayerTime.text = it
        }.disposedBy(disposeBag)
        viewState.stateNameObservable().subscribe {
            binding.tvSelectedState.text = it
        }.disposedBy(disposeBag)
        viewState.headerBackgroundText().subscribe {
            // A non-empty URL loads with the default background as placeholder; an empty one sets
            // the default drawable directly without calling the loader.
            if (it.isNotEmpty()) {
                ImageLoaderProvider.getImageLoader()
                    .loadPlaceholder(it, binding.ivBackground, R.drawable.bg_default_prayer_times)
            } else {
                binding.ivBackground.setImageResource(R.drawable.bg_default_prayer_times)
            }
        }.disposedBy(disposeBag)
        viewState.hijriText().subscribe {
            binding.tvHijriDate.text = it
        }.disposedBy(disposeBag)
        viewState.zoneName().subscribe {
            binding.tvSelectedZone.text = it
        }.disposedBy(disposeBag)
        viewState.countdownObservable().subscribe {
            binding.tvNextPrayerTimeCountdown.text = it
        }.disposedBy(disposeBag)
        viewState.isLoadingState().subscribe(
            {
                // The container is made INVISIBLE, not GONE, so it keeps its layout space while
                // loading. When loading ends the retry panel is left as is, so its visibility then
                // depends on the isFavorite stream.
                if (it) {
                    binding.layoutProgressBar.includedProgressBarLoader.visibility = View.VISIBLE
                    binding.rlPrayersContainer.visibility = View.INVISIBLE
                    binding.layoutRetry.rlRetryPanelFullscreen.visibility = View.GONE
                } else {
                    binding.layoutProgressBar.includedProgressBarLoader.visibility = View.GONE
                    binding.rlPrayersContainer.visibility = View.VISIBLE
                }
            },
            { })
            .disposedBy(disposeBag)
        viewState.showEmptyStateFlag().subscribe {
            if (it) {
                binding.flLocateMeBar.visibility = View.VISIBLE
            } else {
                binding.flLocateMeBar.visibility = View.GONE
            }
        }.disposedBy(disposeBag)
        viewState.isFavorite().subscribe {
            // This stream also sets rlPrayersContainer visibility, so whichever of it and the
            // loading stream emits last decides whether the container shows.
            if (it) {
                binding.layoutRetry.rlRetryPanelFullscreen.visibility = View.VISIBLE
                binding.rlPrayersContainer.visibility = View.INVISIBLE
            } else {
                binding.layoutRetry.rlRetryPanelFullscreen.visibility = View.GONE
                binding.rlPrayersContainer.visibility = View.VISIBLE
            }
        }.disposedBy(disposeBag)
        viewState.enabledNotificationPairs().subscribe(
            { JobSchedulerUtils.scheduleAlarm(context!!, it.first, it.second) },
            { })
            .disposedBy(disposeBag)
        viewState.disabledNotificationPairs().subscribe(
            { JobSchedulerUtils.cancelAlarm(context!!, it.first, it.second) },
            { })
            .disposedBy(disposeBag)
        viewState.locationPermissionGranted().subscribe {
            // Tint the qibla button green when available, grey otherwise
            if (it) {
                binding.ivShowQiblaButton.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.qibla_pointer_green),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.ivShowQiblaButton.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.qibla_pointer_grey),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }.disposedBy(disposeBag)
        viewState.refreshObservable().subscribe(
            { JobSchedulerUtils.cancelAllAlarms(context!!) },
            { })
            .disposedBy(disposeBag)
        viewState.tabIndex().subscribe(
            {
                // The emitted Int is applied as the text color of both next-prayer labels.
                binding.tvNextPrayerTime.setTextColor(it)
                binding.tvNextPrayerTimeCountdown.setTextColor(it)
            },
            { })
            .disposedBy(disposeBag)
        // distinctUntilChanged skips a repeated identical value, so the same logo does not trigger
        // another resize or reload.
        viewState.brandImageObservable().distinctUntilChanged().subscribe(
            {
                // Enlarge the header to make room for the sponsor logo
                binding.rlHeader.layoutParams.height =
                    resources.getDimension(R.dimen.header_prayer_times_height_with_sponsor).toInt()
                ImageLoaderProvider.getImageLoader().loadSimple(it, binding.ivSponsorBrand)
            },
            { })
            .disposedBy(disposeBag)
        viewState.getAccentColor().subscribe(
            {
                // The accent color colors the tab indicator and the selected tab text; unselected
                // tabs use colorFontTertiary.
                binding.tlPrayerTimes.setSelectedTabIndicatorColor(it)
                binding.tlPrayerTimes.setTabTextColors(
                    ContextCompat.getColor(activity!!, R.color.colorFontTertiary),
                    it
                )
            },
            { })
            .disposedBy(disposeBag)
        viewState.getBrandAlignment().subscribe(
            {
                val params = binding.ivSponsorBrand.layoutParams as RelativeLayout.LayoutParams
                // CENTER adds CENTER_HORIZONTAL and RIGHT adds ALIGN_PARENT_RIGHT; other values
                // add nothing. addRule does not clear earlier rules, so a rule from an earlier
                // emission stays in place.
                when (it) {
                    SponsorBrandAlignment.CENTER -> params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    SponsorBrandAlignment.RIGHT -> params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    else -> {}
                }
                // Assigning the params back makes the view lay itself out again with the new rule.
                binding.ivSponsorBrand.layoutParams = params
            },
            { })
            .disposedBy(disposeBag)
    }

    override fun inflateBinding(inflater: LayoutInflater): PrayerTimesContainerBinding {
        // Inflated without a parent; the base class decides how the root view is used.
        return PrayerTimesContainerBinding.inflate(inflater)
    }

    override fun setupViews() {
        // The base setup runs first, before the pager and tabs are configured.
        super.setupViews()
        // The adapter is an inner class of the coordinator, and childFragmentManager keeps the
        // pages nested in this fragment's lifecycle.
        pagerAdapter = coordinator?.PrayerTimesPagerAdapter(childFragmentManager)
        binding.vpPrayerTimes.adapter = pagerAdapter
        binding.tlPrayerTimes.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is reported as position 0.
                tabPositionSubject.onNext(if (tab == null) 0 else tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Called after the adapter is set so the tabs are built from the adapter's pages and stay
        // in step with swipes.
        binding.tlPrayerTimes.setupWithViewPager(binding.vpPrayerTimes)
    }
}
