/*
 * Shows web story cards through BasePaginationAdapter, with a loading row at the end while more
 * stories load. The view type picks the loading layout or the story layout. ItemViewHolder fills
 * in the story, a page-count label built from storiesLabel, and rounded corners on the image and
 * its gradient overlay. A tap emits on itemSubject the story together with the list's first
 * visible index and left offset, read from the RecyclerView stored in onAttachedToRecyclerView.
 * That gives a subscriber the scroll spot it needs to restore the list later.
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
import my.com.fendavel.awani.core.models.WebStoryModel
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.databinding.ListItemWebStoryBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

class HomeWebStoryAdapter constructor(items: List<WebStoryModel>, context: Context?) : BasePaginationAdapter<WebStoryModel, HomeWebStoryAdapter.WebStoryViewHolder>(items, context) {

    /**
     * Each tap emits (story, (first visible index, left offset)). If nothing is visible, the
     * offset is 0.
     */
    val itemSubject = PublishSubject.create<Pair<WebStoryModel, Pair<Int, Int>>>()
    /**
     * The suffix shown after the page count, e.g. 5 pages with this default gives "5 new stories".
     * Changing it affects only rows bound after the change.
     */
    var storiesLabel = "new stories"

    private lateinit var recyclerView: RecyclerView

    /**
     * Returned from getLoadingItem as the model for the loading row.
     */
    private val loadingItem = WebStoryModel.EMPTY_MODEL

    init {
        setHasStableIds(true)
    }

    // 100: loading row at the end while more items load, 101: regular item
    override fun getItemViewType(position: Int): Int {
        // Only the last position becomes the loading row, and only while isLoadingMore is true.
        // With 6 rows, that is position 5.
        return if (isLoadingMore && position == itemCount - 1) 100 else 101
    }

    /**
     * An equal list, compared element by element, just refreshes rows 0 until items.size in place.
     * A different list is stored through setItems and redrawn in full.
     */
    override fun updateItems(items: List<WebStoryModel>) {
        if (items == itemList) {
            this.notifyItemRangeChanged(0, items.size)
        } else {
            setItems(items)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Ids mirror positions, so id 2 always means the third slot, whatever story is in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The stored RecyclerView is lateinit and is read in the click mapping, so it must be set
     * before any tap is mapped.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }


    override fun getLoadingItem(): WebStoryModel {
        return loadingItem
    }

    /**
     * Type 100 inflates list_item_loading; every other type inflates list_item_web_story.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WebStoryViewHolder {
        return if (viewType == 100) {
            val binding = DataBindingUtil.inflate<ListItemLoadingBinding>(LayoutInflater.from(context), R.layout.list_item_loading, parent, false)
            WebStoryLoadingViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ListItemWebStoryBinding>(LayoutInflater.from(context),
                R.layout.list_item_web_story, parent, false)
            ItemViewHolder(binding)
        }
    }

    /**
     * A shared base so the loading holder and the item holder both fit the adapter's holder type.
     */
    abstract inner class WebStoryViewHolder constructor(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<WebStoryModel>(binding)

    inner class WebStoryLoadingViewHolder constructor(binding: ViewDataBinding) : WebStoryViewHolder(binding)

    inner class ItemViewHolder constructor(binding: ViewDataBinding) : WebStoryViewHolder(binding) {

        override fun bind(item: WebStoryModel) {
            super.bind(item)
            with(binding as ListItemWebStoryBinding) {
                this.item = item
                // With item.pages 12, the text is "12 new stories" for the default label.
                this.pagesText = "${item.pages} $storiesLabel"
                val radius = ivWebStory.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
                UiUtils.applyAllRoundCorners(ivWebStory, radius)
                // Only the overlay's bottom corners are rounded, with the same radius as the
                // image, so they line up with the image's rounded bottom edge.
                UiUtils.applyBottomRoundCorners(ivGradient, radius)
                // Emits the item with the first visible position and its left offset
                rlWebStoryItem.throttledClicks()
                    .map {
                        // The layout manager is cast when the tap happens. A RecyclerView with a
                        // layout manager that is not a LinearLayoutManager throws
                        // ClassCastException here.
                        val mgr = recyclerView.getLayoutManager() as LinearLayoutManager
                        val index: Int = mgr.findFirstVisibleItemPosition()
                        val view: View? = mgr.findViewByPosition(index)
                        // A null view, for example at NO_POSITION (-1), gives a left offset of 0
                        // in the emitted pair.
                        val left: Int? = view?.left
                        Pair(item, Pair(index, left ?: 0))
                    }
                    .bind(itemSubject)
            }
        }
    }
}
