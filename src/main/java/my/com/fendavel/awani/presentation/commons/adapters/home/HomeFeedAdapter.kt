/*
 * Drives the home feed RecyclerView. It compares each item to sentinel models to pick a row type:
 * a hero story carousel, an ad, trending topics, web stories, a loading row or a plain feed item.
 * The carousel, trending and web story rows each host a nested horizontal list, backed by adapters
 * held as fields of this class. In LIST mode the row at selectedPosition can play video, and its
 * player view, mute state and clicks flow out through the exposed Observables. selectedPosition
 * and isMuted are shared by all rows. updateSelectedPosition and updateMuted re-bind the affected
 * rows, so those rows emit again.
 */
package my.com.fendavel.awani.presentation.commons.adapters.home

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.commons.utilities.NetworkMeteredUtils
import my.com.fendavel.android.shared.commons.views.DotIndicatorDecoration
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.databinding.HeroStoryBinding
import my.com.fendavel.awani.databinding.HomeFeedItemBinding
import my.com.fendavel.awani.databinding.HomeFeedWebStoryBinding
import my.com.fendavel.awani.databinding.LinearBinding
import my.com.fendavel.awani.databinding.ListItemHomeTrendingContainerBinding
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.player.AstroPlayer
import my.com.fendavel.player.PlayerEventListener
import my.com.fendavel.player.view.PlayerView

/**
 * Both scroll pairs hold a nested-list position and a pixel offset, applied once when the matching
 * container row is created. initialPosition is the carousel page to restore, and -1 or less means
 * none.
 */
class HomeFeedAdapter(
    items: List<FeedModel>,
    context: Context?,
    private val initialPosition: Int,
    private val trendingScroll: Pair<Int, Int>?,
    private val webStoryScroll: Pair<Int, Int>?,
    private val player: AstroPlayer
) : BasePaginationAdapter<FeedModel, HomeFeedAdapter.FeedViewHolder>(items, context) {
    /**
     * View type codes returned by getItemViewType. The loading row uses the bare value 100, which
     * must not clash with these.
     */
    companion object {
        const val FEED_TYPE_VIDEO = 101
        const val FEED_TYPE_HERO_STORY_CAROUSEL = 108
        const val FEED_TYPE_AD = 105
        const val FEED_TYPE_TRENDING_CONTAINER = 107
        const val FEED_TYPE_WEB_STORY_CONTAINER = 109
    }

    /**
     * Returned as the model bound to the loading row.
     */
    private val emptyModel = FeedModel.EMPTY_MODEL
    /**
     * Read on every ad row bind; while null, ad rows load nothing.
     */
    var advertisementItem: Advertisement.AdvertisementItem? = null
    /**
     * Starts at 0, so in LIST mode the first row may autoplay before updateSelectedPosition is
     * ever called.
     */
    var selectedPosition = 0
        private set
    /**
     * Replaced by each newly created web story row, so it refers to the most recently created one.
     */
    var webStoryScrollListener: EndlessScrollListener? = null
        private set
    /**
     * When false, even the selected video row shows no player and goes down the clickSubject path
     * instead.
     */
    var volumeEnabled = true
    var webStoriesTitle: String = "Web Stories"
    /**
     * One mute state shared by every row, flipped by the volume button and overwritten by
     * updateMuted.
     */
    private var isMuted = true
    /**
     * Chooses container margins when a row is created, and whether item rows can play video when
     * they are bound.
     */
    var feedType = FeedType.GRID

    private val volumeToggleSubject = PublishSubject.create<Boolean>()
    private val playerSubject = PublishSubject.create<Triple<PlayerView, FeedModel, Boolean>>()
    private val clickSubject = PublishSubject.create<FeedModel>()
    /**
     * Carries web story page numbers from the endless scroll listener, not feed positions.
     */
    private val positionSubject = PublishSubject.create<Int>()

    val initialPositionValue get() = initialPosition
    val trendingScrollValue get() = trendingScroll
    val webStoryScrollValue get() = webStoryScroll

    val volumeToggleChanges: Observable<Boolean> get() = volumeToggleSubject
    val positionChanges: Observable<Int> get() = positionSubject
    val playerChanges: Observable<Triple<PlayerView, FeedModel, Boolean>> get() = playerSubject
    val clickChanges: Observable<FeedModel> get() = clickSubject

    override fun getLoadingItem(): FeedModel {
        return emptyModel
    }

    /**
     * Shared by every hero carousel row, so carousel pages can be reused across carousels.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Horizontal spacing for nested lists. For example, with spacing 16 the first item gets left
     * 16 and right 8, middle items get right 8, and the last gets right 16. A list with one item
     * gets 16 on both sides.
     */
    private inner class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Counts the items of the nested list being decorated, not the outer feed.
            val itemCount = state.itemCount

            outRect.top = 0
            outRect.bottom = 0

            // First item
            if (position == 0) {
                outRect.left = spacing
            }

            // Last item
            if (position == itemCount - 1) {
                outRect.right = spacing
            } else {
                outRect.right = spacing / 2
            }
        }
    }

    /**
     * Starts empty. Rows read this property once at creation, so assigning a new adapter later
     * reaches only rows created afterwards.
     */
    var trendingTopicAdapter: HomeTrendingTopicAdapter = HomeTrendingTopicAdapter(emptyList(), context)

    /**
     * All setup happens in init, which runs once per created holder, not on each bind.
     */
    inner class TrendingContainerViewHolder(binding: ViewDataBinding) : FeedViewHolder(binding) {
        init {
            val trendingBinding = binding as ListItemHomeTrendingContainerBinding
            val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val resources = trendingBinding.container.context.resources

            if (feedType == FeedType.GRID) {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_xl)
                params.bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_m)
            } else {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_minus_xs)
                params.bottomMargin =resources.getDimensionPixelSize(R.dimen.margin_xxxs)
            }
            trendingBinding.container.layoutParams = params

            val recyclerView = trendingBinding.rvList

            recyclerView.apply {
                // Adds the spacing decoration only when the list has none, so spacing is not
                // applied twice.
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingItemDecoration(trendingBinding.container.context.resources.getDimensionPixelSize(R.dimen.margin_m)))
                }

                itemAnimator = null
                adapter = trendingTopicAdapter
            }

            // Restores the saved position and offset. The list's layout manager must be a
            // LinearLayoutManager for this cast.
            trendingScroll?.apply {
                (trendingBinding.rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(this.first, this.second)
            }
        }
    }

    var webStoryAdapter: HomeWebStoryAdapter = HomeWebStoryAdapter(emptyList(), context)
    inner class WebStoryContainerViewHolder(binding: ViewDataBinding) : FeedViewHolder(binding) {
        init {
            val webStoryBinding = binding as HomeFeedWebStoryBinding
            // The title is read once here, so changing webStoriesTitle later affects only new
            // rows.
            webStoryBinding.setTitle(webStoriesTitle)
            val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val resources = webStoryBinding.root.context.resources

            if (feedType == FeedType.GRID) {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_xl)
                params.bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_m)
            } else {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_minus_xs)
                params.bottomMargin =resources.getDimensionPixelSize(R.dimen.margin_xxxs)
            }
            webStoryBinding.root.layoutParams = params

            val linearLayoutManager = LinearLayoutManager(webStoryBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
            val recyclerView = webStoryBinding.webStoryList

            recyclerView.apply {
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingItemDecoration(webStoryBinding.root.context.resources.getDimensionPixelSize(R.dimen.margin_m)))
                }

                itemAnimator = null
                adapter = webStoryAdapter
                layoutManager = linearLayoutManager

                // The listener needs the layout manager assigned just above, hence the non-null
                // assertion.
                webStoryScrollListener = object : EndlessScrollListener(layoutManager!!) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                        // Each load-more page is forwarded through positionSubject after a 100 ms
                        // delay, posted to the looper of the thread creating the holder.
                        Handler().postDelayed({
                            positionSubject.onNext(page)
                        }, 100)
                    }
                }

                webStoryScrollListener?.let { addOnScrollListener(it) }
            }

            // Restores the saved position and offset, as the trending row does.
            webStoryScroll?.apply {
                (webStoryBinding.webStoryList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(this.first, this.second)
            }
        }
    }

    var heroStoryAdapter: HomeHeroStoryAdapter = HomeHeroStoryAdapter(context, emptyList())
    inner class HeroStoryContainerViewHolder(binding: ViewDataBinding) : FeedViewHolder(binding) {
        init {
            // The carousel snaps one page at a time, draws dot indicators, and has nested
            // scrolling turned off on the inner list.
            val heroBinding = binding as HeroStoryBinding
            heroBinding.rvHeroStory.apply {
                adapter = heroStoryAdapter
                setRecycledViewPool(recycledViewPool)
                addItemDecoration(DotIndicatorDecoration.Builder()
                    .setActiveColor("#ff5500")
                    .setInactiveColor("#b4b4b4")
                    .setStrokeWidth(3)
                    .setDotSpacing(12)
                    .setDotDiameter(3)
                    .setBottomOffset(8)
                    .build())
                PagerSnapHelper().attachToRecyclerView(this)
                ViewCompat.setNestedScrollingEnabled(this, false)
            }

            // A value of -1 or less leaves the carousel at its first page.
            if (initialPosition > -1) {
                heroBinding.rvHeroStory.scrollToPosition(initialPosition)
            }
        }
    }

    inner class ItemViewHolder(binding: ViewDataBinding) : FeedViewHolder(binding) {

        private fun setupPreview(itemBinding: HomeFeedItemBinding) {
            // Corner radius comes from the margin_xs dimension.
            val radius = itemBinding.thumbnailImage.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
            UiUtils.applyAllRoundCorners(itemBinding.previewLayout, radius)
        }

        /**
         * Maps the row, share and bookmark clicks to CLICK, CLICK_SHARE and CLICK_BOOKMARK events
         * carrying the bound model, and binds each into eventSubject. This runs on every bind.
         */
        private fun setupEventSubject(itemBinding: HomeFeedItemBinding, model: FeedModel) {
            itemBinding.root.throttledClicks().map {
                BaseAdapter.ViewEvent("CLICK", model)
            }.bind(eventSubject)

            itemBinding.shareButton.throttledClicks().map {
                BaseAdapter.ViewEvent("CLICK_SHARE", model)
            }.bind(eventSubject)

            itemBinding.bookmarkButton.throttledClicks().map {
                BaseAdapter.ViewEvent("CLICK_BOOKMARK", model)
            }.bind(eventSubject)
        }

        override fun bind(item: FeedModel) {
            super.bind(item)
            val itemBinding = binding as HomeFeedItemBinding
            itemBinding.feedModel = item
            // In LIST mode the binding always sees a loaded video; in GRID it never does.
            itemBinding.isVideoLoaded = feedType == FeedType.LIST
            setupPreview(itemBinding)
            setupEventSubject(itemBinding, item)
            if (feedType == FeedType.LIST) {
                // All three must hold. Example: in LIST mode with selectedPosition 3, the item at
                // 3 has video and data saver is off, so it plays. The item at 4 fails the first
                // check and takes the else branch.
                val shouldPlay = selectedPosition == adapterPosition && item.hasVideo()
                        && !NetworkMeteredUtils.isDataSaverEnabled(context!!)

                if (shouldPlay && volumeEnabled) {
                    itemBinding.isPlayerVisible = true
                    itemBinding.isMuted = isMuted

                    // Each click flips the shared isMuted, updates this row's binding and emits
                    // the new value through volumeToggleSubject.
                    val volumeClicks = itemBinding.volumeButton.throttledClicks().map {
                        isMuted = !isMuted
                        itemBinding.isMuted = isMuted
                        isMuted
                    }
                    volumeClicks.bind(volumeToggleSubject)
                    // Pushes the current mute state at once, so subscribers start in sync before
                    // any toggle.
                    volumeToggleSubject.onNext(isMuted)
                    // Hands out the player view to use, the item and the mute state for the
                    // selected row.
                    playerSubject.onNext(Triple(itemBinding.playerView, item, isMuted))

                    // The shared player holds one ad listener, so the latest selected row bound
                    // controls volume button visibility. A warning hides the button, while start,
                    // pause and message show it.
                    player.setOnAdListener(object : PlayerEventListener {
                        override fun onStart() { UiUtils.setVisible(itemBinding.volumeButton, true) }
                        override fun onResume() {}
                        override fun onPause() { UiUtils.setVisible(itemBinding.volumeButton, true) }
                        override fun onStop() {}
                        override fun onWarning(warning: String) { UiUtils.setVisible(itemBinding.volumeButton, false) }
                        override fun onMessage(type: String, message: String) { UiUtils.setVisible(itemBinding.volumeButton, true) }
                        override fun onTiming(position: Long, duration: Long) {}
                    })
                } else {
                    itemBinding.isPlayerVisible = false
                    // Every non-playing item row in LIST mode emits its model here on each bind.
                    clickSubject.onNext(item)
                }
            } else {
                // GRID rows never show the player.
                itemBinding.isPlayerVisible = false
            }
        }
    }

    inner class MRECAdViewHolder(binding: ViewDataBinding) : FeedViewHolder(binding) {
        /**
         * The ad view attached to this holder, kept so later binds can skip reloading.
         */
        private var adView: View? = null
        private var disposable: Disposable? = null

        override fun bind(item: FeedModel) {
            super.bind(item)
            val adBinding = binding as LinearBinding

            advertisementItem?.apply {
                if (isEnabled()) {
                    // Load a new ad only when none is attached to this holder yet
                    if (adView == null || adBinding.rootLayout.indexOfChild(adView) == -1) {
                        // Cancels any earlier load still pending, so only one result can attach a
                        // view.
                        disposable?.dispose()
                        // Only the first emission is used, as the ad's view; failures are dropped
                        // by the empty error handler.
                        disposable = AdServiceHolder.adService.loadAd(context!!, advertisementItem!!).subscribe({
                            adView = it.view
                            var params: ViewGroup.MarginLayoutParams

                            try {
                                // Both layout choices centre the ad with a top margin of margin_l
                                // and a bottom margin of margin_m.
                                params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { p ->
                                    p.gravity = Gravity.CENTER
                                    p.setMargins(
                                        0,
                                        context!!.resources.getDimension(R.dimen.margin_l).toInt(),
                                        0,
                                        context!!.resources.getDimension(R.dimen.margin_m).toInt()
                                    )
                                }
                            } catch (e: ClassCastException) {
                                params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { p ->
                                    p.addRule(RelativeLayout.CENTER_IN_PARENT)
                                    p.setMargins(
                                        0,
                                        context!!.resources.getDimension(R.dimen.margin_l).toInt(),
                                        0,
                                        context!!.resources.getDimension(R.dimen.margin_m).toInt()
                                    )
                                }
                            }

                            adView?.layoutParams = params
                            // Adds the view only when it has no parent, because addView rejects a
                            // child already attached elsewhere.
                            if (adView?.parent == null) {
                                adBinding.rootLayout.addView(adView)
                            }
                        }, {})
                    }
                }
            }
        }
    }

    inner class LoadingViewHolder(binding: ViewDataBinding) : FeedViewHolder(binding)

    abstract inner class FeedViewHolder(binding: ViewDataBinding) :
        BaseAdapter.BindingViewHolder<FeedModel>(binding)

    /**
     * Maps view types to holders. FEED_TYPE_VIDEO and any other unknown type get the plain feed
     * item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return when (viewType) {
            FEED_TYPE_AD -> MRECAdViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_item_mrec_advertisement,
                parent,
                false
            ))
            FEED_TYPE_HERO_STORY_CAROUSEL -> HeroStoryContainerViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_item_home_hero_story_container,
                parent,
                false
            ))
            FEED_TYPE_TRENDING_CONTAINER -> TrendingContainerViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_item_home_trending_container,
                parent,
                false
            ))
            FEED_TYPE_WEB_STORY_CONTAINER -> WebStoryContainerViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_item_web_story_container,
                parent,
                false
            ))
            100 -> LoadingViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.list_item_loading,
                    parent,
                    false
                )
            )
            else -> ItemViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.list_item_home_feed,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Notifies both the old and new rows so both re-bind. Example: moving from 2 to 5 re-binds row
     * 2 without the player and row 5 with it, where row 5 emits to playerSubject. NO_POSITION is
     * skipped on either side.
     */
    fun updateSelectedPosition(position: Int) {
        val prev = selectedPosition

        if (prev != RecyclerView.NO_POSITION) {
            notifyItemChanged(prev)
        }

        selectedPosition = position

        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position)
        }
    }

    /**
     * Re-binds the selected row, which re-emits the mute state and the player triple with the new
     * value.
     */
    fun updateMuted(muted: Boolean) {
        isMuted = muted
        notifyItemChanged(selectedPosition)
    }

    /**
     * Item checks use equality against sentinel models and are guarded by position <
     * itemList.size, because the loading row sits one past the list. The ad and hero checks run
     * before the loading check; trending and web story come after it.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < itemList.size && itemList[position] == MutableFeedModel.HERO_STORY_MODEL -> { FEED_TYPE_HERO_STORY_CAROUSEL }
            position < itemList.size && itemList[position] == MutableFeedModel.AD_MODEL -> { FEED_TYPE_AD }
            isLoadingMore && position == itemCount - 1 -> { 100 }
            position < itemList.size && itemList[position] == MutableFeedModel.TRENDING_TOPIC_MODEL -> { FEED_TYPE_TRENDING_CONTAINER }
            position < itemList.size && itemList[position] == MutableFeedModel.WEB_STORY_MODEL -> { FEED_TYPE_WEB_STORY_CONTAINER }
            else -> { FEED_TYPE_VIDEO }
        }
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // The loading row sits at itemList.size and gets the empty model rather than indexing past
        // the list.
        if (isLoadingMore && position == itemList.size) {
            holder.bind(getLoadingItem())
        } else {
            holder.bind(itemList[position])
        }
    }

    /**
     * Ids equal positions, so they follow position, not item identity.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A non-empty list equal to the current one only refreshes every row in place. Anything else,
     * including an empty list, replaces the items and fully reloads.
     */
    override fun updateItems(items: List<FeedModel>) {
        if (items.isNotEmpty() && items == itemList) {
            notifyItemRangeChanged(0, items.size)
        } else {
            setItems(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Notifications are sent before setLoadingFlag, so itemCount here reflects the old loading
     * state. Turning loading on inserts one row at itemCount, one past the current last row.
     * Turning it off removes the last row, which is position 0 when the loading row is the only
     * row.
     */
    fun updateLoadingMore(loadingMore: Boolean) {
        when {
            !isLoadingMore && loadingMore -> {
                notifyItemRangeInserted(itemCount, 1)
            }
            isLoadingMore && !loadingMore && itemCount == 1 -> {
                notifyItemRangeRemoved(itemCount - 1, 1)
            }
            isLoadingMore && !loadingMore -> {
                notifyItemRemoved(itemCount - 1)
            }
        }

        setLoadingFlag(loadingMore)
    }
}
