/*
 * Shows a list of prayer times, binding each row's layout to a PrayerTimeModel. submitItems is the
 * entry point for new data. It stores the tint colour first and then either rebinds the current
 * rows or swaps in the new list, so the next bind picks up the tint. A click on a row's
 * notification icon becomes a CLICK_NOTIFICATION event that carries that row's model and goes to
 * eventSubject.
 */
package my.com.fendavel.awani.presentation.commons.adapters.prayertimes

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jakewharton.rxbinding3.view.clicks
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.databinding.ListItemPrayerTimeBinding

class PrayerTimesAdapter(items: List<PrayerTimeModel>, context: Context): BaseAdapter<PrayerTimeModel, PrayerTimesAdapter.ViewHolder>(items, context) {

    companion object {
        const val CLICK_NOTIFICATION = "CLICK_NOTIFICATION"
    }

    /**
     * Colour for the notification icon on rows whose notifications are on. Null leaves every icon
     * untinted. Only submitItems sets it.
     */
    private var tintColor: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ListItemPrayerTimeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_prayer_time, parent, false)
        return ViewHolder(binding)
    }

    /**
     * List == compares the two lists element by element. An equal list keeps the current items and
     * only rebinds the rows: the same five prayer times with a new tint give
     * notifyItemRangeChanged(0, 5). A different list replaces the items and redraws everything.
     */
    fun submitItems(items: Pair<List<PrayerTimeModel>, Int?>) {
        this.tintColor = items.second
        if (items.first == this.itemList) {
            this.notifyItemRangeChanged(0, items.first.size)
        } else {
            setItems(items.first)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Ids follow the position, so a row's id changes whenever items shift.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class ViewHolder(binding: ViewDataBinding): BindingViewHolder<PrayerTimeModel>(binding) {

        override fun bind(item: PrayerTimeModel) {
            super.bind(item)

            val binding: ListItemPrayerTimeBinding = this.binding as ListItemPrayerTimeBinding

            binding.prayerTime = item
            binding.ivNotification.clicks()
                .map { ViewEvent(CLICK_NOTIFICATION, item) }
                .bind(eventSubject)

            // The upcoming prayer has its title put into the prayer_time_next_value format string,
            // and its title and time are bold. Other rows get the plain title. Both branches set
            // the typeface because a recycled view may still be bold from an earlier bind.
            if (item.upcomingEpoch) {
                binding.titleText.text = context?.getString(R.string.prayer_time_next_value)?.format(item.title)
                binding.titleText.typeface = Typeface.DEFAULT_BOLD
                binding.timeText.typeface = Typeface.DEFAULT_BOLD
            } else {
                binding.titleText.text = item.title
                binding.titleText.typeface = Typeface.DEFAULT
                binding.timeText.typeface = Typeface.DEFAULT
            }

            // tintColor is a mutable property, so it can't be smart-cast after the null check and
            // needs !!. The else branch clears any tint left on a recycled view.
            if (tintColor != null && item.notificationStatus) {
                ImageViewCompat.setImageTintList(binding.ivNotification, ColorStateList.valueOf(tintColor!!))
            } else {
                ImageViewCompat.setImageTintList(binding.ivNotification, null)
            }
        }
    }

}
