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
    private var coordinator: PrayerTimesContainerCoordinator? = null
    fun setCoordinator(prayerTimesContainerCoordinator: PrayerTimesContainerCoordinator?) {
        this.coordinator = prayerTimesContainerCoordinator
    }

    private var pagerAdapter: PrayerTimesContainerCoordinator.PrayerTimesPagerAdapter? =
        null
    /**
     * Tab positions are pushed here by the tab listener in setupViews.
     */
    val tabPositionSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    override fun setViewModelViewEvent() {
        viewModel?.bindViewEvents(object : PrayerTimesContainerViewModel.ViewEvents {
            override val locationEnabled: PublishSubject<Boolean>
                get() = locationEnabledSubject
            override val gpsEnabled: PublishSubject<Boolean>
                get() = gpsEnabledSubject
            override val permissionGranted: PublishSubject<Boolean>
                get() = permissionGrantedSubject

            override   fun refreshRequests(): PublishSubject<Unit> {
                return refreshSubject
            }

            override val tabSelected: Observable<Int>
                get() = tabPositionSubject
            override val pressNotification: Observable<Unit>
                get() = binding.btnLocateMe.throttledClicks()
            override val startScreen: Observable<Boolean>
                get() = readyStream.map {
                    NotificationHelper.areNotificationsEnabled(
                        context!!,
                        "Awani_Prayer"
                    )
                }
            override val deeplinks: Observable<DeeplinkModel>
                get() = deeplinkStream
            override val retryStream: Observable<Long>
                get() = backButtonPressedStream
            override val pressRetry: Observable<Unit>
                get() = binding.llZones.throttledClicks()
            override val pressSettings: Observable<Unit>
                get() = binding.ivShowQiblaButton.throttledClicks()
            override val pullToRefresh: Observable<Unit>
                get() = binding.llStates.throttledClicks()
            override val pressClose: Observable<Unit>
                get() = binding.ivAboutUsBack.throttledClicks()
            override val navigateBack: Observable<Unit>
                get() = binding.layoutRetry.ivRetryButton.throttledClicks()
            // Each share tap carries the app name and the store URL. The !! on activity throws if
            // the fragment is detached.
            override val pressShareButton: Observable<Pair<String, String>>
                get() = binding.ivShareButton.throttledClicks().map {
                    Pair<String, String>(
                        getString(R.string.app_name),
                        AppInfoUtils.getAppStoreUrl(activity!!)
                    )
                }
        })?.disposedBy(disposeBag)
    }

    override fun bindViewData() {
        // The connection error banner is shown whenever the connection toggle reports false.
        // Errors from this stream are ignored.
        observeActivityToggle().subscribe({ connected: Boolean -> UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !connected ) }, { })
            .disposedBy(disposeBag)
        // Without a view model, only the connection banner above is bound.
        if (viewModel == null) {
            return
        }
        val viewState = viewModel!!.viewState
        viewState.observeLocation().subscribe(
            {
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    it.toString()
                )
            },
            { })
            .disposedBy(disposeBag)
        // The emitted value is not used, so every emission logs the same message.
        viewState.observeAddress().subscribe(
            { Logger.log(this@PrayerTimesContainerFragment::class.java.simpleName, "Last Location Error") },
            { })
            .disposedBy(disposeBag)
        viewState.observeRetry().subscribe(
            {
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    "Location Permission Error"
                )
                requestLocationPermission()
            },
            { })
            .disposedBy(disposeBag)
        viewState.observeResolutionRequired().subscribe(
            {
                Logger.log(
                    this@PrayerTimesContainerFragment::class.java.simpleName,
                    "Location Setting Error"
                )
                resolveLocationSetting(it)
            },
            { })
            .disposedBy(disposeBag)
        viewState.observeAlertDialog().subscribe(
            {
                // Only the location-permission rationale is handled here; other alert models are
                // ignored.
                if (it == AlertDialogModel.SHOW_RATIONALE_PERMISSION_LOCATION) {
                    showRationale(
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


        viewState.tomorrowLabel.subscribe  {
            binding.nextPrayerTimeText.text = it
        }.disposedBy(disposeBag)
        viewState.locationLabel.subscribe {
            binding.locationText.text = it
        }.disposedBy(disposeBag)
        viewState.backgroundImageUrl.subscribe {
            // An empty URL sets the default background directly. A non-empty URL is loaded with
            // the same default as its placeholder.
            if (it.isNotEmpty()) {
                ImageLoaderProvider.getLoader()
                    .loadImage(it, binding.ivBackground, R.drawable.bg_default_prayer_times)
            } else {
                binding.ivBackground.setImageResource(R.drawable.bg_default_prayer_times)
            }
        }.disposedBy(disposeBag)
        viewState.dateLabel.subscribe {
            binding.dateText.text = it
        }.disposedBy(disposeBag)
        viewState.secondaryDateLabel.subscribe {
            binding.secondaryDateText.text = it
        }.disposedBy(disposeBag)
        viewState.countdownLabel.subscribe {
            binding.countdownText.text = it
        }.disposedBy(disposeBag)
        // While loading, the content is INVISIBLE rather than GONE, so its space stays reserved.
        // Retry is hidden only when loading starts; when loading ends, retry is left to showRetry.
        viewState.loading.subscribe(
            {
                if (it) {
                    binding.layoutLoading.rlLoading.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.INVISIBLE
                    binding.layoutRetry.rlRetry.visibility = View.GONE
                } else {
                    binding.layoutLoading.rlLoading.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                }
            },
            { })
            .disposedBy(disposeBag)
        viewState.locateMeVisible.subscribe {
            if (it) {
                binding.locateMePanel.visibility = View.VISIBLE
            } else {
                binding.locateMePanel.visibility = View.GONE
            }
        }.disposedBy(disposeBag)
        // This stream and loading both set contentLayout visibility, so whichever emits last
        // decides it.
        viewState.showRetry.subscribe {
            if (it) {
                binding.layoutRetry.rlRetry.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.INVISIBLE
            } else {
                binding.layoutRetry.rlRetry.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            }
        }.disposedBy(disposeBag)
        // The pair's two values are passed to the job scheduler as separate arguments;
        // cancelNotification uses the same form.
        viewState.scheduleNotification.subscribe(
            { JobSchedulerUtils.scheduleJob(context!!, it.first, it.second) },
            { })
            .disposedBy(disposeBag)
        viewState.cancelNotification.subscribe(
            { JobSchedulerUtils.cancelJob(context!!, it.first, it.second) },
            { })
            .disposedBy(disposeBag)
        viewState.qiblaAvailable.subscribe {
            // Tint the qibla button green when available, grey otherwise
            if (it) {
                binding.ivShowQiblaButton?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.qibla_pointer_green),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.ivShowQiblaButton?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.qibla_pointer_grey),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }.disposedBy(disposeBag)
        viewState.cancelAllNotifications.subscribe(
            { JobSchedulerUtils.cancelAllJobs(context!!) },
            { })
            .disposedBy(disposeBag)
        viewState.textColor.subscribe(
            {
                binding.nextPrayerTimeText.setTextColor(it)
                binding.countdownText.setTextColor(it)
            },
            { })
            .disposedBy(disposeBag)
        // distinctUntilChanged stops the same URL from reloading. Every new URL, including an
        // empty one, sets the taller header, and nothing here sets it back.
        viewState.sponsorBrandImageUrl.distinctUntilChanged().subscribe(
            {
                // Enlarge the header to make room for the sponsor logo
                binding.headerLayout.layoutParams.height =
                    resources.getDimension(R.dimen.header_prayer_times_height_with_sponsor).toInt()
                ImageLoaderProvider.getLoader().loadImage(it, binding.ivSponsorBrand)
            },
            { })
            .disposedBy(disposeBag)
        // Unselected tabs use the tertiary font colour, and the selected tab and its indicator use
        // the accent colour.
        viewState.accentColor.subscribe(
            {
                binding.prayerTimesTabs.setSelectedTabIndicatorColor(it)
                binding.prayerTimesTabs.setTabTextColors(
                    ContextCompat.getColor(activity!!, R.color.colorFontTertiary),
                    it
                )
            },
            { })
            .disposedBy(disposeBag)
        // addRule only adds to the existing rules, so a rule from an earlier emission is never
        // removed. Any alignment other than CENTER or RIGHT leaves the params unchanged.
        viewState.brandAlignment.subscribe(
            {
                val params = binding.ivSponsorBrand.layoutParams as RelativeLayout.LayoutParams
                when (it) {
                    SponsorBrandAlignment.CENTER -> params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    SponsorBrandAlignment.RIGHT -> params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    else -> {}
                }
                // Reassigning the layout params makes the view lay out again with the new rules.
                binding.ivSponsorBrand.layoutParams = params
            },
            { })
            .disposedBy(disposeBag)
    }

    override fun inflateBinding(inflater: LayoutInflater): PrayerTimesContainerBinding {
        return PrayerTimesContainerBinding.inflate(inflater)
    }

    override fun setupViews() {
        super.setupViews()
        // The coordinator must be set before this runs; if it is null, the adapter stays null and
        // the pager shows no pages.
        pagerAdapter = coordinator?.PrayerTimesPagerAdapter(childFragmentManager)
        binding.prayerTimesPager.adapter = pagerAdapter
        // This listener is registered before setupWithViewPager, which fills the tabs from the
        // pager adapter.
        binding.prayerTimesTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is reported as position 0. This is a PublishSubject, so positions
                // emitted before tabSelected is subscribed are not replayed.
                tabPositionSubject.onNext(if (tab == null) 0 else tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        binding.prayerTimesTabs.setupWithViewPager(binding.prayerTimesPager)
    }
}
