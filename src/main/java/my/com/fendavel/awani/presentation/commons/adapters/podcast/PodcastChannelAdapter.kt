/*
 * Binds podcast channels to list rows. Each row gets its cover image loaded with center crop and
 * rounded corners, and the model is set on the data binding. The row's throttled clicks become
 * LIST_ITEM_CLICK view events that carry the row's PodcastModel. These events are pushed into the
 * adapter's eventSubject, where any observer of the adapter receives them.
 */
package my.com.fendavel.awani.presentation.commons.adapters.podcast

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.databinding.ListItemPodcastChannelBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

class PodcastChannelAdapter constructor(items: List<PodcastModel>, context: Context?) : BaseAdapter<PodcastModel, PodcastChannelAdapter.ViewHolder>(items, context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ListItemPodcastChannelBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_podcast_channel, parent, false)
        return ViewHolder(itemBinding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<PodcastModel>(binding) {
        /**
         * This runs again whenever a recycled row is given a new item, so the image load, corner
         * rounding and click mapping are all redone for that item.
         */
        override fun bind(item: PodcastModel) {
            super.bind(item)
            val itemBinding = binding as ListItemPodcastChannelBinding

            ImageLoaderProvider.getImageLoader().load(item.coverImageUrl, itemBinding.ivPodcastListItemCover, ImageView.ScaleType.CENTER_CROP)
            // The radius reuses the margin_xs dimension, resolved to pixels for the device's
            // density, so the rounding scales with the screen.
            val radius = itemBinding.rlPodcastListItemRoot.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
            UiUtils.applyAllRoundCorners(itemBinding.ivPodcastListItemCover, radius)
            itemBinding.podcast = item

            // The mapped event captures the item from this bind, so a click reports the channel
            // the row showed when it was bound.
            itemBinding.rlPodcastListItemRoot.throttledClicks()
                .map { BaseAdapter.ViewEvent(LIST_ITEM_CLICK, item) }
                .bind(this@PodcastChannelAdapter.eventSubject)
        }
    }

    companion object {
        const val LIST_ITEM_CLICK = "LIST_ITEM_CLICK"
    }
}
