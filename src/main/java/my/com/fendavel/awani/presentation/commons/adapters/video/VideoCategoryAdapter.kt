/*
 * Turns video category items into list rows. Each row shows its VideoCategoryModel through data
 * binding and clips its preview image to rounded corners. Taps on the row root become CLICK
 * ViewEvents that carry that row's item and are bound to the adapter's eventSubject for listeners
 * of the list.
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
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.databinding.ListItemVideoCategoryBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class VideoCategoryAdapter(items: List<VideoCategoryModel>, context: Context?) : BaseAdapter<VideoCategoryModel, VideoCategoryAdapter.ViewHolder>(items, context) {

    companion object {
        /**
         * Event type given to every row tap from this adapter, so listeners can recognise taps.
         */
        const val CLICK = "CLICK"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<ListItemVideoCategoryBinding>(
            LayoutInflater.from(context),
            R.layout.list_item_video_category,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : BindingViewHolder<VideoCategoryModel>(binding) {
        override fun bind(item: VideoCategoryModel) {
            // super.bind runs first, and then the binding is cast. The cast holds because this
            // adapter's onCreateViewHolder only builds holders from a
            // ListItemVideoCategoryBinding.
            super.bind(item)
            (binding as ListItemVideoCategoryBinding).apply {
                category = item
                ivVideoCategoryPreview.apply {
                    // getDimensionPixelSize rounds margin_xs to whole pixels. Below Lollipop,
                    // UiUtils leaves the image square.
                    val radiusRes = resources.getDimensionPixelSize(R.dimen.margin_xs)
                    UiUtils.applyAllRoundCorners(this, radiusRes.toFloat())
                }
                rlVideoCategoryRoot.clicks()
                    .map {
                        ViewEvent(CLICK, item)
                    }
                    .bind(this@VideoCategoryAdapter.eventSubject)
            }
        }
    }

}
