/*
 * Drives the home screen: a header, a horizontal news tag strip, a breaking news banner and a
 * paged feed list inside a bottom sheet, with inline video played through the shared player.
 * setViewModelViewEvent hands the view model one object whose getters turn adapter subjects,
 * button clicks and local subjects into input streams. bindViewData subscribes to each view model
 * output and pushes it into the adapters, views, sheet and player, with every subscription
 * released through disposeBag. Several mapper objects write into fragment fields (scrollPosition,
 * the two feed ranges, playerView) as events pass, so these fields always hold the last press and
 * are read later by playback and by adapter setup. Adapter getters yield Observable.never() while
 * their adapter is null, so the adapters must exist before the view model reads those getters.
 */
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
import io.reactivex.functions.Consumer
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

/**
 * Adapters and bottom sheet objects live only between setupViews and onDestroyView, while the
 * selection, range and scroll fields below outlive the view and are handed to the feed adapter
 * each time it is rebuilt.
 */
class HomeFragment : BaseVideoFragment<HomeViewModel, FragmentHomeBinding>() {

    companion object

    /**
     * All adapters are nullable because onDestroyView clears them, and every use goes through a
     * safe call, so stream events arriving after that are dropped.
     */
    private var newsTagAdapter: NewsTagAdapter? = null
    private var feedAdapter: HomeFeedAdapter? = null
    private var trendingTopicAdapter: HomeTrendingTopicAdapter? = null
    private var webStoryAdapter: HomeWebStoryAdapter? = null
    private var heroStoryAdapter: HomeHeroStoryAdapter? = null
    /**
     * Replaced by attachScrollListener whenever the feed layout manager changes; its paging state
     * is reset on each new feed list, empty state and offline state.
     */
    private var loadMoreListener: EndlessScrollListener? = null
    /**
     * The callback is kept so onDestroyView can remove exactly the instance that setupBottomSheet
     * added.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Receives the sheet state only from onPause, and only for the collapsed or expanded state; it
     * backs bottomSheetStateChanges.
     */
    private val sheetStateSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * First and last visible feed positions, sent by the scroll listener when scrolling settles.
     */
    private val visibleItemRange: PublishSubject<Pair<Int, Int>> = PublishSubject.create()

    /**
     * Fed by ScrollListener through delayUI when the end of the feed is reached, and exposed to
     * the view model as loadMore.
     */
    private val loadMoreSubject: PublishSubject<Unit> = PublishSubject.create()

    // Assigned by the scroll listener once the end of the feed is reached
    private var loadMoreAction: Consumer<Long>? = null

    /**
     * Most visible feed position from the last idle scroll state, written by ScrollListener; it
     * stays -1 until scrolling first settles.
     */
    private var lastVisiblePosition: Int = -1

    /**
     * A value of -1 means no item is selected. This value and the two feed ranges below are
     * handed to HomeFeedAdapter when the feed list is built.
     */
    private var selectedIndex: Int = -1

    /**
     * Set by PressHeroStoryMapper to the position carried with each hero story press; onResume and
     * a switch to list layout scroll back to it, but only while the sheet is expanded.
     */
    internal var scrollPosition: Int = -1
    /**
     * Replaced by TrendingTopicMapper with the range carried by each trending topic press.
     */
    internal var firstFeedRange = -1 to 0
    /**
     * Replaced by WebStoryMapper with the range carried by each web story press.
     */
    internal var secondFeedRange = -1 to 0
    /**
     * Set by VideoPlayerMapper from each startVideoPlayer event; playVideo requests are dropped
     * while it is null, and replay and cross promo attach the player to it.
     */
    internal var playerView: PlayerView? = null

    /**
     * True only while resumed and the parent's fragment manager lists a HomeContainerFragment as
     * its last fragment; a null parent, manager or empty list yields null, which fails the type
     * check, so the result is false.
     */
    override fun isActive(): Boolean {
        val isActive = (
                lifecycle.currentState === Lifecycle.State.RESUMED && parentFragment?.fragmentManager?.fragments?.lastOrNull() is HomeContainerFragment
                )

        Logger.log(TAG, "${HomeFragment::class.java.simpleName} isActive: $isActive")
        return isActive
    }

    private val layoutManager = LinearLayoutManager(context)

    override fun inflateBinding(inflater: LayoutInflater): FragmentHomeBinding = FragmentHomeBinding.inflate(inflater)

    /**
     * Each getter is evaluated when the view model reads it, so one whose adapter is still null
     * gives Observable.never() and that input never fires.
     */
    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvent = object : HomeViewModel.HomeActions {
            // VideoPlayerMapper stores the PlayerView as playerView before the feed item and flag
            // reach the view model, so playVideo can attach to it.
            override val startVideoPlayer: Observable<Pair<FeedModel, Boolean>>
                get() = feedAdapter?.playerChanges?.map { VideoPlayerMapper(this@HomeFragment)(it) } ?: Observable.never()
            // PressHeroStoryMapper records the pressed position in scrollPosition before the story
            // is passed on.
            override val pressHeroStory: Observable<FeedModel>
                get() = heroStoryAdapter?.storySubject?.map { PressHeroStoryMapper(this@HomeFragment)(it) } ?: Observable.never()
            override val pressBreakingNews: Observable<Unit>
                get() = binding.breakingNewsContainer.throttledClicks()
            // TrendingTopicMapper replaces firstFeedRange with the range that came with the press.
            override val pressTrendingTopicItem: Observable<TrendingTopicModel>
                get() = trendingTopicAdapter?.itemSubject?.map { TrendingTopicMapper(this@HomeFragment)(it) } ?: Observable.never()
            override val loadMore: Observable<Unit>
                get() = loadMoreSubject
            override val swipeRefresh: Observable<Unit>
                get() = refreshSubjectValue
            override val pageChanges: Observable<Int>
                get() = feedAdapter?.positionChanges ?: Observable.never()
            override val reload: Observable<Unit>
                get() = activityEvents
            override val playMedia: Observable<PlayableMedia>
                get() = getPlayableMediaStream()
            // Feed row events carry an event tag; only share events pass.
            override val pressShareButton: Observable<FeedModel>
                get() = feedAdapter?.getViewEvents()
                        ?.filter { ShareClickFilter(it) }
                        ?.map { ShareFeedMapper(it) } ?: Observable.never()
            override val visibilityChanged: Observable<Boolean>
                get() = userVisibleHintSubject_
            // WebStoryMapper replaces secondFeedRange with the range that came with the press.
            override val pressWebStoryItem: Observable<WebStoryModel>
                get() = webStoryAdapter?.itemSubject?.map { WebStoryMapper(this@HomeFragment)(it) } ?: Observable.never()
            // buffer(2, 1) emits overlapping pairs, so states A,B,C are compared as (A,B) and
            // (B,C). Each pair that changes to PLAYING emits one Unit, and any other pair emits
            // nothing.
            override val playAudio: Observable<Unit>
                get() = playerStateChanged.map { if (it) "PLAYING" else "PAUSED" }.buffer(2, 1)
                        .filter { PlayAudioFilter(it) }
                        .map { PlayAudioCallback(it) }
            // Sent only when scrolling settles, so a fling yields one range at its end rather than
            // one per frame.
            override val itemRangeChanges: Observable<Pair<Int, Int>>
                get() = visibleItemRange
            override val fullscreenToggles: Observable<Boolean>
                get() = feedAdapter?.volumeToggleChanges ?: Observable.never()
            override val pressRetryFeed: Observable<Unit>
                get() = binding.retryFeedButton.throttledClicks()
            // Only CLICK events of the tag strip pass.
            override val pressNewsTag: Observable<NewsTagModel>
                get() = newsTagAdapter?.getViewEvents()
                        ?.filter { NewsTagClickFilter(it) }
                        ?.map { NewsTagItemMapper(it) } ?: Observable.never()
            // Only onPause feeds this, so the view model hears the state the sheet held when the
            // screen was left.
            override val bottomSheetStateChanges: Observable<Int>
                get() = sheetStateSubject
            override val pressCrossPromo: Observable<Unit>
                get() = binding.headerMain.ivHeaderMainCrossPromo.throttledClicks()
            override val pressSearch: Observable<Unit>
                get() = binding.headerMain.ivHeaderMainSearch.throttledClicks()
            // Bookmark, share and feed presses all come from the one adapter event stream, split
            // by event tag through the filter objects.
            override val pressBookmarkButton: Observable<FeedModel>
                get() = feedAdapter?.getViewEvents()
                        ?.filter { BookmarkClickFilter(it) }
                        ?.map { BookmarkFeedMapper(it) } ?: Observable.never()
            override val pressPrayerTimes: Observable<Unit>
                get() = binding.headerMain.ivHeaderMainPrayerTimes.throttledClicks()
            override val feedPlaybacks: Observable<FeedModel>
                get() = feedAdapter?.clickChanges ?: Observable.never()
            override val pressHomeFeed: Observable<FeedModel>
                get() = feedAdapter?.getViewEvents()
                        ?.filter { HomeFeedClickFilter(it) }
                        ?.map { HomeFeedItemMapper(it) } ?: Observable.never()
        }
        // The disposable joins disposeBag; with a null viewModel nothing is wired.
        viewModel?.setViewEvent(viewEvent)?.disposedBy(disposeBag)
    }

    /**
     * setupFeedList passes player with !!, so the player must exist before this runs;
     * setupBottomSheet comes last and measures the sheet once the lists are in place.
     */
    override fun setupViews() {
        super.setupViews()
        setupNewsTagList()
        setupFeedList()
        setupBottomSheet()

        setRefreshListener(binding.swipeRefresh)
    }

    /**
     * References are dropped before the base class tears the view down, and the sheet callback is
     * removed so the behavior no longer calls into this fragment.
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
     * A pause during dragging or settling reports nothing, since only the two settled states are
     * sent.
     */
    override fun onPause() {
        super.onPause()
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state?.let { sheetStateSubject.onNext(it) }
        }
    }

    /**
     * The hero story scroll position is restored only while the sheet is expanded, then swipe
     * refresh is matched to the sheet state.
     */
    override fun onResume() {
        super.onResume()
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.feedsList.scrollToPosition(scrollPosition)
        }
        updateSwipeRefreshEnabled()
    }

    override fun onStop() {
        super.onStop()
        player?.stop()
    }

    /**
     * Every subscription has an error handler, so a failing output stream ends only its own
     * subscription instead of crashing; the method returns early when viewModel is null.
     */
    override fun bindViewData() {
        super.bindViewData()

        viewModel ?: return
        val viewData = viewModel!!.viewData

        viewData.events.subscribe({
            showInterstitialAds(it)
        }, {}).disposedBy(disposeBag)
        // Jumps to the top and collapses the sheet; reaching the collapsed state also triggers the
        // callback's own scroll to position 0.
        viewData.scrollToTop.subscribe({
            binding.feedsList.scrollToPosition(0)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }, {}).disposedBy(disposeBag)
        viewData.advertisement.subscribe({
            feedAdapter?.advertisementItem = it
        }, {}).disposedBy(disposeBag)
        // The loader follows the flag, but the tag list and error text are hidden only when
        // refreshing starts; newsTags or newsTagsError shows one of them again.
        viewData.isRefreshing.subscribe({
            UiUtils.setVisible(binding.newsTagsLoader, it)
            if (it) {
                UiUtils.setVisible(binding.newsTagsList, !it)
                UiUtils.setVisible(binding.newsTagsErrorText, !it)
                refreshBottomSheetLayout()
            }
        }, {}).disposedBy(disposeBag)
        // indexOfFirst gives the first selected tag, e.g. tags a, b (selected), c scroll to
        // position 1; with no selected tag it gives -1.
        viewData.newsTags.subscribe({
            UiUtils.setVisible(binding.newsTagsList, true)
            newsTagAdapter?.updateItems(it)
            val selectedPos = it.indexOfFirst { newsTag -> newsTag.selected == true }
            binding.newsTagsList.scrollToPosition(selectedPos)
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.newsTagsError.subscribe({
            UiUtils.setVisible(binding.newsTagsErrorText, true)
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        // Every row is rebound, so the tag selected before shows as unselected again.
        viewData.newsTag.subscribe({
            newsTagAdapter?.notifyDataSetChanged()
        }, {}).disposedBy(disposeBag)
        // The scroll is deferred with delayUI, and -1 means no tag is selected.
        viewData.selectedNewsTagIndex.subscribe({ selectedIndex ->
            delayUI(Consumer {
                if (selectedIndex != -1) {
                    binding.newsTagsList.smoothScrollToPosition(selectedIndex)
                }
            })
        }, {}).disposedBy(disposeBag)
        // A list equal to the previous one is skipped; a new list resets the endless scroll state
        // so paging can fire again, then the sheet layout is refreshed.
        viewData.feedList.distinctUntilChanged().subscribe({ feedList ->
            feedAdapter?.updateItems(feedList)
            loadMoreListener?.resetState()
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        viewData.feedModel.subscribe({ feed ->
            feedAdapter?.refreshItem(feed)
        }, {}).disposedBy(disposeBag)
        // The loading footer follows the flag, and only the end of loading stops the
        // pull-to-refresh spinner, so a swipe refresh shows until loading finishes.
        viewData.isLoading.subscribe({ isLoading ->
            feedAdapter?.updateLoadingMore(isLoading)
            if (!isLoading) {
                binding.swipeRefresh.isRefreshing = false
            }
        }, {}).disposedBy(disposeBag)
        // Empty and offline states both reset paging, so a later list can trigger load more again
        // from its end.
        viewData.isFeedEmpty.subscribe({ isFeedEmpty ->
            loadMoreListener?.resetState()
            refreshBottomSheetLayout()
            UiUtils.setVisible(binding.noFeedContainer, isFeedEmpty)
        }, {}).disposedBy(disposeBag)
        viewData.isOffline.subscribe({ isOffline ->
            UiUtils.setVisible(binding.retryFeedContainer, isOffline)
            loadMoreListener?.resetState()
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        // On expand the background is made transparent at once, the same alpha onSlide gives at
        // offset 1.
        viewData.bottomSheetState.subscribe({ sheetState ->
            bottomSheetBehavior?.state = sheetState
            if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
                binding.bottomSheetBackground.background?.alpha = 0
            }
        }, {}).disposedBy(disposeBag)
        viewData.playableMedia.subscribe({
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        // isMuted updates the adapter's mute display, while isPlayerMuted below mutes the player
        // itself.
        viewData.isMuted.subscribe({
            feedAdapter?.updateMuted(it)
        }, {}).disposedBy(disposeBag)
        viewData.isPlayerMuted.subscribe({
            player?.setMuted(it)
        }, {}).disposedBy(disposeBag)
        // Entering fullscreen resumes the player and leaving it pauses the player.
        viewData.isFullscreen.subscribe({ isFullscreen ->
            if (!isFullscreen) {
                player?.pause()
            } else {
                player?.play()
            }
        }, {}).disposedBy(disposeBag)
        // Requests arrive only once a player view exists. A reload stops the player, reattaches it
        // to playerView and plays the new url; otherwise the current media resumes.
        viewData.playVideo
                .filter { playerView != null }
                .subscribe({ (url, _, shouldReload) ->
                    if (!isActive()) {
                        // A request that arrives while the screen is not active is dropped, not
                        // queued.
                        return@subscribe
                    }
                    if (shouldReload) {
                        player?.stop()
                        player?.changePlayer(playerView, true)
                        player?.playVideo(url, null, null, null, true, null)
                    } else {
                        player?.play()
                    }
                }, {}).disposedBy(disposeBag)
        viewData.stopVideo.subscribe({
            player?.stop()
        }, {}).disposedBy(disposeBag)
        viewData.notificationsPresent.subscribe({ }, {}).disposedBy(disposeBag)
        // Only a switch to LIST rebuilds the layout; any other type keeps the current manager and
        // decorations, and the adapter receives the type in both cases.
        viewData.feedType.subscribe({
            if (it == FeedType.LIST) {
                binding.feedsList.layoutManager = LinearLayoutManagerWrapper(context)
                // Decoration 0 is the grid spacing added in setupFeedList the first time, and the
                // list divider on any later switch, so exactly one spacing decoration stays
                // attached.
                binding.feedsList.removeItemDecoration(binding.feedsList.getItemDecorationAt(0))
                binding.feedsList.addItemDecoration(ListDividerDecoration(resources.getDimensionPixelSize(R.dimen.home_listfeed_divider_height)))
                // The scroll listener is rebuilt because EndlessScrollListener is constructed with
                // a layout manager and the old one is gone.
                attachScrollListener(binding.feedsList.layoutManager!!)
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.feedsList.scrollToPosition(scrollPosition)
                }
            }
            feedAdapter?.feedType = it
        }, {}).disposedBy(disposeBag)
        // distinctUntilChanged avoids reloading the same header image.
        viewData.headerImage.distinctUntilChanged().subscribe({
            ImageLoaderProvider.getImageLoader().loadSimple(it, binding.headerMain.ivHeaderMainImage)
            binding.headerMain.ivHeaderMainImage.contentDescription = "beritaHeaderTitle"
        }, {}).disposedBy(disposeBag)
        // AutoPlaybackChecker decides volumeEnabled from the condition; when playback is not
        // allowed the player is given a null view, and replayVideo later does nothing.
        viewData.autoPlaybackCondition.subscribe({
            feedAdapter?.volumeEnabled = AutoPlaybackChecker.isPlaybackAllowed(activity!!, it)
            if (feedAdapter?.volumeEnabled != true) {
                player?.changePlayer(null, true)
            }
        }, {}).disposedBy(disposeBag)
        viewData.trendingTopics.subscribe({
            trendingTopicAdapter?.updateItems(it)
        }, {}).disposedBy(disposeBag)
        // An empty story list also resets the feed adapter's web story scroll listener so it can
        // page again when stories return.
        viewData.webStories.subscribe({
            webStoryAdapter?.updateItems(it)
            if (it.isEmpty()) {
                feedAdapter?.webStoryScrollListener?.resetState()
            }
        }, {}).disposedBy(disposeBag)
        viewData.title.subscribe({
            feedAdapter?.webStoriesTitle = it
        }, {}).disposedBy(disposeBag)
        viewData.webStoryTitle.subscribe({
            webStoryAdapter?.storiesLabel = it
        }, {}).disposedBy(disposeBag)
        // distinctUntilChanged skips rebinding a banner equal to the one shown.
        viewData.breakingNewsFeed.distinctUntilChanged().subscribe({
            bindBreakingNews(it as BreakingNews)
        }, {}).disposedBy(disposeBag)
        viewData.layoutRefresh.subscribe({
            refreshBottomSheetLayout()
        }, {}).disposedBy(disposeBag)
        // This is the one output whose errors are logged rather than ignored.
        viewData.alertDialog.subscribe({
            showAlertDialog(it)
        }, {
            Logger.log(javaClass.simpleName, it.message.toString())
        }).disposedBy(disposeBag)
        viewData.crossPromo.subscribe({
            UiUtils.setVisible(binding.headerMain.ivHeaderMainCrossPromo, it)
        }, {}).disposedBy(disposeBag)
        viewData.crossPromoPlay.subscribe({
            player?.changePlayer(playerView)
        }, {}).disposedBy(disposeBag)
        viewData.prayerTimes.subscribe({
            UiUtils.setVisible(binding.headerMain.ivHeaderMainPrayerTimes, it)
        }, {}).disposedBy(disposeBag)
        viewData.mutableFeed.subscribe({
            heroStoryAdapter?.updateItems(it)
        }, {}).disposedBy(disposeBag)
        // Replay restarts from 0 only while volumeEnabled is true, which autoPlaybackCondition
        // sets.
        viewData.replayVideo.subscribe({
            if (feedAdapter?.volumeEnabled == true) {
                player?.changePlayer(playerView)
                player?.seekTo(0L)
                player?.play()
            }
        }, {}).disposedBy(disposeBag)
    }

    /**
     * Removing the old listener first keeps a single paging listener on feedsList, and the new one
     * starts with fresh paging state.
     */
    private fun attachScrollListener(layoutManager: RecyclerView.LayoutManager) {
        loadMoreListener?.let { binding.feedsList.removeOnScrollListener(it) }
        loadMoreListener = ScrollListener(layoutManager, this)
        loadMoreListener?.run { binding.feedsList.addOnScrollListener(this) }
    }

    /**
     * The peek height is set once before the callback exists, so the first layout does not wait
     * for a state change.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        refreshBottomSheetLayout()
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // With an empty feed a drag snaps the sheet back to collapsed; a null adapter
                    // gives null rather than 0, so then the drag goes on.
                    BottomSheetBehavior.STATE_DRAGGING -> {

                        if (feedAdapter?.getSize() == 0) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                    // Collapsing always returns the list to its top, so the next open starts at
                    // the first item.
                    BottomSheetBehavior.STATE_COLLAPSED -> {

                        binding.feedsList.scrollToPosition(0)
                    }
                }
                // Runs after every state change, so pull-to-refresh is on exactly while the sheet
                // is collapsed.
                updateSwipeRefreshEnabled()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Alpha falls as the sheet opens: offset 0 gives 255, offset 0.5 gives 127 and
                // offset 1 gives 0.
                binding.bottomSheetBackground.background?.alpha = ((1 - slideOffset) * 255).toInt()
            }
        }
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback!!)
    }

    /**
     * Horizontal strip with outer padding only at its ends; change animations are switched off and
     * the animator is then removed, so tag updates redraw without animation.
     */
    private fun setupNewsTagList() {
        binding.newsTagsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        newsTagAdapter = NewsTagAdapter(emptyList(), context)
        binding.newsTagsList.adapter = newsTagAdapter

        binding.newsTagsList.addItemDecoration(NewsTagSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_s)))
        (binding.newsTagsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.newsTagsList.itemAnimator = null

    }

    private fun setupFeedList() {
        // Two columns: type 101 takes one span and any other type takes both, so two 101 items
        // share a row and the rest fill full rows.
        binding.feedsList.layoutManager = GridLayoutManagerWrapper(context, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // items of view type 101 take one span, so two of them share a row
                    return if (feedAdapter?.getItemViewType(position) == 101) 1 else 2
                }
            }
        }

        binding.feedsList.addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.home_gridfeed_divider_height)))

        // The listener is bound to the grid manager just set; a later switch to list layout
        // replaces it.
        attachScrollListener(binding.feedsList.layoutManager!!)

        /* Setup main feed list */
        feedAdapter = HomeFeedAdapter(emptyList(), context, selectedIndex, firstFeedRange, secondFeedRange, player!!)
        // The adapter just built takes selectedIndex and both feed ranges, which outlive the view,
        // and needs a non-null player because of the !!.
        feedAdapter?.setHasStableIds(true)

        /* Setup trending topic list */
        trendingTopicAdapter = HomeTrendingTopicAdapter(emptyList(), context)
        trendingTopicAdapter?.setHasStableIds(true)
        // The nested adapters are handed to the feed adapter, which hosts their rows; each !!
        // reads the value assigned just above it.
        feedAdapter?.trendingTopicAdapter = trendingTopicAdapter!!

        /* Setup web story list */
        webStoryAdapter = HomeWebStoryAdapter(emptyList(), context)
        webStoryAdapter?.setHasStableIds(true)
        feedAdapter?.webStoryAdapter = webStoryAdapter!!

        /* Setup hero story feed list */
        heroStoryAdapter = HomeHeroStoryAdapter(activity!!, emptyList())
        heroStoryAdapter?.setHasStableIds(true)
        feedAdapter?.heroStoryAdapter = heroStoryAdapter!!

        // An adapter already on the list is kept, and the new feed adapter is set only when the
        // list has none.
        if (binding.feedsList.adapter == null) {
            binding.feedsList.adapter = feedAdapter
        }

        (binding.feedsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Nested scrolling lets BottomSheetBehavior react to drags that start inside the feed
        // list.
        ViewCompat.setNestedScrollingEnabled(binding.feedsList, true)
    }

    /**
     * With a null behavior the comparison fails and pull-to-refresh is turned off.
     */
    private fun updateSwipeRefreshEnabled() {
        binding.swipeRefresh.isEnabled = bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * For type 101 cells the left column gets the divider width on its right and the right column
     * gets it on its left, so adjacent cells are two divider widths apart; other types get no
     * offset. setupFeedList passes home_gridfeed_divider_height as spacing, so top equals that
     * height and bottom works out to 0.
     */
    private inner class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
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
                outRect.bottom = spacing - resources.getDimensionPixelSize(R.dimen.home_gridfeed_divider_height)
            }
        }
    }

    /**
     * Assumes the list adapter is a HomeFeedAdapter. For every other type, top is spacing and
     * bottom is spacing minus margin_s, e.g. spacing 10 and margin_s 4 give top 10 and bottom 6.
     */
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
            outRect.bottom = spacing - resources.getDimensionPixelSize(R.dimen.margin_s)
        }
    }

    /**
     * Only the first and last tags get outer padding; a single tag is both position 0 and the last
     * one, so it gets both sides.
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
     * Does nothing until setupBottomSheet has set the behavior; after that it passes the header,
     * root and sheet views to adjustBottomSheetPeekHeight.
     */
    private fun refreshBottomSheetLayout() {
        bottomSheetBehavior?.let {
            adjustBottomSheetPeekHeight(binding.bottomSheetHeader, binding.homeRoot, binding.bottomSheet, it)
        }
    }

    /**
     * An unparseable bgColor makes Color.parseColor throw; that is logged, the previous background
     * stays, and the banner is still shown and the sheet layout refreshed.
     */
    private fun bindBreakingNews(breakingNews: BreakingNews) {
        binding.breakingNewsTitle.text = breakingNews.captionWebTitle
        binding.breakingNewsCaption.text = breakingNews.caption
        try {
            binding.breakingNewsContainer.setBackgroundColor(Color.parseColor(breakingNews.bgColor))
        } catch (e: IllegalArgumentException) {
            Logger.log(javaClass.simpleName, e.message.toString())
        }
        binding.breakingNewsContainer.visibility = View.VISIBLE
        refreshBottomSheetLayout()
    }

    /**
     * Holds the fragment and writes its fields directly: load more goes through loadMoreSubject,
     * and each idle state reports the visible range and the most visible item.
     */
    class ScrollListener(
        layoutManager: RecyclerView.LayoutManager,
        private val fragment: HomeFragment
    ) : EndlessScrollListener(layoutManager) {

        /**
         * Last nonzero vertical direction from onScrolled, starting as DOWN, and passed along when
         * picking the most visible item.
         */
        private var scrollDirection: UiUtils.Direction = UiUtils.Direction.DOWN

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Each call replaces the stored consumer; delayUI accepts it after a short delay, which
            // fires loadMoreSubject.
            fragment.loadMoreAction = Consumer { fragment.loadMoreSubject.onNext(Unit) }
            fragment.loadMoreAction?.let { fragment.delayUI(it) }
        }

        /**
         * Work happens only once scrolling is idle; dragging and settling states return right
         * after the base handling.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            val position = UiUtils.getMostVisibleItemPosition(recyclerView, scrollDirection)
            fragment.lastVisiblePosition = position
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                // GridLayoutManager extends LinearLayoutManager, so the range is also sent while
                // the grid layout is in use.
                fragment.visibleItemRange.onNext(it.findFirstVisibleItemPosition() to it.findLastVisibleItemPosition())
            }
            // A negative position leaves the adapter's selection unchanged.
            if (position >= 0) {
                // Only notify the adapter when the focused item actually changed
                if (fragment.feedAdapter?.selectedPosition != position) {
                    fragment.feedAdapter?.updateSelectedPosition(position)
                }
            }
        }

        /**
         * A dy of 0, as in a horizontal-only scroll, keeps the previous direction.
         */
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            if (dy > 0) {
                scrollDirection = UiUtils.Direction.DOWN
            } else if (dy < 0) {
                scrollDirection = UiUtils.Direction.UP
            }
        }
    }
}
