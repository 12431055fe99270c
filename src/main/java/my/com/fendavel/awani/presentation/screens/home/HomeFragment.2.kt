package my.com.fendavel.awani.presentation.screens.home

import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.awanimiddleware.models.BreakingNews
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.WebStoryModel
import my.com.fendavel.awani.databinding.FragmentHomeBinding
import my.com.fendavel.awani.presentation.commons.adapters.home.HomeFeedAdapter
import my.com.fendavel.awani.presentation.commons.adapters.home.HomeHeroStoryAdapter
import my.com.fendavel.awani.presentation.commons.adapters.home.HomeTrendingTopicAdapter
import my.com.fendavel.awani.presentation.commons.adapters.home.HomeWebStoryAdapter
import my.com.fendavel.awani.presentation.commons.adapters.home.NewsTagAdapter
import my.com.fendavel.awani.presentation.commons.utilities.AutoPlaybackChecker
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.commons.views.GridLayoutManagerWrapper
import my.com.fendavel.awani.presentation.commons.views.LinearLayoutManagerWrapper
import my.com.fendavel.awani.presentation.screens.base.video.BaseVideoFragment
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerFragment
import my.com.fendavel.player.view.PlayerView

class HomeFragment : BaseVideoFragment<HomeViewModel, FragmentHomeBinding>() {

    companion object

    private var newsTagAdapter: NewsTagAdapter? = null
    private var feedAdapter: HomeFeedAdapter? = null
    private var trendingTopicAdapter: HomeTrendingTopicAdapter? = null
    private var webStoryAdapter: HomeWebStoryAdapter? = null
    private var heroStoryAdapter: HomeHeroStoryAdapter? = null
    private var loadMoreListener: EndlessScrollListener? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private val refreshSubject2: PublishSubject<Unit> = PublishSubject.create()
    private val sheetStateSubject: PublishSubject<Int> = PublishSubject.create()

    private var playerView: PlayerView? = null

    /**
     * A value of -1 means no item is selected. These three values are handed to HomeFeedAdapter
     * when the feed list is built.
     */
    private var selectedIndex: Int = -1
    private var firstFeedRange: Pair<Int, Int>? = null
    private var secondFeedRange: Pair<Int, Int>? = null

    /**
     * True only when resumed and the last fragment in the parent's fragment manager is
     * HomeContainerFragment. playVideo uses this to ignore requests while another screen is on
     * top.
     */
    override fun isActive(): Boolean {
        val isActive = (
                lifecycle.currentState === Lifecycle.State.RESUMED && parentFragment?.fragmentManager?.fragments?.lastOrNull() is HomeContainerFragment
                )

        Logger.log(TAG, "${HomeFragment::class.java.simpleName} isActive: $isActive")
        return isActive
    }

    private val layoutManager = LinearLayoutManager(context)
    var scrollPosition = 0
        private set

    override fun inflateBinding(inflater: LayoutInflater): FragmentHomeBinding = FragmentHomeBinding.inflate(inflater)

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvent = object : HomeViewModel.HomeActions {
            override val startVideoPlayer: Observable<Pair<FeedModel, Boolean>>
                get() = feedAdapter?.videoPlayRequests()?.map { Pair(it, true) } ?: Observable.never()
            override val pressHeroStory: Observable<FeedModel>
                get() = heroStoryAdapter?.heroStoryClicks()?.map { it } ?: Observable.never()
            override val pressBreakingNews: Observable<Unit>
                get() = binding.rlHomeNewsBreakingNewsContainer.throttledClicks()
            override val pressTrendingTopicItem: Observable<TrendingTopicModel>
                get() = trendingTopicAdapter?.topicClicks()?.map { it } ?: Observable.never()
            override val loadMore: Observable<Unit>
                get() = refreshSubject2
            override val swipeRefresh: Observable<Unit>
                get() = swipeRefreshes
            override val pageChanges: Observable<Int>
                get() = feedAdapter?.pageChanges() ?: Observable.never()
            override val reload: Observable<Unit>
                get() = reloadRequests
            override val playMedia: Observable<PlayableMedia>
                get() = playMediaRequests
            // itemClicks pairs an item with an action code; only share actions pass and the item
            // is cast to FeedModel.
            override val pressShareButton: Observable<FeedModel>
                get() = feedAdapter?.itemClicks()
                        ?.filter { it.second == HomeFeedAdapter.ACTION_SHARE }
                        ?.map { it.first as FeedModel } ?: Observable.never()
            override val visibilityChanged: Observable<Boolean>
                get() = visibilityChanges
            override val pressWebStoryItem: Observable<WebStoryModel>
                get() = webStoryAdapter?.webStoryClicks()?.map { it } ?: Observable.never()
            // buffer(2) emits non-overlapping pairs, so states A,B,C,D are compared as (A,B) and
            // (C,D) only. A change between B and C is not seen. Each pair that differs emits one
            // Unit, and an equal pair emits nothing.
            override val playAudio: Observable<Unit>
                get() = playerStateChanged.buffer(2)
                        .filter { it[0] != it[1] }
                        .map { Unit }
            override val itemRangeChanges: Observable<Pair<Int, Int>>
                get() = visibleItemRange
            override val fullscreenToggles: Observable<Boolean>
                get() = feedAdapter?.fullscreenToggles() ?: Observable.never()
            override val pressRetryFeed: Observable<Unit>
                get() = binding.ivRetryFeedButton.throttledClicks()
            // Non-NewsTagModel items are dropped before the cast.
            override val pressNewsTag: Observable<NewsTagModel>
                get() = newsTagAdapter?.itemClicks()
                        ?.filter { it.first is NewsTagModel }
                        ?.map { it.first as NewsTagModel } ?: Observable.never()
            override val bottomSheetStateChanges: Observable<Int>
                get() = sheetStateSubject
            override val pressCrossPromo: Observable<Unit>
                get() = binding.header.ivHeaderMainCrossPromo.throttledClicks()
            override val pressSearch: Observable<Unit>
                get() = binding.header.ivHeaderMainSearch.throttledClicks()
            override val pressBookmarkButton: Observable<FeedModel>
                get() = feedAdapter?.itemClicks()
                        ?.filter { it.second == HomeFeedAdapter.ACTION_BOOKMARK }
                        ?.map { it.first as FeedModel } ?: Observable.never()
            override val pressPrayerTimes: Observable<Unit>
                get() = binding.header.ivHeaderMainPrayerTimes.throttledClicks()
            override val feedPlaybacks: Observable<FeedModel>
                get() = feedAdapter?.playbackRequests() ?: Observable.never()
            override val pressHomeFeed: Observable<FeedModel>
                get() = feedAdapter?.itemClicks()
                        ?.filter { it.second == HomeFeedAdapter.ACTION_OPEN }
                        ?.map { it.first as FeedModel } ?: Observable.never()
        }
        // The subscription lives until disposeBag is cleared.
        viewModel?.setViewEvent(viewEvent)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        setupNewsTagList()
        setupFeedList()
        setupBottomSheet()

        setupSwipeRefresh(binding.swlHomeSwipeToRefresh)
    }

    /**
     * Adapters are dropped so later emissions through ?. become no-ops. The sheet callback is
     * removed before the behaviour reference is cleared, since it touches binding.
     */
    override fun onDestroyView() {
        newsTagAdapter = null
        feedAdapter = null
        trendingTopicAdapter = null
        webStoryAdapter = null
        heroStoryAdapter = null
        loadMoreListener = null
        bottomSheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        bottomSheetBehavior = null
        super.onDestroyView()
    }

    /**
     * Only settled states (collapsed or expanded) are reported, never dragging or settling, so the
     * view model holds a restorable state.
     */
    override fun onPause() {
        super.onPause()
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state?.let { sheetStateSubject.onNext(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // scrollPosition is restored only while the sheet is expanded, because a collapsed sheet
        // keeps the list at the top.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.feedsList.scrollToPosition(scrollPosition)
        }
        updateSwipeRefreshEnabled()
    }

    override fun onStop() {
        super.onStop()
        // Playback does not continue while the fragment is not visible.
        player?.stop()
    }

    override fun bindViewData() {
        super.bindViewData()

        // Without a view model nothing is bound.
        viewModel ?: return
        val viewData = viewModel!!.viewData

        viewData.events.subscribe({
            handleEvent(it)
        }, {}).disposedBy(disposeBag)
        viewData.scrollToTop.subscribe({
            binding.feedsList.scrollToPosition(0)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }, {}).disposedBy(disposeBag)
        viewData.advertisement.subscribe({
            feedAdapter?.setAdvertisement(it)
        }, {}).disposedBy(disposeBag)
        // Refreshing shows the loader and hides both the list and the error. When refreshing ends
        // only the loader is hidden; newsTags or newsTagsError decide what shows next.
        viewData.isRefreshing.subscribe({
            UiUtils.setVisible(binding.pbHomeNewsTagsLoader, it)
            if (it) {
                UiUtils.setVisible(binding.rvHomeNewsTagsList, !it)
                UiUtils.setVisible(binding.tvHomeNewsTagsError, !it)
                refreshBottomSheetLayout()
            }
        }, {}).disposedBy(disposeBag)
        viewData.newsTags.subscribe({
            UiUtils.setVisible(binding.rvHomeNewsTagsList, true)
            newsTagAdapter?.setItems(it)
            val selectedPos = it.indexOfFirst { newsTag -> newsTag.selected == true }
            binding.rvHomeNewsTagsList.scrollToPosition(selectedPos)
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.newsTagsError.subscribe({
            UiUtils.setVisible(binding.tvHomeNewsTagsError, true)
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.newsTag.subscribe({
            newsTagAdapter?.setSelectedTag(it)
        }, {}).disposedBy(disposeBag)
        // The scroll is deferred with runAfterDelay, and -1 means no tag is selected.
        viewData.selectedNewsTagIndex.subscribe({ selectedIndex ->
            runAfterDelay {
                if (selectedIndex != -1) {
                    binding.rvHomeNewsTagsList.smoothScrollToPosition(selectedIndex)
                }
            }
        }, {}).disposedBy(disposeBag)
        // Identical lists are skipped. After new items the load-more state is reset so the end
        // threshold can trigger again.
        viewData.feedList.distinctUntilChanged().subscribe({ feedList ->
            feedAdapter?.setItems(feedList)
            loadMoreListener?.resetState()
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.feedModel.subscribe({ feed ->
            feedAdapter?.updateItem(feed)
        }, {}).disposedBy(disposeBag)
        viewData.isLoading.subscribe({ isLoading ->
            feedAdapter?.setLoading(isLoading)
            // The swipe spinner is cleared only when loading ends and never started from here.
            if (!isLoading) {
                binding.swlHomeSwipeToRefresh.isRefreshing = false
            }
        }, {}).disposedBy(disposeBag)
        viewData.isFeedEmpty.subscribe({ isFeedEmpty ->
            loadMoreListener?.resetState()
            refreshBottomSheetLayout()
            UiUtils.setVisible(binding.rlHomeNoFeed, isFeedEmpty)
        }, {}).disposedBy(disposeBag)
        viewData.isOffline.subscribe({ isOffline ->
            UiUtils.setVisible(binding.rlHomeRetryFeed, isOffline)
            loadMoreListener?.resetState()
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.bottomSheetState.subscribe({ sheetState ->
            bottomSheetBehavior?.state = sheetState
            if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
                // This matches the alpha onSlide reaches at offset 1, in case the state is set
                // without a slide callback.
                binding.bottomSheetBackground.background?.alpha = 0
            }
        }, {}).disposedBy(disposeBag)
        viewData.playableMedia.subscribe({
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.isMuted.subscribe({
            feedAdapter?.setMuted(it)
        }, {}).disposedBy(disposeBag)
        viewData.isPlayerMuted.subscribe({
            player?.setMute(it)
        }, {}).disposedBy(disposeBag)
        // Entering fullscreen plays, and leaving it pauses.
        viewData.isFullscreen.subscribe({ isFullscreen ->
            if (!isFullscreen) {
                rootActivity?.getPlayerManager()?.pause()
            } else {
                rootActivity?.getPlayerManager()?.play()
            }
        }, {}).disposedBy(disposeBag)
        // Requests arrive only once a player view exists. A reload stops the player, reattaches it
        // to playerView and loads the new url; otherwise the current media resumes.
        viewData.playVideo
                .filter { playerView != null }
                .subscribe({ (url, isLive, shouldReload) ->
                    if (!isActive()) {
                        return@subscribe
                    }
                    if (shouldReload) {
                        player?.stop()
                        player?.changePlayer(playerView, true)
                        player?.load(url, null, null, null, isLive, false)
                    } else {
                        player?.play()
                    }
                }, {}).disposedBy(disposeBag)
        viewData.stopVideo.subscribe({
            player?.stop()
        }, {}).disposedBy(disposeBag)
        viewData.notificationsPresent.subscribe({ }, {}).disposedBy(disposeBag)
        // Switching to LIST replaces the grid manager and swaps the decoration at index 0. That is
        // the GridSpacingDecoration added first in setupFeedList. Other feed types only update the
        // adapter.
        viewData.feedType.subscribe({
            if (it == FeedType.LIST) {
                binding.feedsList.layoutManager = LinearLayoutManagerWrapper(context)
                binding.feedsList.removeItemDecoration(binding.feedsList.getItemDecorationAt(0))
                binding.feedsList.addItemDecoration(ListDividerDecoration(resources.getDimensionPixelSize(R.dimen.home_listfeed_divider_height)))
                // The scroll listener is built around a layout manager, so the new manager needs
                // its own listener.
                attachScrollListener(binding.feedsList.layoutManager!!)
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.feedsList.scrollToPosition(scrollPosition)
                }
            }
            feedAdapter?.setFeedType(it)
        }, {}).disposedBy(disposeBag)
        viewData.headerImage.distinctUntilChanged().subscribe({
            ImageLoaderProvider.getImageLoader().loadSimple(it, binding.header.ivHeaderMainImage)
            binding.header.ivHeaderMainImage.contentDescription = "beritaHeaderTitle"
        }, {}).disposedBy(disposeBag)
        viewData.autoPlaybackCondition.subscribe({
            // When auto-play is not allowed, the player is detached from any view.
            feedAdapter?.setAutoPlayEnabled(AutoPlaybackChecker.isPlaybackAllowed(activity!!, it))
            if (feedAdapter?.isAutoPlayEnabled() != true) {
                player?.changePlayer(null, true)
            }
        }, {}).disposedBy(disposeBag)
        viewData.trendingTopics.subscribe({
            trendingTopicAdapter?.setItems(it)
        }, {}).disposedBy(disposeBag)
        viewData.webStories.subscribe({
            webStoryAdapter?.setItems(it)
            // An empty web story list resets the feed adapter's own scroll listener.
            if (it.isEmpty()) {
                feedAdapter?.getScrollListener()?.resetState()
            }
        }, {}).disposedBy(disposeBag)
        viewData.title.subscribe({
            feedAdapter?.setTitle(it)
        }, {}).disposedBy(disposeBag)
        viewData.webStoryTitle.subscribe({
            webStoryAdapter?.setTitle(it)
        }, {}).disposedBy(disposeBag)
        viewData.breakingNewsFeed.distinctUntilChanged().subscribe({
            bindBreakingNews(it as BreakingNews)
        }, {}).disposedBy(disposeBag)
        viewData.layoutRefresh.subscribe({
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.alertDialog.subscribe({
            showAlertDialog(it)
        }, {
            Logger.log(javaClass.simpleName, it.message.toString())
        }).disposedBy(disposeBag)
        viewData.crossPromo.subscribe({
            UiUtils.setVisible(binding.header.ivHeaderMainCrossPromo, it)
        }, {}).disposedBy(disposeBag)
        viewData.crossPromoPlay.subscribe({
            player?.changePlayer(playerView)
        }, {}).disposedBy(disposeBag)
        viewData.prayerTimes.subscribe({
            UiUtils.setVisible(binding.header.ivHeaderMainPrayerTimes, it)
        }, {}).disposedBy(disposeBag)
        viewData.mutableFeed.subscribe({
            heroStoryAdapter?.setItems(it)
        }, {}).disposedBy(disposeBag)
        viewData.replayVideo.subscribe({
            if (feedAdapter?.isAutoPlayEnabled() == true) {
                player?.changePlayer(playerView)
                player?.seekTo(0L)
                player?.play()
            }
        }, {}).disposedBy(disposeBag)
    }

    private fun attachScrollListener(layoutManager: RecyclerView.LayoutManager) {
        loadMoreListener = ScrollListener(layoutManager, this)
        loadMoreListener?.run { binding.feedsList.addOnScrollListener(this) }
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        refreshBottomSheetLayout()
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            // A drag with no feed data snaps the sheet back to collapsed, so the sheet cannot be
            // opened over an empty feed. On collapse the list returns to the top.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {

                        if (feedAdapter?.getDataCount() == 0) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {

                        binding.feedsList.scrollToPosition(0)
                    }
                }
                // Runs on every state change so swipe-to-refresh is enabled only while the sheet
                // is collapsed.
                updateSwipeRefreshEnabled()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Alpha fades as the sheet opens. Offset 0 (collapsed) gives 255, 0.5 gives 127,
                // and 1 (expanded) gives 0.
                binding.bottomSheetBackground.background?.alpha = ((1 - slideOffset) * 255).toInt()
            }
        }
        // The callback is kept in a field so onDestroyView can remove it before the view goes
        // away.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback!!)
    }

    private fun setupNewsTagList() {
        binding.rvHomeNewsTagsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        newsTagAdapter = NewsTagAdapter(emptyList(), context)
        binding.rvHomeNewsTagsList.adapter = newsTagAdapter

        binding.rvHomeNewsTagsList.addItemDecoration(NewsTagSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_s)))
        (binding.rvHomeNewsTagsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Removing the animator also drops change animations, so tag selection updates without
        // flicker.
        binding.rvHomeNewsTagsList.itemAnimator = null

    }

    private fun setupFeedList() {
        // The grid has two spans; the lookup below decides which items share a row.
        binding.feedsList.layoutManager = GridLayoutManagerWrapper(context, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // items of view type 101 take one span, so two of them share a row
                    return if (feedAdapter?.getItemViewType(position) == 101) 1 else 2
                }
            }
        }

        binding.feedsList.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.home_gridfeed_divider_height)))

        attachScrollListener(binding.feedsList.layoutManager!!)

        /* Setup main feed list */
        feedAdapter = HomeFeedAdapter(emptyList(), context, selectedIndex, firstFeedRange, secondFeedRange, player!!)
        feedAdapter?.setHasStableIds(true)

        /* Setup trending topic list */
        trendingTopicAdapter = HomeTrendingTopicAdapter(emptyList(), context)
        trendingTopicAdapter?.setHasStableIds(true)
        feedAdapter?.setTrendingTopicAdapter(trendingTopicAdapter!!)

        /* Setup web story list */
        webStoryAdapter = HomeWebStoryAdapter(emptyList(), context)
        webStoryAdapter?.setHasStableIds(true)
        feedAdapter?.setWebStoryAdapter(webStoryAdapter!!)

        /* Setup hero story feed list */
        heroStoryAdapter = HomeHeroStoryAdapter(activity!!, emptyList())
        heroStoryAdapter?.setHasStableIds(true)
        feedAdapter?.setHeroStoryAdapter(heroStoryAdapter!!)

        // An adapter already on the list is kept.
        if (binding.feedsList.adapter == null) {
            binding.feedsList.adapter = feedAdapter
        }

        (binding.feedsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Nested scrolling lets scrolling the feed drive the BottomSheetBehavior around it.
        ViewCompat.setNestedScrollingEnabled(binding.feedsList, true)
    }

    private fun updateSwipeRefreshEnabled() {
        // Pulling to refresh is allowed only with the sheet collapsed, so it does not compete with
        // scrolling the expanded feed.
        binding.swlHomeSwipeToRefresh.isEnabled = bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Only view type 101, the half-width grid cell, gets offsets; every other type gets none. The
     * left column takes the divider on its right and the right column on its left, so two cells
     * sit 2 × divider width apart.
     */
    private inner class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
            // This assumes the list's adapter is a HomeFeedAdapter.
            val feedAdapter = recyclerView.adapter as HomeFeedAdapter

            val adapterPosition = recyclerView.getChildLayoutPosition(view)
            val viewType = feedAdapter.getItemViewType(adapterPosition)
            if (viewType == 101) {
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                val dividerWidth = resources.getDimensionPixelSize(R.dimen.home_gridfeed_divider_width)
                if (layoutParams.spanIndex == 0) {
                    outRect.left = 0
                    outRect.right = dividerWidth
                } else {
                    outRect.left = dividerWidth
                    outRect.right = 0
                }
                outRect.top = spacing
                // The spacing passed in is home_gridfeed_divider_height, so the bottom offset is 0
                // and only the top spacing separates rows.
                outRect.bottom = spacing - resources.getDimensionPixelSize(R.dimen.home_gridfeed_divider_height)
            }
        }
    }

    private inner class ListDividerDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
            val feedAdapter = recyclerView.adapter as HomeFeedAdapter

            val adapterPosition = recyclerView.getChildLayoutPosition(view)
            val viewType = feedAdapter.getItemViewType(adapterPosition)
            // view types 105 and 108 get no divider spacing
            if (viewType == 105 || viewType == 108) {
                return
            }
            outRect.top = spacing
            // The bottom offset is spacing minus margin_s. For example, spacing 16px and margin_s
            // 8px give top 16px and bottom 8px.
            outRect.bottom = spacing - resources.getDimensionPixelSize(R.dimen.margin_s)
        }
    }

    /**
     * Only the first and last tag get outer spacing, inset from the list edges; a single tag gets
     * both.
     */
    private inner class NewsTagSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == state.itemCount - 1) {
                outRect.right = spacing
            }

            if (position == 0) {
                outRect.left = spacing
            }
        }
    }

    /**
     * This does nothing until setupBottomSheet has created the behaviour. It is called after
     * anything that changes the content laid out around the sheet.
     */
    private fun refreshBottomSheetLayout() {
        bottomSheetBehavior?.let {
            setupBottomSheetLayout(binding.bottomSheetHeader, binding.homeRoot, binding.bottomSheet, it)
        }
    }

    private fun bindBreakingNews(breakingNews: BreakingNews) {
        binding.breakingNewsTitle.text = breakingNews.captionWebTitle
        binding.breakingNewsCaption.text = breakingNews.caption
        // Color.parseColor throws on a string it cannot parse, for example one missing the leading
        // '#'.
        binding.rlHomeNewsBreakingNewsContainer.setBackgroundColor(Color.parseColor(breakingNews.bgColor))
        binding.rlHomeNewsBreakingNewsContainer.visibility = View.VISIBLE
        refreshBottomSheetLayout()
    }
}
