/*
 * Lists ProductModel items as cross-promotion rows, each showing its product through data binding
 * with a rounded thumbnail. onCreateViewHolder always builds a ProductsListViewHolder, typed as
 * the abstract BaseProductViewHolder. onBindViewHolder hands that holder the item at its position.
 * Row clicks become ViewEvents tagged LIST_ITEM_CLICK and are passed to eventSubject.
 */
package my.com.fendavel.awani.presentation.commons.adapters.crosspromo

import com.jakewharton.rxbinding3.view.clicks
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.ListItemCrossPromoBinding
import my.com.fendavel.awani.databinding.ivCrossPromoThumbnail
import my.com.fendavel.awani.databinding.rlCrossPromoRoot
import my.com.fendavel.awani.core.models.ProductModel
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class CrossPromoAdapter(items: List<ProductModel>, context: Context?) :
    BaseAdapter<ProductModel, CrossPromoAdapter.BaseProductViewHolder>(items, context) {

    companion object {
        const val LIST_ITEM_CLICK = "LIST_ITEM_CLICK"
    }

    /**
     * Counts every entry in itemList, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * Looks up the item by adapter position and leaves all view work to the holder's bind.
     */
    override fun onBindViewHolder(holder: BaseProductViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductViewHolder {
        val binding = DataBindingUtil.inflate<ListItemCrossPromoBinding>(
                LayoutInflater.from(context),
                R.layout.list_item_cross_promo,
                parent,
                false)
        // Only one holder type is ever created, so viewType is not used.
        return ProductsListViewHolder(binding)
    }

    /**
     * Gives the adapter's generic signature one holder type, while subclasses supply bind.
     */
    abstract inner class BaseProductViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<ProductModel>(binding)

    inner class ProductsListViewHolder(binding: ViewDataBinding) : BaseProductViewHolder(binding) {
        @SuppressLint("CheckResult")
        override fun bind(item: ProductModel) {
            super.bind(item)

            val productsListBinding = binding as ListItemCrossPromoBinding
            productsListBinding.product = item

            // The radius is recomputed and reapplied on every bind. The !! throws if the adapter
            // was built with a null context.
            val imageCornerRadius = this@CrossPromoAdapter.context!!.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
            UiUtils.applyAllRoundCorners(productsListBinding.ivCrossPromoThumbnail, imageCornerRadius)

            // Each bind subscribes a new click stream whose events carry the item from that bind.
            productsListBinding.rlCrossPromoRoot.clicks()
                    .map { BaseAdapter.ViewEvent(LIST_ITEM_CLICK, item) }
                    .bind(eventSubject)
        }
    }
}
