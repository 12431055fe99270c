/*
 * Shows a list of news tags, each as a data-bound item with a rounded icon, and reports taps as
 * CLICK view events that carry the tapped tag. onCreateViewHolder inflates the tag layout, the
 * inner ViewHolder binds the model and wires its container's throttled clicks into the adapter's
 * eventSubject, and notifyTagChanged redraws one tag after its state changes.
 */
package my.com.fendavel.awani.presentation.commons.adapters.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.databinding.NewsTagBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

class NewsTagAdapter(items: List<NewsTagModel>, context: Context?) : BaseAdapter<NewsTagModel, NewsTagAdapter.ViewHolder>(items, context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<NewsTagBinding>(
                LayoutInflater.from(context), R.layout.list_item_home_news_tag, parent, false)

        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<NewsTagModel>(binding) {
        override fun bind(item: NewsTagModel) {
            super.bind(item)

            // The cast holds because onCreateViewHolder only ever inflates a NewsTagBinding for
            // this holder.
            val binding = binding as NewsTagBinding

            binding.newsTag = item

            binding.icon.apply {
                UiUtils.applyAllRoundCorners(this, resources.getDimensionPixelSize(R.dimen.margin_xxs).toFloat())
            }

            // Each throttled tap on the container becomes ViewEvent(CLICK, item) for the tag bound
            // in this call and is pushed into eventSubject.
            binding.container.throttledClicks().map { BaseAdapter.ViewEvent(CLICK, item) }
                    .bind(eventSubject)
        }
    }

    /**
     * indexOf finds the first element equal to newsTag, so equality decides which row redraws; if
     * the tag is absent the index is -1, and that value is both passed on and returned, so callers
     * must check it.
     */
    fun notifyTagChanged(newsTag: NewsTagModel): Int {
        val index = itemList.indexOf(newsTag)
        notifyItemChanged(index)
        return index
    }

    companion object {
        const val CLICK = "CLICK"
    }
}
