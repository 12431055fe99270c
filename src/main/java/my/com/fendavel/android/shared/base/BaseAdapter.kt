/*
 * Base RecyclerView adapter that keeps a replaceable item list, binds each position's item into a
 * BindingViewHolder, and carries a PublishSubject for view events that subclasses emit and outside
 * code observes. Each holder keeps its own copy of the bound item: detach and recycle clear it,
 * and re-attach restores it from the adapter position. Empty lifecycle hooks run when the adapter
 * is registered as an observer on a Lifecycle.
 */
package my.com.fendavel.android.shared.base

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class BaseAdapter<T, U : BaseAdapter.BindingViewHolder<T>>(
    private var items: List<T>,
    protected val context: Context?) : RecyclerView.Adapter<U>(), LifecycleObserver {

    /**
     * Being a PublishSubject, it gives subscribers only the events emitted after they subscribe.
     * Nothing is replayed.
     */
    private val events: PublishSubject<ViewEvent<T>> = PublishSubject.create()

    fun getViewEvents(): Observable<ViewEvent<T>> = events

    fun getSize(): Int = items.size

    fun getItems() = items

    protected val eventSubject: PublishSubject<ViewEvent<T>>
        get() = events

    protected val itemList: List<T>
        get() = items

    override fun onBindViewHolder(holder: U, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onViewAttachedToWindow(holder: U) {
        super.onViewAttachedToWindow(holder)
        if (holder.getItem() == null && holder.adapterPosition != RecyclerView.NO_POSITION) {
            // A detached holder has had its item cleared, so the item is restored here from the
            // current position. NO_POSITION, for example while a removal is pending, would make
            // the index invalid.
            holder.setItem(items[holder.adapterPosition])
        }
    }

    override fun onViewDetachedFromWindow(holder: U) {
        // Clearing before super drops the holder's item reference while it is off screen.
        // onViewAttachedToWindow fills it back in.
        holder.clear()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: U) {
        holder.reset()
        super.onViewRecycled(holder)
    }

    protected fun setItems(items: List<T>) {
        this.items = items
    }

    open fun updateItems(items: List<T>) {
        // == compares lists by contents, so a new list with equal elements also takes this branch
        // and keeps the old reference. For 5 items it notifies the range (0, 5), which rebinds
        // every row without a full data-set reset.
        if (items == this.items) {
            notifyItemRangeChanged(0, items.size)
        } else {
            this.items = items
            notifyDataSetChanged()
        }
    }

    open fun refreshItem(item: T) {
        // indexOf matches by equals and takes the first match. An item not in the list gives -1,
        // and then nothing is notified.
        val position = items.indexOf(item)
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onDestroy() {
    }

    /**
     * binding is set only by the ViewDataBinding constructor and stays null for holders built from
     * a plain View.
     */
    open class BindingViewHolder<T>: RecyclerView.ViewHolder {
        private var item: T? = null
        var binding: ViewDataBinding? = null
            private set


        constructor(view: View): super(view) {}

        constructor(binding: ViewDataBinding): this(binding.root) {
            this.binding = binding
        }

        open fun bind(item: T) {
            this.item = item
        }

        open fun clear() {
            item = null
        }

        fun getItem(): T? = item

        fun setItem(item: T?) {
            this.item = item;
        }

        /**
         * Recycling runs through clear(), so overriding clear changes what both detach and recycle
         * do.
         */
        fun reset() = clear()
    }

    /**
     * Pairs an event name string with the item it concerns, for delivery through the adapter's
     * event subject.
     */
    class ViewEvent<T>(val event: String, val value: T)
}
