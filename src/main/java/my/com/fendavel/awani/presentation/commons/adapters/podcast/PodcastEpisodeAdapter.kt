/*
 * Shows a paged list of podcast episodes, using a loading row for the pagination placeholder and
 * an episode row for each clip. It tracks which clip is selected and its playback state, and
 * rebinds only the affected rows when the player reports a change. updateClipState first moves the
 * selection and schedules row refreshes, then rewrites the buffering, playing and selected flags
 * on every item. Rows are rebound later, on the next layout pass, so they read the new flags. Row
 * clicks become CLICK_LIST_ITEM events in eventSubject.
 */
package my.com.fendavel.awani.presentation.commons.adapters.podcast

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.databinding.ListItemPodcastEpisodeBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

class PodcastEpisodeAdapter
constructor(items: List<AudioClipModel>, context: Context?) :
    BasePaginationAdapter<AudioClipModel, PodcastEpisodeAdapter.BaseEpisodeViewHolder>(items, context) {

    // This is passed into each row's info text, so changing it through setAutoPlay only shows on
    // rows bound afterwards.
    private var autoPlay = true
    private val emptyClip = AudioClipModel.EMPTY_OBJECT
    private var selectedClip: AudioClipModel = AudioClipModel.EMPTY_OBJECT
    // This keeps the row of selectedClip so that row can be refreshed when the selection moves
    // away from it.
    private var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEpisodeViewHolder {
        // 100 is the view type of the loading row
        if (viewType == 100) {
            val loadingBinding =
                DataBindingUtil.inflate<ListItemLoadingBinding>(
                    LayoutInflater.from(context),
                    R.layout.list_item_loading,
                    parent,
                    false
                )
            return LoadingViewHolder(loadingBinding)
        } else {
            val bind =
                DataBindingUtil.inflate<ListItemPodcastEpisodeBinding>(
                    LayoutInflater.from(context),
                    R.layout.list_item_podcast_episode,
                    parent,
                    false
                )
            return ItemViewHolder(bind)
        }
    }

    // The pagination base uses this shared placeholder for the loading row instead of a real clip.
    override fun getLoadingItem(): AudioClipModel = emptyClip

    inner class LoadingViewHolder(binding: ViewDataBinding) : BaseEpisodeViewHolder(binding)

    // This only schedules a redraw of the matching row and changes no selection or playback flags;
    // a clip that is not in the list is ignored.
    fun notifyClipChanged(audioClip: AudioClip) {
        val position =
            itemList.indexOfFirst { audioClip.mediaId == it.mediaId }
        if (position > -1) {
            notifyItemChanged(position)
        }
    }

    fun setAutoPlay(value: Boolean) {
        autoPlay = value
    }

    // A clip that is not in itemList is ignored entirely, including its playback state.
    fun updateClipState(audioClipModel: AudioClipModel, audioClipState: String) {
        var clipIndex =
            itemList.indexOfFirst { it.mediaId == audioClipModel.mediaId }
        if (clipIndex > -1) {
            // When the stored selection has an empty mediaId, every row is refreshed and the clip
            // becomes the selection.
            if (selectedClip.mediaId == "") {
                selectedIndex = clipIndex
                selectedClip = audioClipModel
                notifyDataSetChanged()
            } else if (selectedClip.mediaId == audioClipModel.mediaId) {
                notifyItemChanged(clipIndex)
            } else {
                notifyItemChanged(clipIndex)
                notifyItemChanged(selectedIndex)
                selectedIndex = clipIndex
                selectedClip = audioClipModel
            }
            updatePlaybackState(clipIndex, audioClipState)
        }
    }

    // The parameter shadows the selectedIndex field and holds the index just found by
    // updateClipState.
    private fun updatePlaybackState(selectedIndex: Int, playbackState: String) {
        if (itemList.isNotEmpty()) {
            itemList.forEach {
                it.buffering = false
                it.playing = false
                it.selected = false
            }
            // For example, "PLAYING" sets playing to true and buffering to false, and it sets
            // selected when the row matches selectedClip. "IDLE" leaves all three flags false.
            itemList[selectedIndex].buffering =
                playbackState == "BUFFERING"
            itemList[selectedIndex].playing =
                playbackState == "PLAYING"
            itemList[selectedIndex].selected =
                itemList[selectedIndex].mediaId == selectedClip.mediaId && playbackState != "IDLE"
        }
    }

    // Ids follow position, so an item keeps its id only as long as it stays at the same index.
    override fun getItemId(position: Int): Long = position.toLong()

    abstract inner class BaseEpisodeViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<AudioClipModel>(binding)

    inner class ItemViewHolder(binding: ViewDataBinding) : BaseEpisodeViewHolder(binding) {

        // The dot separator, padded with two spaces on each side, is used as the delimiter for the
        // model's info text, and autoPlay decides what that text includes.
        private fun setDisplayInfo(view: TextView, model: AudioClipModel) {
            val tokenizeText = model.getDisplayInfo(
                "  ${context?.getString(R.string.dot)}  ",
                autoPlay
            )
            val spannable = SpannableString(tokenizeText)
            val dotString = context?.getString(R.string.dot)!!
            var dotPosition = tokenizeText.indexOf(dotString)
            // paint every dot separator black
            while (dotPosition != -1) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.BLACK),
                    dotPosition,
                    dotPosition + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Each span covers one character at the match, and the next search starts one
                // character later, so the loop moves forward and ends when no match remains.
                dotPosition = tokenizeText.indexOf(context!!.getString(R.string.dot), dotPosition + 1)
            }
            view.setText(spannable, TextView.BufferType.SPANNABLE)
        }

        override fun bind(item: AudioClipModel) {
            super.bind(item)
            val itemBinding = binding as ListItemPodcastEpisodeBinding
            // The title binding variable is given the cover image URL, not a text title.
            itemBinding.title = item.coverImageURL
            itemBinding.audioClip = item

            setDisplayInfo(itemBinding.tvPodcastDetailsEpisodesItemInfo, item)
            val radius = itemBinding.ivPodcastDetailsEpisodesItemCoverThumb.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
            UiUtils.applyAllRoundCorners(itemBinding.ivPodcastDetailsEpisodesItemCoverThumb, radius)

            itemBinding.rlPodcastDetailsEpisodesItemRoot.throttledClicks()
                .map { BaseAdapter.ViewEvent(CLICK_LIST_ITEM, item) }
                .bind(this@PodcastEpisodeAdapter.eventSubject)
        }
    }

    companion object {
        /**
         * The string value is the same as the channel adapter's LIST_ITEM_CLICK, so one observer
         * can match clicks from both adapters with the same text.
         */
        const val CLICK_LIST_ITEM = "LIST_ITEM_CLICK"
    }
}
