/*
 * Shows bookmarked notification items as rows, each with a thumbnail, a new-item badge and a
 * delete checkbox. The adapter holds a BehaviorSubject that decides whether the checkboxes are
 * visible: publishSelection writes it, and each ViewHolder.bind reads its current value. Row
 * clicks and checkbox clicks become ViewEvent objects tagged with one of the two companion
 * constants and are passed to eventSubject. countSelected reads the selected flag of every item in
 * itemList.
 */
package my.com.fendavel.awani.presentation.commons.adapters.bookmark

import com.jakewharton.rxbinding3.view.clicks
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.reactivex.subjects.BehaviorSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.ListItemReminderBinding
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class BookmarkAdapter(items: List<NotificationModel>, context: Context?) :
    BaseAdapter<NotificationModel, BookmarkAdapter.ViewHolder>(items, context) {

    companion object {
        const val LIST_ITEM_CLICK = "LIST_ITEM_CLICK"
        const val LIST_ITEM_CHECKBOX_CLICK = "LIST_ITEM_CHECKBOX_CLICK"
    }

    // Whether the delete checkboxes are shown on the items
    private var selectionSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * This only pushes the new value. bind reads it just when a row is bound, so rows already on
     * screen change only after they are bound again.
     */
    fun publishSelection(show: Boolean) {
        selectionSubject.onNext(show)
    }

    // Number of items currently marked as selected
    fun countSelected(): Int {
        // Maps each item to its selected flag and keeps only the true ones, so flags [true, false,
        // true] give 2. An empty list gives 0.
        return itemList.map { it.selected }
            .filter { it }
            .size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkAdapter.ViewHolder {
        val binding = DataBindingUtil.inflate<ListItemReminderBinding>(
            LayoutInflater.from(context),
            R.layout.list_item_reminder, parent, false
        )
        // The !! throws if the adapter was built with a null context. The margin_xs size in pixels
        // is applied once per created holder, not on each bind.
        val cornerRadius = context!!.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
        UiUtils.applyAllRoundCorners(binding.ivReminderImageThumbnail, cornerRadius)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<NotificationModel>(binding) {
        @SuppressLint("CheckResult")
        override fun bind(item: NotificationModel) {
            super.bind(item)

            val reminderViewBinding = binding as ListItemReminderBinding
            reminderViewBinding.item = item

            UiUtils.setVisible(reminderViewBinding.vReminderNewBadge, item.new)

            // The subject is created with false, so before any publishSelection call the checkbox
            // container is hidden.
            UiUtils.setVisible(reminderViewBinding.rlReminderCheckBox, selectionSubject.value!!)
            // The checkbox is set on every bind, so a reused holder shows this item's flag and not
            // the previous one.
            reminderViewBinding.cbReminderDelete.isChecked = item.selected

            val captionImageUrl = item.captionImageUrl
            // The loader is called on every bind with the same scale type. Null and blank URLs
            // both take this branch.
            if (captionImageUrl.isNullOrBlank()) {
                ImageLoaderProvider.getImageLoader().load("", reminderViewBinding.ivReminderImageThumbnail, ImageView.ScaleType.CENTER_CROP)
            } else {
                ImageLoaderProvider.getImageLoader().load(captionImageUrl, reminderViewBinding.ivReminderImageThumbnail, ImageView.ScaleType.CENTER_CROP)
            }

            // A new click stream is subscribed on each bind. Each click emits a ViewEvent carrying
            // the item captured at that bind.
            reminderViewBinding.rlReminderRoot.clicks()
                .map { BaseAdapter.ViewEvent(LIST_ITEM_CLICK, item) }
                .bind(eventSubject)

            // Checkbox clicks only emit an event here; this code does not change item.selected
            // itself.
            reminderViewBinding.cbReminderDelete.clicks()
                .map { BaseAdapter.ViewEvent(LIST_ITEM_CHECKBOX_CLICK, item) }
                .bind(eventSubject)
        }
    }
}
