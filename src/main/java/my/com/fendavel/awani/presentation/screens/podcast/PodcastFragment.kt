/*
 * Shows a podcast screen with a horizontal row of podcast channels, a vertical list of audio clips
 * inside a bottom sheet, and a banner ad. setViewModelViewEvent gives PodcastViewModel one input
 * object whose streams come from clicks, adapter events and fragment-owned subjects. bindViewData
 * subscribes to the view model's state and sends each stream to a small update method. The bottom
 * sheet's state controls whether swipe-to-refresh is enabled and how opaque the list background
 * is, and many updates re-run updateBottomSheet so the peek height follows content changes.
 * Subscriptions go into disposeBag, while the ad handle outlives the view and is reattached to
 * each new container.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.app.services.ads.handle.AdHandle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.databinding.PodcastFragmentBinding
import my.com.fendavel.awani.presentation.commons.adapters.podcast.PodcastChannelAdapter
import my.com.fendavel.awani.presentation.commons.adapters.podcast.PodcastLatestAdapter
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class PodcastFragment : BaseFragment<PodcastViewModel, PodcastFragmentBinding>() {

    /**
     * Kept across view recreation: it is destroyed only in onDestroy, so a loaded ad can be moved
     * into a new container instead of being loaded again.
     */
    private var adView: AdHandle? = null
    private var latestAdapter: PodcastLatestAdapter? = null
    private var channelAdapter: PodcastChannelAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var scrollListener: EndlessScrollListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Carries the sheet state captured in onPause to the view model as pageChanges; a
     * PublishSubject drops values sent before anyone subscribes.
     */
    private val stateSubject = PublishSubject.create<Int>()
    private val positionSubject = PublishSubject.create<Pair<Int, Int>>()
    /**
     * Fed by LoadMoreScrollListener and exposed to the view model as reloadEvents.
     */
    private val loadMoreSubject = PublishSubject.create<Unit>()

    override fun inflateBinding(inflater: LayoutInflater): PodcastFragmentBinding {
        return PodcastFragmentBinding.inflate(inflater)
    }

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()

        // Each getter runs when the view model reads it, so an adapter that is still null at that
        // moment yields Observable.never() and that input never emits.
        val viewEvent = object : PodcastViewModel.PodcastInput {
            override val pageChanges: PublishSubject<Int>
                get() = stateSubject
            override val mediaSelections: Observable<PlayableMedia>
                get() = getPlayableMediaStream()
            // Clip selections match "CLICK_LIST_ITEM" while channel selections match
            // "LIST_ITEM_CLICK"; each string must equal what its own adapter emits, or no clicks
            // get through.
            override val audioClipSelections: Observable<AudioClipModel>
                get() = latestAdapter?.getViewEvents()
                    ?.filter { it.event == "CLICK_LIST_ITEM" }
                    ?.map { it.value }
                    ?: Observable.never()
            override val retryClicks: Observable<Unit>
                get() = binding.ivPodcastChannelRefresh.throttledClicks()
            override val podcastSelections: Observable<PodcastModel>
                get() = channelAdapter?.getViewEvents()
                    ?.filter { it.event == "LIST_ITEM_CLICK" }
                    ?.map { it.value }
                    ?: Observable.never()
            // This refresh input comes from the retry click inside the clip list, not from the
            // swipe layout.
            override val pullToRefreshes: Observable<Unit>
                get() = latestAdapter?.retryClicks ?: Observable.never()
            override val startEvents: Observable<Unit>
                get() = observeAppearsV2()
            override val stopEvents: Observable<Unit>
                get() = Observable.never()
            override val resumeEvents: Observable<Unit>
                get() = refreshSubjectValue
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
            override val reloadEvents: PublishSubject<Unit>
                get() = loadMoreSubject
            override val shareRequests: Observable<Pair<PlayableMedia, String>>
                get() = getMediaWithTitle()
            override val followClicks: Observable<Unit>
                get() = binding.layoutHeader.ivHeaderMainCrossPromo.throttledClicks()
            override val backClicks: Observable<Unit>
                get() = binding.layoutHeader.ivHeaderMainSearch.throttledClicks()
            override val closeClicks: Observable<Unit>
                get() = binding.layoutHeader.ivHeaderMainPrayerTimes.throttledClicks()
            override val scrollChanges: Observable<Pair<Int, Int>>
                get() = positionSubject
        }

        // The returned disposable joins disposeBag, so the binding lasts only as long as the bag.
        viewModel?.bind(viewEvent)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        setupChannelList()
        setupLatestList()
        setupBottomSheet()
        setRefreshListener(binding.swlPodcastSwipeToRefresh)
    }

    /**
     * The ad is released with the fragment, not with its view, matching the adView field that
     * survives onDestroyView.
     */
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * The fragment can outlive its view, so the decoration, adapters, scroll listener and sheet
     * callback tied to the old view are dropped before the binding goes.
     */
    override fun onDestroyView() {
        itemDecoration?.let { binding.episodeList.removeItemDecoration(it) }
        itemDecoration = null
        latestAdapter = null
        channelAdapter = null
        scrollListener = null
        bottomSheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        bottomSheetBehavior = null
        super.onDestroyView()
    }

    /**
     * Only settled states are reported; if the sheet is dragging or settling when paused, nothing
     * is sent.
     */
    override fun onPause() {
        bottomSheetBehavior?.let { bsb ->
            if (bsb.state == BottomSheetBehavior.STATE_COLLAPSED
                || bsb.state == BottomSheetBehavior.STATE_EXPANDED
            ) {
                stateSubject.onNext(bsb.state)
            }
        }
        adView?.pause()
        super.onPause()
    }

    /**
     * Peek height and swipe enablement are recomputed on return, since content or sheet state may
     * have changed while paused.
     */
    override fun onResume() {
        super.onResume()
        updateBottomSheet()
        adView?.resume()
        updateSwipeRefresh()
    }

    override fun bindViewData() {
        super.bindViewData()
        val vm = viewModel ?: return
        vm.state.run {
            // A retry scrolls the clip list to its start and collapses the sheet.
            retryEvents.subscribe({
                scrollToTop()
            }, { }).disposedBy(disposeBag)
            theme.subscribe({
                binding.emptyText.text = it.podcastChannelsTitle
                latestAdapter?.setTheme(it)
            }, { }).disposedBy(disposeBag)
            isBuffering.subscribe({
                latestAdapter?.isLoadingMore = it
                updateBottomSheet()

                // Only the end of buffering stops the refresh spinner; a true value leaves it
                // unchanged.
                if (!it) {
                    binding.swlPodcastSwipeToRefresh?.isRefreshing = false
                }
            }, { }).disposedBy(disposeBag)
            // distinctUntilChanged skips equal lists, so repeated identical emissions do not reset
            // the adapter or the scroll listener.
            audioClipList.distinctUntilChanged().subscribe({
                updateList(it)
                updateBottomSheet()
            }, { }).disposedBy(disposeBag)
            isError.subscribe({
                // Resetting lets the endless listener request the same page again after a failed
                // load.
                scrollListener?.resetState()
                latestAdapter?.showRetry = it
            }, { }).disposedBy(disposeBag)
            isLoading.subscribe({
                setLoadingState(it)
                updateBottomSheet()
            }, { }).disposedBy(disposeBag)
            podcastList.distinctUntilChanged().subscribe({
                updateEpisodes(it)
            }, { }).disposedBy(disposeBag)
            // Any title emission shows the channel error panel; the emitted value itself is
            // ignored.
            title.subscribe({
                showChannelError()
            }, { }).disposedBy(disposeBag)
            position.subscribe({
                updateBottomSheetState(it)
            }, { }).disposedBy(disposeBag)
            sharedClip.subscribe({
                updatePlayingView(it)
            }, { }).disposedBy(disposeBag)
            subtitle.subscribe({
                updatePodcastType(it)
            }, { }).disposedBy(disposeBag)
            topAd.subscribe({
                latestAdapter?.advertisementItem = it
            }, { }).disposedBy(disposeBag)
            bottomAd.subscribe({
                setupAndShowAds(it)
            }, { }).disposedBy(disposeBag)
            scrollToTopEvents.subscribe({
                updateBottomSheet()
            }, { }).disposedBy(disposeBag)
            observeVisible().subscribe({
                setAdsVisible(it)
                updateBottomSheet()
            }, { }).disposedBy(disposeBag)
            // Unlike the other subscriptions, errors here are logged under this class's simple
            // name.
            observeAlertDialog().subscribe({
                showAlert(it)
            }, {
                Logger.error(this@PodcastFragment.javaClass.simpleName, it.message.orEmpty())
            }).disposedBy(disposeBag)
            isEmpty.subscribe({
                updateEmpty(it)
            }, { }).disposedBy(disposeBag)
            isFollowing.subscribe({
                updateFollowState(it)
            }, { }).disposedBy(disposeBag)
        }
    }

    /**
     * Content and visibility changes lead here so the peek height is recomputed from the footer,
     * coordinator and header layouts; nothing happens before setupBottomSheet creates the
     * behavior.
     */
    private fun updateBottomSheet() {
        bottomSheetBehavior?.let { bsb ->
            adjustBottomSheetPeekHeight(
                binding.footerLayout,
                binding.coordinator,
                binding.headerLayout,
                bsb
            )
        }
    }

    private fun setupBottomSheet() {
        // The header layout is the sheet itself; BottomSheetBehavior.from throws if its layout
        // params are not coordinator params with a bottom sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.headerLayout)
        updateBottomSheet()
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The background fades as the sheet opens: slideOffset 0 gives alpha 255, 0.5
                // gives 127 after truncation, and 1 gives 0.
                binding.listContainer?.background?.alpha = ((1 - slideOffset) * 255).toInt()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // an empty episode list is not allowed to be dragged open
                        if (latestAdapter?.getSize() == 0) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.listContainer?.background?.alpha = 0
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing returns the clip list to its first item so the sheet reopens
                        // at the top.
                        binding.sectionList?.scrollToPosition(0)
                    }
                }
                // Runs for every new state, so swipe-to-refresh stays in step with the sheet.
                updateSwipeRefresh()
            }
        }
        this.bottomSheetCallback?.let {
            bottomSheetBehavior?.addBottomSheetCallback(it)
        }
    }

    /**
     * Enabled only while the sheet is collapsed; before the behavior exists, the comparison is
     * false and swiping stays disabled.
     */
    private fun updateSwipeRefresh() {
        binding.swlPodcastSwipeToRefresh?.let {
            it.isEnabled = bottomSheetBehavior?.state ==
                    BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun setupChannelList() {
        val context = context
        // episodeList holds the channel adapter, laid out horizontally.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.episodeList.layoutManager = layoutManager
        channelAdapter = PodcastChannelAdapter(emptyList(), context)
        binding.episodeList.adapter = channelAdapter
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.margin_xs)
        val marginL = requireContext().resources.getDimensionPixelSize(R.dimen.margin_m)
        // margin_xs becomes the base gap, and margin_m is taken off the right edge of every item
        // except the last.
        itemDecoration = SpacingItemDecoration(margin, marginL)
        binding.episodeList.addItemDecoration(itemDecoration!!)
    }

    /**
     * A nested, not inner, class that holds the fragment explicitly and can still reach its
     * private loadMoreSubject.
     */
    class LoadMoreScrollListener(layoutManager: LinearLayoutManager, private val fragment: PodcastFragment) :
        EndlessScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Load-more is sent only while the fragment is resumed, so scrolling during pause or
            // teardown requests no pages.
            if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                fragment.loadMoreSubject.onNext(Unit)
            }
        }
    }

    private fun setupLatestList() {
        val context = context
        val layoutManager = LinearLayoutManager(context)
        binding.sectionList.layoutManager = layoutManager
        // With no item animator, updates from updateItems and playback changes redraw in place
        // without animation.
        binding.sectionList.itemAnimator = null
        latestAdapter = PodcastLatestAdapter(emptyList(), context)
        // Stable ids require the adapter to return a unique getItemId for each item.
        latestAdapter!!.setHasStableIds(true)
        binding.sectionList.adapter = latestAdapter
        scrollListener = LoadMoreScrollListener(layoutManager, this)
        binding.sectionList.addOnScrollListener(scrollListener!!)
        // Lets the clip list pass nested scrolls up to the coordinator that hosts the bottom
        // sheet.
        ViewCompat.setNestedScrollingEnabled(binding.sectionList, true)
    }

    private fun updateList(audioList: List<AudioClipModel>) {
        latestAdapter?.updateItems(audioList)
        // After new items arrive, the endless listener's state is reset so it can fire again for
        // the next page.
        scrollListener?.resetState()
    }

    private fun setLoadingState(loading: Boolean) {
        // Starting a load hides the error panel; finishing does not show it again, which is left
        // to showChannelError.
        if (loading) {
            UiUtils.setVisible(binding.flPodcastChannelErrorContainer, false)
        }
        UiUtils.setVisible(binding.prgsPodcastChannel, loading)
        val padding = requireContext().resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
        // The padding is the same margin_xs on every call, whatever the loading flag.
        binding.ivPodcastChannelRefresh.setPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())
    }

    private fun setAdsVisible(visible: Boolean) {
        // Hiding removes every child of the container but keeps adView, so attachAdView can put it
        // back later.
        if (!visible) {
            binding.container.removeAllViews()
        } else {
            attachAdView()
            // With no handle yet, both the attach and the refresh are skipped by the null checks.
            adView?.refresh()
        }
    }

    private fun attachAdView() {
        val view = adView?.view ?: return
        // Adding a view that already has a parent throws, so it is detached from any old container
        // first; the identity check avoids a pointless remove and re-add within the same
        // container.
        if (view.parent === binding.container) return
        (view.parent as? ViewGroup)?.removeView(view)
        binding.container.addView(view)
    }

    private fun setupAndShowAds(item: Advertisement.AdvertisementItem) {
        // A loaded handle is reused and only reattached, so a new bottomAd item does not start
        // another load.
        if (adView?.isLoaded() == true) {
            attachAdView()
            return
        }
        // The load result arrives through a subscription held in disposeBag, so it is dropped if
        // the bag is disposed first.
        AdServiceHolder.getAdService().loadAd(requireContext(), item).subscribe({
            adView = it
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only a top margin of margin_l separates the ad from the content above; the other
            // margins are set to zero explicitly.
            layoutParams.topMargin = requireContext().resources.getDimension(R.dimen.margin_l).toInt()
            layoutParams.bottomMargin = 0
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            adView?.view?.layoutParams = layoutParams
            if (adView?.view?.parent == null) {
                binding.container?.addView(adView?.view)
            }
            // Adding the ad can change the sizes that updateBottomSheet measures, so the peek
            // height is recomputed.
            updateBottomSheet()
        }, { }).disposedBy(disposeBag)
    }

    private fun updatePodcastType(bannerImageUrl: String) {
        ImageLoaderProvider.getImageLoader().loadSimple(bannerImageUrl, binding.layoutHeader.ivHeaderMainImage)
        binding.layoutHeader.ivHeaderMainImage.contentDescription = "podcastHeaderTitle"
    }

    private fun updatePlayingView(playingInfo: Pair<AudioClipModel, String>) {
        // The pair's clip and string are passed as the adapter's two playback arguments.
        latestAdapter?.updatePlaybackState(playingInfo.first, playingInfo.second)
        updateBottomSheet()
    }

    private fun updateEmpty(isEmpty: Boolean) {
        UiUtils.setVisible(binding.layoutHeader.ivHeaderMainCrossPromo, isEmpty)
    }

    private fun updateFollowState(isFollowing: Boolean) {
        UiUtils.setVisible(binding.layoutHeader.ivHeaderMainPrayerTimes, isFollowing)
    }

    private fun updateEpisodes(results: List<PodcastModel>) {
        UiUtils.setVisible(binding.flPodcastEpisodeContainer, true)
        UiUtils.setVisible(binding.flPodcastChannelErrorContainer, false)
        channelAdapter?.updateItems(results)
    }

    private fun showChannelError() {
        // Showing the error and hiding the episode container go together, the reverse of
        // updateEpisodes.
        UiUtils.setVisible(binding.flPodcastChannelErrorContainer, true)
        UiUtils.setVisible(binding.flPodcastEpisodeContainer, false)
        updateBottomSheet()
    }

    private fun scrollToTop() {
        binding.sectionList.scrollToPosition(0)
        // Setting the state triggers the callback's collapse handling and swipe update when the
        // state actually changes.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun updateBottomSheetState(state: Int) {
        bottomSheetBehavior?.state = state
        // Clears the background at once, matching what the callback does on STATE_EXPANDED.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.listContainer?.background?.alpha = 0
        }
    }

    /**
     * Example with spacing 8 and endReduction 4 over three items: item 0 gets left 8 and right 4,
     * item 1 gets left 0 and right 4, and item 2, the last, gets right 8. A single item gets 8 on
     * both sides.
     */
    private inner class SpacingItemDecoration(
        private val spacing: Int,
        private val endReduction: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // For a view being removed this can be NO_POSITION (-1), which counts as a middle item
            // unless itemCount is 0.
            val position = parent.getChildAdapterPosition(view)
            val isLast = position == state.itemCount - 1
            outRect.top = 0
            if (isLast) {
                outRect.right = spacing
            } else {
                outRect.right = spacing - endReduction
            }
            if (position == 0) {
                outRect.left = spacing
            }
        }
    }
}
