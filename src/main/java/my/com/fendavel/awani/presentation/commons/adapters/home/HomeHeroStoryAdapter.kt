/*
 * Renders feed items as hero story cards and publishes each tap on storySubject as an (item,
 * adapter position) pair for code outside the adapter. Rows are inflated with the context passed
 * to the constructor. bind sets the item, rounds the image corners and wires up the card's click
 * stream. Item ids are simply row positions, and stable ids are switched on in init.
 */
package my.com.fendavel.awani.presentation.commons.adapters.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.databinding.ListItemHomeHeroStoryBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

class HomeHeroStoryAdapter constructor(context: Context?, items: List<MutableFeedModel>) : BaseAdapter<MutableFeedModel, HomeHeroStoryAdapter.ViewHolder>(items, context) {

    /**
     * Outside code subscribes to this subject. Each click on a card's container produces one pair
     * on it.
     */
    val storySubject = PublishSubject.create<Pair<MutableFeedModel, Int>>()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The id equals the position, so row 3 gets id 3. An id therefore belongs to the slot, not to
     * the story in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates with the constructor's context, not parent.context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
            R.layout.list_item_home_hero_story, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder constructor(binding: ViewDataBinding) : BindingViewHolder<MutableFeedModel>(binding) {
        override fun bind(item: MutableFeedModel) {
            super.bind(item)
            with(binding as ListItemHomeHeroStoryBinding) {
                // Uses the item passed to bind, the same one the click pair below carries.
                this.item = item
                // Reads the margin_xs dimension, already converted to pixels for the current
                // display, and uses it as the radius for all four corners.
                val radius = ivHeroStory.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
                UiUtils.applyAllRoundCorners(ivHeroStory, radius)
                // adapterPosition is read when a click is mapped, not when the row is bound, so
                // the pair carries the row's position at the moment of the tap.
                llHeroStory.throttledClicks().map { Pair(item, adapterPosition) }.bind(storySubject)
            }
        }
    }
}
