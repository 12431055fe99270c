/*
 * Turns trending FeedModel items into list rows. Each row gets the feed bound through data
 * binding, so the layout can read it. A tap on the row root becomes a CLICK ViewEvent holding that
 * feed, bound to the adapter's eventSubject. The preview image is then clipped to rounded corners.
 */
package my.com.fendavel.awani.presentation.commons.adapters.video

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jakewharton.rxbinding3.view.clicks
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.databinding.ListItemVideoTrendingBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class VideoTrendingAdapter(items: List<FeedModel>, context: Context?) : BaseAdapter<FeedModel, VideoTrendingAdapter.ViewHolder>(items, context) {

    companion object {
        /**
         * Event type given to every row tap from this adapter, so listeners can recognise taps.
         */
        const val CLICK = "CLICK"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false; the RecyclerView adds the inflated row view itself.
        val binding = DataBindingUtil.inflate<ListItemVideoTrendingBinding>(
                LayoutInflater.from(context),
                R.layout.list_item_video_trending,
                parent,
                false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : BindingViewHolder<FeedModel>(binding) {
        override fun bind(item: FeedModel) {
            // The cast after super.bind holds only because onCreateViewHolder here always builds
            // holders from a ListItemVideoTrendingBinding.
            super.bind(item)
            (binding as ListItemVideoTrendingBinding).apply {
                feed = item
                llVideoTrendingRoot.clicks()
                        .map {
                            ViewEvent(CLICK, item)
                        }
                        .bind(this@VideoTrendingAdapter.eventSubject)
                ivVideoTrendingPreview.apply {
                    // The radius is margin_xs rounded to whole pixels. Older devices keep a square
                    // image.
                    val cornerRadius = resources.getDimensionPixelSize(R.dimen.margin_xs)
                    UiUtils.applyAllRoundCorners(this, cornerRadius.toFloat())
                }
            }
        }
    }

}
