/*
 * Shows a list of plain strings, each in a guest confirmation feature row whose text binding is
 * set to that string. The adapter hands BaseAdapter an empty list, so no rows appear until the
 * base class gets items, and getItemCount reports the size of itemList.
 */
package my.com.fendavel.awani.presentation.commons.adapters.guestconfirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.R
import my.com.fendavel.awani.databinding.ListItemGuestConfirmationFeatureBinding

class LoggedInUserFeatureAdapter
/**
 * Starts with no items and no context; rows are inflated with their parent's context.
 */
constructor() : BaseAdapter<String, LoggedInUserFeatureAdapter.FeatureViewHolder>(emptyList(), null) {

    override fun getItemCount(): Int {
        return itemList.size
    }

    // The parent's context is used because this adapter gives BaseAdapter a null context.
    // attachToParent is false, so RecyclerView adds the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val v = DataBindingUtil.inflate<ListItemGuestConfirmationFeatureBinding>(LayoutInflater.from(parent.context), R.layout.list_item_guest_confirmation_feature, parent, false)
        return FeatureViewHolder(v)
    }


    inner class FeatureViewHolder constructor(binding: ViewDataBinding) : BindingViewHolder<String>(binding) {

        /**
         * The base bind runs first. The cast always holds, because onCreateViewHolder creates only
         * this binding type.
         */
        override fun bind(item: String) {
            super.bind(item)
            (binding as ListItemGuestConfirmationFeatureBinding).text = item
        }

    }

}
