/*
 * Adds an optional trailing loading row to BaseAdapter, driven by a loadingMore flag. Count, view
 * type, binding and attach handling all check the position against itemList.size to tell the
 * loading row from real items.
 */
package my.com.fendavel.android.shared.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * While loadingMore is set, one extra row follows the last item at index itemList.size and
 * binds getLoadingItem(). With 10 items, the count is 11 and position 10 is the loading row.
 */
abstract class BasePaginationAdapter<T, U: BaseAdapter.BindingViewHolder<T>>(items: List<T>, context: Context?): BaseAdapter<T, U>(items, context) {

    companion object {
        private val TAG: String = BasePaginationAdapter::class.java.simpleName
        /**
         * Subclasses can switch on these values in onCreateViewHolder to inflate either the item
         * holder or the loading holder.
         */
        const val VIEW_TYPE_ITEM = 101
        const val VIEW_TYPE_LOADING = 100
    }

    private var loadingMore: Boolean = false

    protected abstract fun getLoadingItem(): T

    override fun onBindViewHolder(holder: U, position: Int) {
        if (loadingMore && position == itemList.size) {
            holder.bind(getLoadingItem())
        } else {
            holder.bind(itemList[position])
        }
    }

    override fun getItemCount(): Int {
        return if (loadingMore) {
            itemList.size + 1
        } else {
            itemList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (loadingMore && position == itemList.size) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    /**
     * This override does not call BaseAdapter's version, which would index itemList at the loading
     * row's position and go out of range. It repeats that logic with a branch for the loading row.
     */
    override fun onViewAttachedToWindow(holder: U) {
        if (holder.getItem() == null && holder.adapterPosition != RecyclerView.NO_POSITION) {
            if (loadingMore && holder.adapterPosition == itemList.size) {
                holder.setItem(getLoadingItem())
            } else {
                holder.setItem(itemList[holder.adapterPosition])
            }
        }

    }

    open var isLoadingMore: Boolean
        get() = loadingMore
        set(loading) {
            // Only a real change of state notifies. With 10 items, turning loading on inserts at
            // 10 and turning it off removes at 10. Setting the same value again notifies nothing.
            if (!loadingMore && loading) {
                notifyItemInserted(getSize())
            } else if (loadingMore && !loading) {
                notifyItemRemoved(getSize())
            }
            loadingMore = loading
        }

    /**
     * Changes the flag with no notification, so the caller must refresh the view itself, for
     * example through updateItems.
     */
    protected fun setLoadingFlag(flag: Boolean) {
        loadingMore = flag
    }
}
