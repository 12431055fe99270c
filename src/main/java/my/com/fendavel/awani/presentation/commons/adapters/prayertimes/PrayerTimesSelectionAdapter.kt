/*
 * Lists selectable prayer-time entries and highlights the one whose id matches the stored
 * selection. updateSelection stores the selected id before it replaces the items and redraws, so
 * every row rebinds against the new id. Tapping a row's container only sends a CLICK_LIST_ITEM
 * event with that row's model to eventSubject. The highlight moves only when updateSelection is
 * called again.
 */
package my.com.fendavel.awani.presentation.commons.adapters.prayertimes

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jakewharton.rxbinding3.view.clicks
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.databinding.PrayerTimesSelectionItemBinding

class PrayerTimesSelectionAdapter(items: List<PrayerTimesSelectionModel>, context: Context?) : BasePaginationAdapter<PrayerTimesSelectionModel, PrayerTimesSelectionAdapter.ItemViewHolder>(items, context) {

    companion object {
        const val CLICK_LIST_ITEM = "LIST_ITEM_CLICK"
    }

    /**
     * Id of the highlighted entry. It stays null until the first updateSelection call.
     */
    private var selectedId: String? = null

    /**
     * The shared empty model doubles as the loading item.
     */
    override fun getLoadingItem() = PrayerTimesSelectionModel.EMPTY_OBJECT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: PrayerTimesSelectionItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_prayer_times_selection, parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * A full notifyDataSetChanged covers both the old and the new selected rows, since both must
     * change how they look.
     */
    fun updateSelection(items: List<PrayerTimesSelectionModel>, selected: String) {
        this.selectedId = selected
        setItems(items)
        this.notifyDataSetChanged()
    }

    /**
     * Ids are positions, not entry ids.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class ItemViewHolder(binding: ViewDataBinding) : BindingViewHolder<PrayerTimesSelectionModel>(binding) {
        override fun bind(item: PrayerTimesSelectionModel) {
            super.bind(item)

            val binding: PrayerTimesSelectionItemBinding = this.binding as PrayerTimesSelectionItemBinding
            binding.prayerTimesSelection = item

            binding.flPrayerTimesSelection.clicks()
                    .map { ViewEvent(CLICK_LIST_ITEM, item) }
                    .bind(eventSubject)

            // Both branches set the background and the typeface, so a recycled row that was
            // highlighted before is fully reset.
            if (item.id == selectedId) {
                binding.flPrayerTimesSelection.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_prayer_times_selected))
                binding.nameText.typeface = Typeface.DEFAULT_BOLD
            } else {
                binding.flPrayerTimesSelection.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                binding.nameText.typeface = Typeface.DEFAULT
            }
        }
    }

}
