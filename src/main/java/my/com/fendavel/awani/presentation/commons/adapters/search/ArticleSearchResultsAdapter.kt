/*
 * Shows article search results, given as NotificationModel items, in a paginated list.
 * onCreateViewHolder picks one of two holders by view type: a loading row with the plain loading
 * layout, or an article row whose icon gets rounded corners once, at creation. Only ItemViewHolder
 * overrides bind. It puts the model on the layout and turns clicks on the row root into
 * LIST_ITEM_CLICK events carrying the item, sent to eventSubject.
 */
package my.com.fendavel.awani.presentation.commons.adapters.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jakewharton.rxbinding3.view.clicks
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.databinding.ListItemSearchArticleBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class ArticleSearchResultsAdapter(items: List<NotificationModel>, context: Context?) : BasePaginationAdapter<NotificationModel, ArticleSearchResultsAdapter.BaseItemViewHolder>(items, context) {

    companion object {
        const val LIST_ITEM_CLICK = "LIST_ITEM_CLICK"
    }

    /**
     * The one empty model, also handed out as the loading item.
     */
    private val emptyItem = NotificationModel.EMPTY_OBJECT

    override fun getLoadingItem() = emptyItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        // 100 is the view type of the loading row
        val holder: BaseItemViewHolder = if (viewType == 100) {
            val binding: ListItemLoadingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_loading, parent, false)
            LoadingViewHolder(binding)
        } else {
            // Every view type other than 100 gets the article layout. The icon is rounded here
            // rather than in bind, so it happens once per created view, with margin_xs in pixels
            // as the radius.
            val binding: ListItemSearchArticleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_search_article, parent, false)
            UiUtils.applyAllRoundCorners(binding.icon, context!!.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat())
            ItemViewHolder(binding)
        }

        return holder
    }

    /**
     * Shared abstract type, so onCreateViewHolder can return either holder. It adds nothing to
     * BindingViewHolder.
     */
    abstract inner class BaseItemViewHolder(binding: ViewDataBinding) : BindingViewHolder<NotificationModel>(binding)

    /**
     * Keeps the inherited bind, so a loading row shows only its layout and emits no click events.
     */
    inner class LoadingViewHolder(binding: ViewDataBinding) : BaseItemViewHolder(binding)

    inner class ItemViewHolder(binding: ViewDataBinding) : BaseItemViewHolder(binding) {
        override fun bind(item: NotificationModel) {
            super.bind(item)

            val binding: ListItemSearchArticleBinding = this.binding as ListItemSearchArticleBinding

            binding.notification = item
            binding.rlSearchRoot.clicks()
                .map { ViewEvent(LIST_ITEM_CLICK, item) }
                .bind(eventSubject)
        }
    }

}
