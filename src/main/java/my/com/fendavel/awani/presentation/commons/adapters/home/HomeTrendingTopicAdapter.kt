/*
 * Shows trending topic cards through BasePaginationAdapter, with a loading row at the end while
 * more topics load. getItemViewType chooses between the loading layout and the card layout.
 * onCreateViewHolder inflates the matching holder, and ItemViewHolder binds the topic and turns
 * taps into itemSubject events. Each event carries the topic plus the list's first visible
 * position and that view's left offset. Both values come from the RecyclerView stored in
 * onAttachedToRecyclerView, so attachment must happen before any tap is mapped.
 */
package my.com.fendavel.awani.presentation.commons.adapters.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.databinding.TrendingTopicItemBinding
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

class HomeTrendingTopicAdapter constructor(items: List<TrendingTopicModel>, context: Context?) : BasePaginationAdapter<TrendingTopicModel, HomeTrendingTopicAdapter.TrendingTopicViewHolder>(items, context) {

    /**
     * Emits (topic, (first visible index, left offset in pixels)) for each tap. For example, if
     * row 4 is first and scrolled 120 px off the left edge, the event is (topic, (4, -120)).
     */
    val itemSubject = PublishSubject.create<Pair<TrendingTopicModel, Pair<Int, Int>>>()

    private lateinit var recyclerView: RecyclerView

    /**
     * getLoadingItem returns this model for the loading row.
     */
    private val loadingItem = TrendingTopicModel.EMPTY_MODEL

    init {
        setHasStableIds(true)
    }

    // 100: loading row at the end while more items load, 101: regular item
    override fun getItemViewType(position: Int): Int {
        // With 10 rows and isLoadingMore true, only position 9 gets type 100. With isLoadingMore
        // false, every row is type 101.
        return if (isLoadingMore && position == itemCount - 1) 100 else 101
    }

    /**
     * List equality compares elements, so a separate list with equal contents takes the first
     * branch and only refreshes rows 0 until items.size in place. Any other list replaces the data
     * and redraws everything.
     */
    override fun updateItems(items: List<TrendingTopicModel>) {
        if (items == itemList) {
            this.notifyItemRangeChanged(0, items.size)
        } else {
            setItems(items)
            this.notifyDataSetChanged()
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Stores the RecyclerView that the click mapping in ItemViewHolder reads. The field is
     * lateinit, so reading it before this runs throws UninitializedPropertyAccessException.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getLoadingItem(): TrendingTopicModel {
        return loadingItem
    }

    /**
     * Type 100 gets the loading layout with a holder that does nothing beyond the base bind. Every
     * other type gets a trending card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingTopicViewHolder {
        return if (viewType == 100) {
            val binding = DataBindingUtil.inflate<ListItemLoadingBinding>(LayoutInflater.from(context), R.layout.list_item_loading, parent, false)
            TrendingLoadingViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<TrendingTopicItemBinding>(LayoutInflater.from(context),
                R.layout.list_item_home_trending, parent, false)
            ItemViewHolder(binding)
        }
    }

    /**
     * A shared parent lets both row kinds fit the adapter's single view holder type parameter.
     */
    abstract inner class TrendingTopicViewHolder constructor(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<TrendingTopicModel>(binding)

    /**
     * This holder overrides nothing, so binding it does only what BindingViewHolder.bind does.
     */
    inner class TrendingLoadingViewHolder constructor(binding: ViewDataBinding) : TrendingTopicViewHolder(binding)

    inner class ItemViewHolder constructor(binding: ViewDataBinding) : TrendingTopicViewHolder(binding) {
        override fun bind(item: TrendingTopicModel) {
            super.bind(item)
            with(binding as TrendingTopicItemBinding) {
                this.trendingTopic = item
                // The corner radius is margin_xs converted to pixels, applied to all four corners
                // of the image.
                UiUtils.applyAllRoundCorners(image, image.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat())
                // Emits the item with the first visible position and its left offset
                container.throttledClicks()
                    .map {
                        // The cast needs a LinearLayoutManager on the attached RecyclerView. Any
                        // other layout manager makes this throw ClassCastException at tap time.
                        val mgr = recyclerView.getLayoutManager() as LinearLayoutManager
                        val index: Int = mgr.findFirstVisibleItemPosition()
                        val view: View? = mgr.findViewByPosition(index)
                        // findViewByPosition can return null, for example for NO_POSITION (-1)
                        // when nothing is visible, and then the offset falls back to 0.
                        val left: Int? = view?.left
                        Pair(item, Pair(index, left ?: 0))
                    }
                    .bind(itemSubject)
            }
        }
    }

}
