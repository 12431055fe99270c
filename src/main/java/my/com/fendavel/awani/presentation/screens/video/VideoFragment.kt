/*
 * Builds a video screen: a horizontally paged featured live TV list sits above a bottom sheet that
 * holds a two-column grid (or, later, a single list) of latest videos, and both are tied to
 * VideoViewModel through Rx streams. setupViews creates the adapters, layout managers, scroll
 * listeners and sheet callback. setViewModelViewEvent hands the view model an inputs object whose
 * streams come from header clicks, adapter events and private PublishSubjects. bindViewData
 * subscribes to the view model outputs and pushes them into the adapters, views and sheet.
 * Adapter-backed inputs are getters, so they read whichever adapter exists when subscribed, and
 * onDestroyView drops the adapters, the listener and the sheet.
 */
package my.com.fendavel.awani.presentation.screens.video

import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.android.shared.commons.views.DotIndicatorDecoration
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.FragmentVideoBinding
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.LiveTvModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.presentation.commons.adapters.video.LiveTvVideoAdapter
import my.com.fendavel.awani.presentation.commons.adapters.video.VideoLatestAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.AutoPlaybackChecker
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.commons.views.GridLayoutManagerWrapper
import my.com.fendavel.awani.presentation.commons.views.LinearLayoutManagerWrapper
import my.com.fendavel.awani.presentation.screens.base.video.BaseVideoFragment

class VideoFragment : BaseVideoFragment<VideoViewModel, FragmentVideoBinding>() {

    /**
     * Created in initBottomSheet from layoutBottomSheet and cleared in onDestroyView; every use
     * goes through ?. so calls made while it is null do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Kept in a field so the same callback instance can be removed from the behavior in
     * onDestroyView.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Both adapters are built in setupViews, read by the input getters and output subscriptions,
     * and set to null in onDestroyView.
     */
    private var latestAdapter: VideoLatestAdapter? = null
    private var liveTvAdapter: LiveTvVideoAdapter? = null

    // Holds the featured list listener first, then the load-more listener of the latest list
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Receives the sheet state in onPause, only when it is collapsed or expanded, and reaches the
     * view model as progressUpdates.
     */
    private val sheetStateSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * A pair of the latest adapter's trending and category scroll positions, each itself a
     * nullable pair of ints, pushed in onPause and exposed as seekPositions.
     */
    private val scrollPositionSubject: PublishSubject<Pair<Pair<Int, Int>?, Pair<Int, Int>?>> =
        PublishSubject.create()
    /**
     * Fired by the latest list's load-more listener only while the lifecycle is RESUMED; reaches
     * the view model as shareClicks.
     */
    private val loadMoreSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Receives whether the orientation is landscape on each configuration change.
     */
    private val orientationSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Index of the featured item last settled on by swiping; -1 means none yet, which onResume
     * treats as 0. It is also passed to the LiveTvVideoAdapter constructor.
     */
    private var featuredPosition = -1

    override fun inflateBinding(inflater: LayoutInflater) = FragmentVideoBinding.inflate(inflater)

    /**
     * Deferred through delayUI, smooth-scrolls the latest list three positions past pos and
     * expands the sheet; for example, a feed found at index 5 scrolls to position 8.
     */
    private fun scrollFeaturedDelayed(pos: Int) {
        delayUI { _ ->
            binding.rvLatest.smoothScrollToPosition(pos + 3)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Passes the app bar, video container, sheet layout and behavior to the base peek-height
     * adjustment; it does nothing before initBottomSheet or after onDestroyView, because the
     * behavior is then null. It runs again after every output that changes the sheet's content.
     */
    private fun configureBottomSheet() {
        bottomSheetBehavior?.let {
            adjustBottomSheetPeekHeight(
                binding.appBarVideo,
                binding.clVideoContainer,
                binding.layoutBottomSheet,
                it
            )
        }
    }

    /**
     * Obtains the behavior from the inflated sheet layout and runs configureBottomSheet at once,
     * so the first adjustment happens as soon as a behavior exists.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet)
        configureBottomSheet()
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // alpha is the opposite of slideOffset -> conversion
                // of slideOffset range into alpha range
                val alpha = ((1 - slideOffset) * 255).toInt()
                // Worked values: slideOffset 0 (collapsed) gives alpha 255, 0.5 gives 127 and 1
                // (expanded) gives 0; a null background is skipped.
                binding.layoutBottomSheetBackground.background?.alpha = alpha
            }

            // Only EXPANDED and COLLAPSED trigger extra work, but every state change, dragging and
            // settling included, then refreshes whether swipe-to-refresh is enabled.
            override fun onStateChanged(bottomSheet: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Expansion forces the background fully transparent, the same value
                        // onSlide reaches at offset 1.
                        binding.layoutBottomSheetBackground.background?.alpha = 0

                        // Expanding the sheet turns the live TV adapter's auto play on.
                        liveTvAdapter?.updateAutoPlay(true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing resets the latest list to its first item.
                        binding.rvLatest.scrollToPosition(0)
                    }
                }
                updateSwipeRefreshEnabled()
            }
        }

        // The !! holds because the callback was assigned just above.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback!!)
    }

    /**
     * Sets up the featured row with a horizontal layout, one-item snapping and a scroll listener
     * that selects the most visible item once scrolling stops.
     */
    private fun initFeaturedList() {
        binding.layoutVideoFeature.rvVideoFeatured.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // player must be non-null by the time setupViews runs, otherwise this throws.
        liveTvAdapter = LiveTvVideoAdapter(
            emptyList(),
            context,
            player!!,
            featuredPosition
        )
        binding.layoutVideoFeature.rvVideoFeatured.adapter = liveTvAdapter
        // PagerSnapHelper makes each fling settle on a single item, so the idle position read
        // below points to a whole item.
        PagerSnapHelper().attachToRecyclerView(binding.layoutVideoFeature.rvVideoFeatured)

        // onLoadMore is empty, so this listener never pages the featured list; it only reacts when
        // the scroll state becomes idle.
        scrollListener = object :
            EndlessScrollListener(binding.layoutVideoFeature.rvVideoFeatured.layoutManager!!) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {}
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, detect the rv position
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val mostVisibleItemPosition =
                        UiUtils.getMostVisibleItem(recyclerView)
                    // A negative result from getMostVisibleItem is ignored, so nothing is selected
                    // when no item is found.
                    if (mostVisibleItemPosition >= 0) {
                        // Skip if the item is already the current one
                        if (liveTvAdapter == null || liveTvAdapter?.getCurrentPosition() != mostVisibleItemPosition) {
                            // The new index is remembered so that onResume can reselect it.
                            featuredPosition = mostVisibleItemPosition
                            liveTvAdapter?.selectPosition(featuredPosition)
                        }
                    }
                }
            }
        }

        scrollListener?.let {
            binding.layoutVideoFeature.rvVideoFeatured.addOnScrollListener(it)
        }
    }

    /**
     * With isInit true, builds the two-column grid, a new VideoLatestAdapter and the trending
     * decoration; with false, keeps the adapter, switches it to FeedType.LIST on a single-column
     * linear layout and drops decoration 0. Either way, a fresh load-more listener bound to the
     * new layout manager replaces the old one.
     */
    private fun setupLatestLayout(isInit: Boolean) {

        val layoutManager = if (isInit) {
            val layoutManager = GridLayoutManagerWrapper(context, 2, RecyclerView.VERTICAL, false)
            // items of view type 100 take one span, all others the full row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Reads the adapter field on each lookup, so while the adapter is null every item
                // gets the full two spans.
                override fun getSpanSize(position: Int) =
                    if (latestAdapter?.getItemViewType(position) == 100) 1 else 2
            }
            latestAdapter = VideoLatestAdapter(emptyList(), context)
            // Stable ids must be set before the adapter is attached to the RecyclerView, because
            // RecyclerView.Adapter refuses the change once observers are registered.
            latestAdapter?.setHasStableIds(true)
            binding.rvLatest.adapter = latestAdapter
            binding.rvLatest.layoutManager = layoutManager
            // The top spacing is read once here and handed to the decoration, while the side
            // spacing is read for each item.
            val topSpacing =
                resources.getDimensionPixelSize(R.dimen.video_trending_margin)
            binding.rvLatest.addItemDecoration(
                TrendingItemDecoration(
                    topSpacing
                )
            )
            layoutManager
        } else {
            latestAdapter?.setFeedType(FeedType.LIST)
            val layoutManager = LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false)
            binding.rvLatest.layoutManager = layoutManager
            // Removes index 0, the one decoration the grid branch adds, so the list layout loses
            // the trending spacing; it is skipped when no decoration is attached.
            if (binding.rvLatest.itemDecorationCount > 0) binding.rvLatest.removeItemDecorationAt(0)
            layoutManager
        }

        // The previous listener is detached first, so only the newest load-more listener stays
        // on rvLatest.
        scrollListener?.let { binding.rvLatest.removeOnScrollListener(it) }
        // Bound to the layout manager just created, so its position counting matches the current
        // layout.
        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // A load-more request raised while the fragment is not RESUMED is dropped, not
                // queued.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    loadMoreSubject.onNext(Unit)
                }
            }
        }

        binding.rvLatest.itemAnimator = null

        scrollListener?.let {
            binding.rvLatest.addOnScrollListener(it)
        }

        // Nested scrolling lets the list scroll together with the BottomSheetBehavior that
        // contains it.
        ViewCompat.setNestedScrollingEnabled(binding.rvLatest, true)
    }

    /**
     * Builds the VideoInputs object and binds it; the subscription returned by bindInputs goes
     * into disposeBag. Each input maps a single source: a header or schedule click, a private
     * subject, a base-class stream, or a filtered adapter event stream.
     */
    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvent = object : VideoViewModel.VideoInputs {
            // Header and schedule clicks are vals, built once when this object is created and
            // shared among subscribers. The adapter-backed streams below are getters instead.
            override val rotations: Observable<Unit> =
                binding.layoutHeader.ivHeaderMainSearch.throttledClicks().share()
            override val backClicks: Observable<Unit> =
                binding.layoutHeader.ivHeaderMainCrossPromo.throttledClicks().share()
            override val taps: Observable<Unit> =
                binding.layoutHeader.ivHeaderMainPrayerTimes.throttledClicks().share()
            override val seekRequests: Observable<Unit> =
                binding.layoutVideoFeature.tvVideoFeaturedSchedule.throttledClicks().share()

            // Load-more requests from the latest list reach the view model under this name.
            override val shareClicks: Observable<Unit>
                get() = loadMoreSubject

            // Also fed by the showControls subscription in bindViewData.
            override val closeClicks: Observable<Unit>
                get() = refreshSubjectValue

            override val playClicks: Observable<Unit>
                get() = observeAppears()

            override val fullscreenChanges: Observable<Boolean>
                get() = userVisibleHintSubject_

            override val menuClicks: Observable<Unit>
                get() = Observable.never()

            // Each adapter-backed input filters the adapter's view event stream with its own
            // predicate and maps what matches; with no adapter it is Observable.never(), which
            // emits nothing and never completes.
            override val fullscreenClicks: Observable<Unit>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { LiveTvAdNotInterruptedFilter(it) }
                    ?.map { LiveTvAdNotInterruptedHandler(it) }
                    ?: Observable.never()

            override val retryClicks: Observable<Unit>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { LiveTvAdSkippedFilter(it) }
                    ?.map { LiveTvAdSkippedHandler(it) }
                    ?: Observable.never()

            override val adCompletions: Observable<Unit>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { LiveTvAdStartedFilter(it) }
                    ?.map { LiveTvAdStartedHandler(it) }
                    ?: Observable.never()

            override val reloads: Observable<Unit>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { VideoFragmentSetViewModelViewEventLiveTvAdLoadFailed1(it) }
                    ?.map { VideoFragmentSetViewModelViewEventLiveTvAdLoadFailed2(it) }
                    ?: Observable.never()

            override val resumes: Observable<Unit>
                get() = liveTvAdapter?.getFirstFrameObservable() ?: Observable.never()

            override val categorySelections: Observable<VideoCategoryModel>
                get() = latestAdapter?.getCategoryClicks()
                    ?.filter { PressVideoCategoryFilter(it) }
                    ?.map { PressVideoCategoryMapper(it) }
                    ?: Observable.never()

            // Each play state from the live TV adapter is mapped to a VideoInfo by a mapper built
            // with this fragment.
            override val videoSelections: Observable<VideoInfo>
                get() = liveTvAdapter?.getPlayStateObservable()
                    ?.map { VideoFragmentSetViewModelViewEventFullscreenLiveTvPlayer(this@VideoFragment)(it) }
                    ?: Observable.never()

            override val feedSelectionsInput: Observable<FeedModel>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { SelectLiveTvFilter(it) }
                    ?.map { SelectLiveTvMapper(it) }
                    ?: Observable.never()

            override val liveTvSelections: Observable<LiveTvModel>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { PressLiveTvShareFilter(it) }
                    ?.map { PressLiveTvShareMapper(it) }
                    ?: Observable.never()

            override val feedCompletions: Observable<FeedModel>
                get() = liveTvAdapter?.getViewEvents()
                    ?.filter { PressLiveTvVideoFilter(it) }
                    ?.map { PressLiveTvVideoMapper(it) }
                    ?: Observable.never()

            // Passed straight through from the adapter's player state stream, with no filter.
            override val feedShareRequests: Observable<Pair<FeedModel, String>>
                get() = liveTvAdapter?.playerStateObservable() ?: Observable.never()

            // Clicks on the retry panel, which the isMuted subscription shows in place of the
            // channels.
            override val refreshes: Observable<Unit>
                get() = binding.layoutVideoFeature.rpFeaturedVideos.throttledClicks()

            override val nextClicks: Observable<Unit>
                get() = latestAdapter?.trendingClicks ?: Observable.never()

            override val pauses: Observable<Unit>
                get() = latestAdapter?.retryClicks ?: Observable.never()

            override val mediaSelections: Observable<PlayableMedia>
                get() = getPlayableMediaStream()

            // buffer(2, 1) emits each state with the one before it; a pair that changes into
            // playing emits one Unit.
            override val playAudio: Observable<Unit>
                get() = playerStateChanged
                    .map { if (it) "PLAYING" else "PAUSED" }
                    .buffer(2, 1)
                    .filter { PlayAudioFilter(it) }
                    .map { PlayAudioHandler(it) }

            // Both latest-list inputs read the same adapter event stream, and each keeps a
            // different kind of event.
            override val feedRefreshes: Observable<FeedModel>
                get() = latestAdapter?.getViewEvents()
                    ?.filter { PressTrendingNowVideoFilter(it) }
                    ?.map { PressTrendingNowVideoMapper(it) }
                    ?: Observable.never()

            override val feedShares: Observable<FeedModel>
                get() = latestAdapter?.getViewEvents()
                    ?.filter { PressVideoLatestItemFilter(it) }
                    ?.map { PressVideoLatestItemMapper(it) }
                    ?: Observable.never()

            // Values come only from onPause.
            override val progressUpdates: Observable<Int>
                get() = sheetStateSubject

            override val seekPositions: Observable<Pair<Pair<Int, Int>?, Pair<Int, Int>?>>
                get() = scrollPositionSubject

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
        }

        // When viewModel is null, nothing is bound.
        viewModel?.bindInputs(viewEvent)?.disposedBy(disposeBag)
    }

    /**
     * The order matters: initFeaturedList adds its listener before setupLatestLayout overwrites
     * scrollListener, the grid and latestAdapter exist before the sheet is configured, then the
     * refresh listener is set and the featured list returns to item 0.
     */
    override fun setupViews() {
        super.setupViews()
        initFeaturedList()

        setupLatestLayout(true)

        initBottomSheet()
        val swipeRefreshLayout = binding.swlVideoSwipeToRefresh
        setRefreshListener(swipeRefreshLayout)

        scrollFeatured(0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Emits true only when the new orientation is Configuration.ORIENTATION_LANDSCAPE, whose
        // value is 2.
        orientationSubject.onNext(newConfig.orientation == 2)
    }

    /**
     * The adapters and listener are dropped before super; the sheet callback is removed while the
     * behavior is still held, and only then is the behavior cleared.
     */
    override fun onDestroyView() {
        latestAdapter = null
        liveTvAdapter = null
        scrollListener = null

        bottomSheetCallback?.let {
            bottomSheetBehavior?.removeBottomSheetCallback(it)
        }
        bottomSheetBehavior = null

        super.onDestroyView()
    }

    /**
     * Pull to refresh works only while the sheet is collapsed; any other sheet state disables it,
     * and so does a null behavior.
     */
    private fun updateSwipeRefreshEnabled() {
        binding.swlVideoSwipeToRefresh.isEnabled =
            bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onPause() {
        super.onPause()
        // Only settled states are saved; dragging, settling and hidden are never pushed.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED ||
            bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
        ) {
            bottomSheetBehavior?.let { sheetStateSubject.onNext(it.state) }
        }
        // Either position may be null, for example when latestAdapter is gone.
        scrollPositionSubject.onNext(Pair(latestAdapter?.getTrendingScrollPosition(), latestAdapter?.getCategoryScrollPosition()))
    }

    override fun onResume() {
        super.onResume()
        // Reselects the last featured item, or item 0 if none has been settled on yet.
        liveTvAdapter?.selectPosition(
            if (featuredPosition == -1) 0 else featuredPosition
        )

        updateSwipeRefreshEnabled()
    }

    /**
     * Returns early without a view model. Every output is subscribed with its own error handler
     * and added to disposeBag.
     */
    override fun bindViewData() {
        super.bindViewData()
        if (viewModel == null) return

        with(viewModel!!.outputs) {

            theme.subscribe({
                latestAdapter?.setTheme(it)

                binding.layoutVideoFeature.tvVideoFeaturedTitle.text = it.videoLiveTvTitle
                binding.layoutVideoFeature.tvVideoFeaturedSchedule.text =
                    it.liveTvVideoScheduleTitle
            }, { VideoFragmentBindViewData2(it) })
                .disposedBy(disposeBag)

            isPremium
                .subscribe({
                    UiUtils.setVisible(binding.layoutHeader.ivHeaderMainCrossPromo, it)
                }, { VideoFragmentBindViewData4(it) })
                .disposedBy(disposeBag)

            // Tab reselected: the list is reset to the top before the sheet is collapsed.
            hideControls.subscribe({
                binding.rvLatest.scrollToPosition(0)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }, { VideoFragmentBindViewData6(it) })
                .disposedBy(disposeBag)

            // Refresh asked by the container: goes the same way as a pull to refresh.
            showControls.subscribe({ refreshSubjectValue.onNext(Unit) }, { VideoFragmentBindViewData55(it) })
                .disposedBy(disposeBag)

            adItem.subscribe({ latestAdapter?.setBannerAdItem(it) }, { VideoFragmentBindViewData8(it) })
                .disposedBy(disposeBag)

            nextAd
                .subscribe({ latestAdapter?.setMrecAdItem(it) }, { VideoFragmentBindViewData10(it) })
                .disposedBy(disposeBag)

            // distinctUntilChanged skips an equal feed list, so the adapter is not reset and the
            // sheet is not adjusted again for identical data.
            feeds
                .distinctUntilChanged()
                .subscribe({
                    latestAdapter?.setFeedItems(it)
                    configureBottomSheet()
                }, { VideoFragmentBindViewData12(it) })
                .disposedBy(disposeBag)

            videoCategories
                .distinctUntilChanged()
                .subscribe({
                    latestAdapter?.setCategoryItems(it)
                    configureBottomSheet()
                }, { VideoFragmentBindViewData14(it) })
                .disposedBy(disposeBag)

            // The trending row shows its error state after a failed fetch.
            isFullscreen
                .subscribe({ latestAdapter?.setTrendingEnabled(it) }, { VideoFragmentBindViewData16(it) })
                .disposedBy(disposeBag)

            // Whether the trending row is shown at all (its CMS visibility flag).
            isLoading
                .subscribe({
                    latestAdapter?.setShowHeader(it)
                    // The whole list is redrawn after the header flag changes.
                    latestAdapter?.notifyDataSetChanged()
                }, { VideoFragmentBindViewData59(it) })
                .disposedBy(disposeBag)

            isEmpty
                .subscribe({
                    latestAdapter?.setCategoriesHidden(it)
                    configureBottomSheet()
                }, { VideoFragmentBindViewData18(it) })
                .disposedBy(disposeBag)

            // After the items are replaced, the current load-more listener's state is reset and
            // the sheet is adjusted.
            relatedFeeds
                .subscribe({
                    latestAdapter?.updateItems(it)
                    scrollListener?.resetState()
                    configureBottomSheet()
                }, { VideoFragmentBindViewData20(it) })
                .disposedBy(disposeBag)

            isLive
                .subscribe({
                    latestAdapter?.setLoading(it)

                    // When loading ends, the swipe refresh spinner is stopped; true leaves the
                    // spinner as it is.
                    if (it.not()) {
                        binding.swlVideoSwipeToRefresh.isRefreshing = false
                    }
                }, { VideoFragmentBindViewData22(it) })
                .disposedBy(disposeBag)

            // The latest list could not be loaded: the retry row is shown.
            isPlaying
                .subscribe({
                    scrollListener?.resetState()
                    latestAdapter?.setRetryVisible(it)
                    latestAdapter?.notifyDataSetChanged()
                }, { VideoFragmentBindViewData24(it) })
                .disposedBy(disposeBag)

            // Looks up the current feed in the latest list and gives -1 when it is absent or there
            // is no adapter; the result is then filtered and handed to scrollFeaturedDelayed.
            currentFeed
                .map { latestAdapter?.getItems()?.indexOf(it) ?: -1 }
                .filter { VideoFragmentBindViewData26(it) }
                .subscribe({ scrollFeaturedDelayed(it) }, { VideoFragmentBindViewData28(it) })
                .disposedBy(disposeBag)

            position.subscribe({
                // Applies a sheet state from the view model; an expanded state also clears the
                // background, as onStateChanged does.
                bottomSheetBehavior?.state = it
                if (it == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.layoutBottomSheetBackground.background?.alpha = 0
                }
            }, { VideoFragmentBindViewData30(it) })
                .disposedBy(disposeBag)

            seekRanges.subscribe({
                latestAdapter?.setScrollPositions(it.first, it.second)
            }, { VideoFragmentBindViewData32(it) }).disposedBy(disposeBag)

            isCasting
                .subscribe({
                    UiUtils.setVisible(binding.layoutVideoFeature.pbVideoFeaturedLoader, it)
                }, { it.printStackTrace() })
                .disposedBy(disposeBag)

            // A failed live TV load shows the retry panel in place of the channels.
            isMuted
                .subscribe({
                    UiUtils.setVisible(binding.layoutVideoFeature.rpFeaturedVideos, it)
                    UiUtils.setVisible(binding.layoutVideoFeature.rvVideoFeatured, it.not())
                }, { VideoFragmentBindViewData39(it) })
                .disposedBy(disposeBag)

            feedsState
                .subscribe({
                    // An empty channel list is ignored and the previous items stay; it.second is
                    // passed on as the auto-play flag.
                    if (it.first.isNotEmpty()) {
                        liveTvAdapter?.updateItems(it.first)
                        liveTvAdapter?.updateAutoPlay(it.second)
                        UiUtils.setVisible(binding.layoutVideoFeature.rvVideoFeatured, true)
                        if (it.first.size > 1) {
                            // The dot indicator is added only for two or more channels, and the
                            // count check keeps repeated emissions from stacking decorations.
                            if (binding.layoutVideoFeature.rvVideoFeatured.itemDecorationCount == 0) {
                                binding.layoutVideoFeature.rvVideoFeatured.addItemDecoration(
                                    DotIndicatorDecoration.Builder()
                                        .setActiveColor("#ff5500")
                                        .setInactiveColor("#b4b4b4")
                                        .setDotDiameter(3)
                                        .setDotSpacing(3)
                                        .setStrokeWidth(12)
                                        .build()
                                )
                            }
                        }
                        configureBottomSheet()
                    }
                }, { VideoFragmentBindViewData35(it) })
                .disposedBy(disposeBag)

            // The programme on air of a channel was updated.
            feedUpdates
                .subscribe({
                    // indexOf uses the model's equals; a channel that is not found gives -1 and no
                    // item is refreshed.
                    val index = liveTvAdapter?.getItems()?.indexOf(it) ?: -1
                    if (index >= 0) liveTvAdapter?.notifyItemChanged(index)
                }, { VideoFragmentBindViewData57(it) })
                .disposedBy(disposeBag)

            currentMedia.subscribe({ configureBottomSheet() }, { VideoFragmentBindViewData37(it) })
                .disposedBy(disposeBag)

            // The tab was left: the live TV stops playing.
            observeVisible()
                .subscribe({ liveTvAdapter?.updatePlayWhenReady(it) }, { VideoFragmentBindViewData51(it) })
                .disposedBy(disposeBag)

            // The trending row shows its loader while trending is fetched.
            isAdPlaying
                .subscribe({ latestAdapter?.setLatestEnabled(it) }, { VideoFragmentBindViewData41(it) })
                .disposedBy(disposeBag)

            // Restores the player's resume position and play flag, sets auto play from isMuted,
            // then returns the featured list to item 0.
            videoInfo.subscribe({
                liveTvAdapter?.setResumePosition(it.position)
                liveTvAdapter?.updatePlayWhenReady(it.isPlaying)
                liveTvAdapter?.updateAutoPlay(it.isMuted)
                scrollFeatured(0)
            }, { VideoFragmentBindViewData43(it) }).disposedBy(disposeBag)

            message
                .distinctUntilChanged()
                .subscribe({
                    // The emitted value is loaded into the header image; distinctUntilChanged
                    // stops an equal value from being loaded twice in a row.
                    ImageLoaderProvider.getImageLoader().loadSimple(it, binding.layoutHeader.ivHeaderMainImage)
                    binding.layoutHeader.ivHeaderMainImage.contentDescription = "videoHeaderTitle"
                }, { VideoFragmentBindViewData45(it) })
                .disposedBy(disposeBag)

            // Only LIST switches to the linear layout, and each LIST emission rebuilds the layout
            // manager and load-more listener; any other value leaves the current layout.
            feedType.subscribe({ if (it == FeedType.LIST) setupLatestLayout(false) }, { VideoFragmentBindViewData47(it) })
                .disposedBy(disposeBag)

            autoPlayCondition
                .subscribe({
                    // AutoPlaybackChecker decides from the activity and the emitted condition
                    // whether the player may start when ready.
                    liveTvAdapter?.setPlayWhenReady(AutoPlaybackChecker.isPlaybackAllowed(activity!!, it))
                }, { VideoFragmentBindViewData49(it) })
                .disposedBy(disposeBag)

            // Only true turns auto play on; false changes nothing.
            isNotified
                .subscribe({ if (it) liveTvAdapter?.updateAutoPlay(true) }, { VideoFragmentBindViewData53(it) })
                .disposedBy(disposeBag)

            // Errors from the alert dialog stream are logged under the fragment's class name.
            observeAlertDialog().subscribe({ showAlertDialog(it) }, {
                Logger.log(this@VideoFragment.javaClass.simpleName, it.message ?: it.toString())
            })
                .disposedBy(disposeBag)

            // The pre-roll ad tag of the next live TV play.
            title.subscribe({ liveTvAdapter?.loadUrl(it) }, { VideoFragmentBindViewData63(it) })
                .disposedBy(disposeBag)

            isBuffering
                .subscribe({
                    UiUtils.setVisible(binding.layoutHeader.ivHeaderMainPrayerTimes, it)
                }, { VideoFragmentBindViewData65(it) })
                .disposedBy(disposeBag)
        }
    }

    /**
     * Jumps without animation, unlike the smooth scroll that scrollFeaturedDelayed applies to the
     * latest list.
     */
    private fun scrollFeatured(pos: Int) {
        binding.layoutVideoFeature.rvVideoFeatured.scrollToPosition(pos)
    }

    /**
     * Added only in the grid layout: type-100 cells get the top spacing and a gap on their inner
     * edge, and all other items keep zero offsets.
     */
    private inner class TrendingItemDecoration(private val topSpacing: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The cast holds because this decoration is attached only to rvLatest, whose adapter
            // is a VideoLatestAdapter.
            val adapter = parent.adapter as VideoLatestAdapter

            if (adapter.getItemViewType(parent.getChildLayoutPosition(view)) == 100) {
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                val sideSpacing =
                    resources.getDimensionPixelSize(R.dimen.video_trending_divider_width)
                // With two spans, the left cell (span 0) gets sideSpacing on its right and the
                // right cell gets it on its left, so the gap between the pair is twice sideSpacing
                // and the outer edges stay flush.
                if (spanIndex == 0) {
                    outRect.left = 0
                    outRect.right = sideSpacing
                } else {
                    outRect.left = sideSpacing
                    outRect.right = 0
                }
                outRect.top = topSpacing
                outRect.bottom = 0
            }
        }
    }
}
