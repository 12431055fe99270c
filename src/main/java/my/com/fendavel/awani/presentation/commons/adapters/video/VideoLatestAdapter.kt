/*
 * Feeds a vertical RecyclerView for a video section: fixed header rows on top, then the paged feed
 * list, then at most one trailing loading or retry row. The header rows are an optional horizontal
 * trending strip, a horizontal category strip and a title row. Position maths rests on
 * headerCount, which getItemCount, getItemViewType, onBindViewHolder and onViewAttachedToWindow
 * all use to turn adapter positions into itemList indexes. The setters store state that holders
 * read during bind, such as the theme, flags, trending feed, category list and ad item, and then
 * ask RecyclerView to rebind the affected header row. Clicks reach callers through Rx subjects
 * exposed as observables, and both nested strips save their scroll offset so that a newly created
 * holder can restore it.
 */
package my.com.fendavel.awani.presentation.commons.adapters.video

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.base.BaseAdapter.ViewEvent
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement.AdvertisementItem
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.databinding.ListItemMrecAdvertisementBinding
import my.com.fendavel.awani.databinding.ListItemRetryPanelBinding
import my.com.fendavel.awani.databinding.ListItemVideoCategoryListBinding
import my.com.fendavel.awani.databinding.ListItemVideoLatestBinding
import my.com.fendavel.awani.databinding.ListItemVideoLatestGridBinding
import my.com.fendavel.awani.databinding.ListItemVideoLatestHeaderBinding
import my.com.fendavel.awani.databinding.ListItemVideoTrendingListBinding
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

/**
 * Header rows are not part of itemList, so with showHeader true the first feed item sits at
 * adapter position 3, and otherwise at position 2.
 */
class VideoLatestAdapter(items: List<FeedModel>, context: Context?) : BasePaginationAdapter<FeedModel, VideoLatestAdapter.BindingViewHolder>(items, context) {
    /**
     * Read by TrendingViewHolder.bind and passed to the binding's empty variable;
     * setTrendingEnabled rebinds row 0 so the change shows.
     */
    private var trendingEnabled = false
    private var categoriesHidden = false
    private var latestEnabled = false
    private var retryVisible = false
    /**
     * Holds the first visible item position and the left edge in pixels of that item's view. It is
     * updated while the trending strip scrolls and applied only when a TrendingViewHolder is
     * created.
     */
    private var trendingScrollPosition: Pair<Int, Int>? = null
    private var categoryScrollPosition: Pair<Int, Int>? = null
    fun getCategoryScrollPosition(): Pair<Int, Int>? {
        return categoryScrollPosition
    }

    /**
     * One extra slot is added for the trailing row when either loading or retry is set, and still
     * only one when both are. Example: header shown, 10 items, loading: 3 + 10 + 1 = 14.
     */
    override fun getItemCount(): Int {
        val headerCount = headerCount
        return if (!isLoadingMore && !retryVisible) {
            headerCount + itemList.size
        } else headerCount + itemList.size + 1
    }

    fun getTrendingScrollPosition(): Pair<Int, Int>? {
        return trendingScrollPosition
    }

    private var bannerAdItem: AdvertisementItem? = null
    private var mrecAdItem: AdvertisementItem? = null
    private var theme: ThemeModel? = null
    /**
     * The loading and retry rows both bind FeedModel.EMPTY_MODEL; they are told apart by view
     * type, not by model.
     */
    private val emptyModel: FeedModel = FeedModel.EMPTY_MODEL
    private val retryModel: FeedModel = FeedModel.EMPTY_MODEL
    /**
     * Feed shown inside the trending strip, separate from the paged itemList that fills the main
     * rows.
     */
    private var feedItems: List<FeedModel> = emptyList()
    private var categoryItems: List<VideoCategoryModel> = emptyList()
    private var showHeader = true
    private var feedType: FeedType = FeedType.GRID
    /**
     * Receives events from the nested category adapter; getCategoryClicks exposes it.
     */
    private val categoryClicks: PublishSubject<ViewEvent<VideoCategoryModel>> = PublishSubject.create()
    val trendingClicks: Observable<Unit>
        get() = trendingClicksSubject
    private val trendingClicksSubject: PublishSubject<Unit> = PublishSubject.create()
    val retryClicks: Observable<Unit>
        get() = retryClicksSubject
    private val retryClicksSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun getLoadingItem(): FeedModel {
        return emptyModel
    }

    /**
     * Item rows of both layouts share VIEW_TYPE_ITEM, so the layout is picked from feedType when a
     * holder is created; the full refresh then rebinds every row.
     */
    fun setFeedType(type: FeedType) {
        feedType = type
        notifyDataSetChanged()
    }

    /**
     * Maps each view type from getItemViewType to its layout and holder. Any other value, in
     * practice VIEW_TYPE_ITEM, inflates the grid or list row depending on feedType at that moment.
     */
    override fun onCreateViewHolder(viewgroup: ViewGroup, i: Int): BindingViewHolder {
        return when (i) {
            VIEW_TYPE_LOADING -> {
                val loadingBinding = DataBindingUtil.inflate<ListItemLoadingBinding>(LayoutInflater.from(context), R.layout.list_item_loading, viewgroup, false)
                LoadingViewHolder(loadingBinding)
            }
            VIEW_TYPE_TRENDING_LIST -> {
                val trendingBinding = DataBindingUtil.inflate<ListItemVideoTrendingListBinding>(LayoutInflater.from(context), R.layout.list_item_video_trending_list, viewgroup, false)
                TrendingViewHolder(trendingBinding)
            }
            VIEW_TYPE_CATEGORY_LIST -> {
                val categoryBinding = DataBindingUtil.inflate<ListItemVideoCategoryListBinding>(LayoutInflater.from(context), R.layout.list_item_video_category_list, viewgroup, false)
                CategoryViewHolder(categoryBinding)
            }
            VIEW_TYPE_HEADER -> {
                val headerBinding = DataBindingUtil.inflate<ListItemVideoLatestHeaderBinding>(LayoutInflater.from(context), R.layout.list_item_video_latest_header, viewgroup, false)
                HeaderViewHolder(headerBinding)
            }
            VIEW_TYPE_AD -> {
                val adBinding = DataBindingUtil.inflate<ListItemMrecAdvertisementBinding>(LayoutInflater.from(context), R.layout.list_item_mrec_advertisement, viewgroup, false)
                MRECAdViewHolder(adBinding)
            }
            VIEW_TYPE_RETRY -> {
                val binding = DataBindingUtil.inflate<ListItemRetryPanelBinding>(LayoutInflater.from(context), R.layout.list_item_retry_panel, viewgroup, false)
                RetryViewHolder(binding)
            }
            else -> if (feedType == FeedType.GRID) {
                val itemBinding = DataBindingUtil.inflate<ListItemVideoLatestGridBinding>(LayoutInflater.from(context), R.layout.list_item_video_latest_grid, viewgroup, false)
                ItemViewHolder(itemBinding)
            } else {
                val itemBinding = DataBindingUtil.inflate<ListItemVideoLatestBinding>(LayoutInflater.from(context), R.layout.list_item_video_latest, viewgroup, false)
                ItemViewHolder(itemBinding)
            }
        }
    }

    /**
     * Header rows bind the empty model because their holders read adapter state instead. The
     * loading test runs before the retry test, so with both flags set the last row gets the
     * loading model. Otherwise, position minus headerCount gives the itemList index: position 5
     * with the header shown reads itemList[2].
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val headerCount = headerCount
        if (position < headerCount) {
            holder.bind(FeedModel.EMPTY_MODEL)
        } else if (isLoadingMore && position == itemCount - 1) {
            holder.bind(getLoadingItem())
        } else if (retryVisible && position == itemCount - 1) {
            holder.bind(retryModel)
        } else {
            holder.bind(itemList[position - headerCount])
        }
    }

    // Ad holders are always allowed to be recycled, even with transient state.
    override fun onFailedToRecycleView(holder: BindingViewHolder): Boolean {
        if (holder.itemViewType == VIEW_TYPE_AD) {
            return true
        }
        return super.onFailedToRecycleView(holder)
    }

    // Gives holders attached without a bound model the model of their position.
    override fun onViewAttachedToWindow(holder: BindingViewHolder) {
        // Uses the same position rules as onBindViewHolder, but calls setItem, so only the held
        // model is filled in and no bind runs.
        if (holder.getItem() == null) {
            val adapterPosition = holder.adapterPosition
            val headerCount = headerCount
            if (adapterPosition < headerCount) {
                holder.setItem(FeedModel.EMPTY_MODEL)
            } else if (isLoadingMore && adapterPosition == itemCount - 1) {
                holder.setItem(getLoadingItem())
            } else if (retryVisible && adapterPosition == itemCount - 1) {
                holder.setItem(retryModel)
            } else {
                holder.setItem(itemList[adapterPosition - headerCount])
            }
        }
    }

    /**
     * Ids equal positions, so an id follows a slot rather than a feed item; a row that moves gets
     * a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Header types are fixed by position. With showHeader, 0 is trending, 1 is categories and 2 is
     * the title. Without it, 0 is categories and 1 is the title, and there is no trending row.
     */
    override fun getItemViewType(position: Int): Int {
        val headerCount = headerCount
        if (showHeader && position == 0) {
            return VIEW_TYPE_TRENDING_LIST
        } else if (showHeader && position == 1 || !showHeader && position == 0) {
            return VIEW_TYPE_CATEGORY_LIST
        } else if (showHeader && position == 2 || !showHeader && position == 1) {
            return VIEW_TYPE_HEADER
        }
        // Below the headers, a feed item equal to MutableFeedModel.AD_MODEL becomes an ad row.
        // That test runs first, and its size guard keeps the trailing extra row from indexing past
        // itemList. Example: showHeader true, position 7 checks itemList[4].
        val modifiedPosition = position - headerCount
        return if (modifiedPosition < itemList.size && itemList[modifiedPosition] == MutableFeedModel.AD_MODEL) {
            VIEW_TYPE_AD
        } else if (isLoadingMore && position == itemCount - 1) {
            VIEW_TYPE_LOADING
        } else {
            if (retryVisible && position == itemCount - 1) VIEW_TYPE_RETRY else VIEW_TYPE_ITEM
        }
    }

    /**
     * Only header rows read the theme titles, so just positions 0 up to headerCount are rebound.
     */
    fun setTheme(theme: ThemeModel) {
        this.theme = theme
        headerCount.let { notifyItemRangeChanged(0, it) }
    }

    /**
     * Only the flag is stored, with no notify call, so getItemCount and the row types change on
     * their next query.
     */
    fun setRetryVisible(visible: Boolean) {
        retryVisible = visible
    }

    fun setTrendingEnabled(enabled: Boolean) {
        trendingEnabled = enabled
        if (showHeader) {
            notifyItemChanged(0)
        }
    }

    /**
     * Row 0 is rebound only when it is the trending strip, and the category row comes from
     * categoriesIndex. The offsets are applied only in the holders' init blocks, so a holder that
     * already exists keeps its current scroll.
     */
    fun setScrollPositions(trendingScrollPosition: Pair<Int, Int>?, categoryScrollPosition: Pair<Int, Int>?) {
        this.trendingScrollPosition = trendingScrollPosition
        if (showHeader) {
            notifyItemChanged(0)
        }
        this.categoryScrollPosition = categoryScrollPosition
        notifyItemChanged(categoriesIndex)
    }

    /**
     * Only stored. MRECAdViewHolder reads it at bind time, so ad rows that have already loaded
     * keep their ad.
     */
    fun setMrecAdItem(mrecAdItem: AdvertisementItem?) {
        this.mrecAdItem = mrecAdItem
    }

    fun getMrecAdItem(): AdvertisementItem? {
        return mrecAdItem
    }

    fun setBannerAdItem(bannerAdItem: AdvertisementItem?) {
        this.bannerAdItem = bannerAdItem
    }

    /**
     * Read by TrendingViewHolder.bind as the binding's loading variable, so row 0 is rebound when
     * it exists.
     */
    fun setLatestEnabled(enabled: Boolean) {
        latestEnabled = enabled
        if (showHeader) {
            notifyItemChanged(0)
        }
    }

    /**
     * Changes headerCount and every position-to-type mapping without a notify call, so rows
     * already laid out keep their old types until a refresh.
     */
    fun setShowHeader(showHeader: Boolean) {
        this.showHeader = showHeader
    }

    /**
     * The stored list is replaced only when its contents differ, but the category row is rebound
     * either way.
     */
    fun setCategoryItems(items: List<VideoCategoryModel>) {
        if (items != categoryItems) {
            categoryItems = items
        }
        notifyItemChanged(categoriesIndex)
    }

    /**
     * While hidden, CategoryViewHolder.bind sets loading and returns before touching its nested
     * adapter.
     */
    fun setCategoriesHidden(hidden: Boolean) {
        categoriesHidden = hidden
        notifyItemChanged(categoriesIndex)
    }

    /**
     * Same pattern as setCategoryItems, for the trending strip at row 0 when that row exists.
     */
    fun setFeedItems(items: List<FeedModel>) {
        if (items != feedItems) {
            feedItems = items
        }
        if (showHeader) {
            notifyItemChanged(0)
        }
    }

    /**
     * An equal list is taken to keep its size and order, so only its rows after the headers are
     * refreshed. A different list goes through setItems and every row is redrawn, headers
     * included.
     */
    override fun updateItems(items: List<FeedModel>) {
        if (items == itemList) {
            notifyItemRangeChanged(headerCount, items.size)
        } else {
            setItems(items)
            notifyDataSetChanged()
        }
    }

    /**
     * The notify call runs before setLoadingFlag, so itemCount still reflects the old state.
     * Example: header shown, 10 items. Turning loading on inserts at 13, and the count becomes 14.
     * Turning it off removes position 13 while the count is still 14.
     */
    fun setLoading(loading: Boolean) {
        if (!isLoadingMore && loading) {
            notifyItemInserted(itemCount)
        } else if (isLoadingMore && !loading) {
            notifyItemRemoved(itemCount - 1)
        }
        setLoadingFlag(loading)
    }

    /**
     * Common base for every holder here; being inner classes, they read the adapter's flags, lists
     * and subjects directly.
     */
    abstract inner class BindingViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<FeedModel>(binding)

    inner class LoadingViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding)

    /**
     * Hosts the horizontal trending strip; its nested adapter is built once per holder and
     * refreshed with feedItems on each bind.
     */
    inner class TrendingViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        private val trendingAdapter: VideoTrendingAdapter
        private val scrollListener: RecyclerView.OnScrollListener

        @Suppress("unchecked_cast")
        override fun bind(item: FeedModel) {
            // Each bind also adds the scroll listener and routes throttled taps on
            // rpTrendingVideos to trendingClicksSubject, which trendingClicks exposes.
            super.bind(item)
            val b = binding as ListItemVideoTrendingListBinding
            b.setEmpty(trendingEnabled)
            b.setLoading(latestEnabled)
            trendingAdapter.updateItems(feedItems)
            b.list.addOnScrollListener(scrollListener)
            b.message.text = theme?.videoTrendingTitle
            b.rpTrendingVideos.throttledClicks().bind(trendingClicksSubject)
        }

        /**
         * Removes the scroll listener added in bind, so a recycled holder stops writing
         * trendingScrollPosition.
         */
        override fun clear() {
            super.clear()
            (binding as ListItemVideoTrendingListBinding).list.removeOnScrollListener(scrollListener)
        }

        /**
         * Runs once, when onCreateViewHolder builds the holder. Nested item events feed the outer
         * eventSubject, so trending clicks join the same stream as feed rows. context!! throws if
         * the adapter was built with a null context.
         */
        init {
            trendingAdapter = VideoTrendingAdapter(emptyList(), context)
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    // findViewByPosition can return null, for example for an empty strip where the
                    // first visible position is NO_POSITION; the offset then falls back to 0.
                    trendingScrollPosition = Pair(position, layoutManager.findViewByPosition(position)?.left ?: 0)
                }
            }
            val b = this.binding as ListItemVideoTrendingListBinding
            b.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            b.list.adapter = trendingAdapter
            val marginOffset = context!!.resources.getDimensionPixelSize(R.dimen.margin_s)
            b.list.addItemDecoration(SpacingItemDecoration(marginOffset))
            ViewCompat.setNestedScrollingEnabled(b.list, false)
            trendingAdapter.getViewEvents().bind(eventSubject)
            if (trendingScrollPosition != null) {
                val layoutManager = b.list.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(trendingScrollPosition!!.first, trendingScrollPosition!!.second)
            }
        }
    }

    /**
     * Shows the theme's latest-video title; with no theme set, the text becomes null.
     */
    inner class HeaderViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        override fun bind(item: FeedModel) {
            super.bind(item)
            (binding as ListItemVideoLatestHeaderBinding).textView.text = theme?.videoLatestTitle
        }

    }

    /**
     * Keeps one ad view per holder across rebinds. A new load starts only when there is no view
     * yet, or the view is no longer a child of rootLayout.
     */
    inner class MRECAdViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        private var adView: View? = null
        private var adDisposable: Disposable? = null

        override fun bind(item: FeedModel) {
            super.bind(item)
            val b = binding as ListItemMrecAdvertisementBinding
            // Nothing loads when no ad item is set or when it is disabled.
            if (mrecAdItem == null || !mrecAdItem!!.enable) return
            if (adView == null || b.rootLayout.indexOfChild(adView) == -1) {
                // Disposes any earlier load, so at most one pending callback from this holder can
                // add a view.
                adDisposable?.dispose()
                adDisposable = AdServiceHolder.adService.loadAd(context!!, mrecAdItem!!)
                    .subscribe({ ad ->
                        adView = ad.view
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.gravity = Gravity.CENTER
                        // The top margin is margin_xl for both layouts; the bottom margin is
                        // margin_m for the grid and margin_xl for the list, using feedType at the
                        // time the ad arrives.
                        if (feedType == FeedType.GRID) {
                            params.setMargins(0, context!!.resources
                                .getDimension(R.dimen.margin_xl).toInt(), 0, context!!.resources
                                .getDimension(R.dimen.margin_m).toInt())
                        } else {
                            params.setMargins(0, context!!.resources
                                .getDimension(R.dimen.margin_xl).toInt(), 0, context!!.resources
                                .getDimension(R.dimen.margin_xl).toInt())
                        }
                        adView?.layoutParams = params
                        // The parent check stops the view from being added twice. Load errors
                        // reach the empty callback and leave the row without an ad.
                        if (adView?.parent == null) b.rootLayout.addView(adView)
                    }, { })
            }
        }

    }

    /**
     * Each bind routes throttled taps on the retry panel to retryClicksSubject, which retryClicks
     * exposes.
     */
    inner class RetryViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        override fun bind(item: FeedModel) {
            super.bind(item)
            (binding as ListItemRetryPanelBinding).flRetryPanel.throttledClicks().bind(retryClicksSubject)
        }
    }

    /**
     * Built like TrendingViewHolder, but nested events go to categoryClicks instead of
     * eventSubject, and bind stops early while categoriesHidden is true.
     */
    inner class CategoryViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        private val categoryAdapter: VideoCategoryAdapter
        private val scrollListener: RecyclerView.OnScrollListener

        override fun bind(item: FeedModel) {
            super.bind(item)
            val b = binding as ListItemVideoCategoryListBinding
            b.setLoading(categoriesHidden)
            if (categoriesHidden) return
            categoryAdapter.updateItems(categoryItems)
            b.tagsList.addOnScrollListener(scrollListener)
            b.tagsErrorText.text = theme?.videoCategoriesTitle
        }

        override fun clear() {
            super.clear()
            (binding as ListItemVideoCategoryListBinding).tagsList.removeOnScrollListener(scrollListener)
        }

        /**
         * Runs once per holder, so categoryScrollPosition is restored only on a fresh holder.
         */
        init {
            categoryAdapter = VideoCategoryAdapter(emptyList(), context)
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    categoryScrollPosition = Pair(position, layoutManager.findViewByPosition(position)?.left
                        ?: 0)
                }
            }
            val b = this.binding as ListItemVideoCategoryListBinding
            b.tagsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            b.tagsList.adapter = categoryAdapter
            val marginOffset = context!!.resources.getDimensionPixelSize(R.dimen.margin_s)
            b.tagsList.addItemDecoration(SpacingItemDecoration(marginOffset))
            ViewCompat.setNestedScrollingEnabled(b.tagsList, false)
            categoryAdapter.getViewEvents().bind(categoryClicks)
            if (categoryScrollPosition != null) {
                val layoutManager = b.tagsList.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(categoryScrollPosition!!.first, categoryScrollPosition!!.second)
            }
        }
    }

    /**
     * Binds a feed item into whichever row layout was inflated. Throttled taps on the row root
     * become a LIST_ITEM_CLICK event carrying that item on eventSubject.
     */
    inner class ItemViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        @Suppress("unchecked_cast")
        override fun bind(item: FeedModel) {
            super.bind(item)
            // This picks the binding class that onCreateViewHolder inflated for this holder.
            if (binding is ListItemVideoLatestGridBinding) {
                val b = binding as ListItemVideoLatestGridBinding
                b.feed = item
                val cornerRadiusPx = b.rlVideoLatestItemRoot.resources
                    .getDimensionPixelSize(R.dimen.margin_xs)
                UiUtils.applyAllRoundCorners(b.ivVideoLatestItemCover, cornerRadiusPx.toFloat())
                b.rlVideoLatestItemRoot.throttledClicks()
                    .map { ViewEvent("LIST_ITEM_CLICK", item) }
                    .bind(eventSubject)
            } else {
                val b = binding as ListItemVideoLatestBinding
                b.feed = item
                val cornerRadiusPx = b.rlVideoLatestItemRoot.resources
                    .getDimensionPixelSize(R.dimen.margin_xs)
                UiUtils.applyAllRoundCorners(b.ivVideoLatestItemCover, cornerRadiusPx.toFloat())
                b.rlVideoLatestItemRoot.throttledClicks()
                    .map { ViewEvent("LIST_ITEM_CLICK", item) }
                    .bind(eventSubject)
            }
        }
    }

    /**
     * Adapter position of the category strip: 1 after the trending row, else 0.
     */
    private val categoriesIndex: Int
        get() = if (showHeader) 1 else 0

    fun getCategoryClicks(): Observable<ViewEvent<VideoCategoryModel>> {
        return categoryClicks
    }

    /**
     * Three rows (trending, categories, title) when the header is shown, otherwise two.
     */
    private val headerCount: Int
        get() = if (showHeader) 3 else 2

    /**
     * getItemViewType returns these ids and onCreateViewHolder switches on them, so each must stay
     * distinct.
     */
    companion object {
        const val VIEW_TYPE_ITEM = 100
        const val VIEW_TYPE_LOADING = 101
        const val VIEW_TYPE_TRENDING_LIST = 102
        const val VIEW_TYPE_CATEGORY_LIST = 103
        const val VIEW_TYPE_HEADER = 104
        const val VIEW_TYPE_AD = 105
        const val VIEW_TYPE_RETRY = 106
    }

    /**
     * Pads only the outer ends of a horizontal strip. The first child gets spacing on its left and
     * the last child on its right; a single child gets both.
     */
    private class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            if (pos == state.itemCount - 1) {
                outRect.right = spacing
            }
            if (pos == 0) {
                outRect.left = spacing
            }
        }
    }
}
