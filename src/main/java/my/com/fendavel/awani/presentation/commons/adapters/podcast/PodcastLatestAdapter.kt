/*
 * Shows podcast episodes in a RecyclerView, with a section title row at position 0, an optional
 * loading or retry row at the end, and MREC ad rows wherever the list holds the ad marker object.
 * The header shifts every adapter position by one against itemList, so the item count, view type,
 * bind and attach methods all subtract one and treat itemList.size + 1 as the footer slot.
 * updatePlaybackState finds a clip by mediaId, remembers the playing clip and its position,
 * refreshes the affected rows and rewrites the playback flags on the models. Episode taps go to
 * the base event subject as view events, and retry taps go to retryClicks.
 */
package my.com.fendavel.awani.presentation.commons.adapters.podcast

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.databinding.ListItemMrecAdvertisementBinding
import my.com.fendavel.awani.databinding.ListItemPodcastEpisodeBinding
import my.com.fendavel.awani.databinding.ListItemPodcastRetryBinding
import my.com.fendavel.awani.databinding.ListItemSectionTitleBinding
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks

/**
 * Latest Podcast Adapter
 */
class PodcastLatestAdapter(items: List<AudioClipModel>, context: Context?) :
  BasePaginationAdapter<AudioClipModel, PodcastLatestAdapter.AudioClipViewHolder>(
    items,
    context
  ) {

  /**
   * View type codes returned by getItemViewType; onCreateViewHolder builds an episode holder for
   * NORMAL and for any code it does not list.
   */
  companion object {
    const val NORMAL = 100
    const val LOADING = 101
    const val SECTION_TITLE = 107
    const val RETRY = 106
    const val ADVERTISEMENT = 105
  }

  /**
   * When true and no page is loading, one extra footer row is counted and bound as the retry
   * panel; setting it does not notify the adapter.
   */
  var showRetry = false

  private var theme: ThemeModel? = null
  var advertisementItem: Advertisement.AdvertisementItem? = null
  /**
   * The empty, retry and loading items are one and the same object, so the header, loading and
   * retry rows are told apart by position and flags, not by the item they hold.
   */
  private val emptyItem = AudioClipModel.EMPTY_OBJECT
  private val retryItem = AudioClipModel.EMPTY_OBJECT
  private val loadingItem: AudioClipModel =
    emptyItem
  override fun getLoadingItem(): AudioClipModel = loadingItem
  /**
   * Every retry row bind feeds its throttled clicks into this subject, and callers observe it
   * through retryClicks.
   */
  private val retrySubject = PublishSubject.create<Unit>()
  val retryClicks: Observable<Unit>
    get() = retrySubject

  /**
   * playingPosition is an adapter position, so it already includes the header offset; it stays -1
   * until the first matched playback update.
   */
  private var playingItem = AudioClipModel.EMPTY_OBJECT
  private var playingPosition = -1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioClipViewHolder {
    return when (viewType) {
      LOADING -> LoadingViewHolder(
        DataBindingUtil.inflate<ListItemLoadingBinding>(
          LayoutInflater.from(context), R.layout.list_item_loading,
          parent,
          false
        )
      )

      SECTION_TITLE -> SectionTitleViewHolder(
        DataBindingUtil.inflate<ListItemSectionTitleBinding>(
          LayoutInflater.from(context), R.layout.list_item_section_title,
          parent,
          false
        )
      )

      RETRY -> RetryViewHolder(
        DataBindingUtil.inflate<ListItemPodcastRetryBinding>(
          LayoutInflater.from(context), R.layout.list_item_podcast_retry,
          parent,
          false
        )
      )

      ADVERTISEMENT -> MRECAdViewHolder(
        DataBindingUtil.inflate<ListItemMrecAdvertisementBinding>(
          LayoutInflater.from(context), R.layout.list_item_mrec_advertisement,
          parent,
          false
        )
      )

      else -> LatestEpisodeViewHolder(
        DataBindingUtil.inflate<ListItemPodcastEpisodeBinding>(
          LayoutInflater.from(context), R.layout.list_item_podcast_episode,
          parent,
          false
        )
      )
    }
  }

  /**
   * Gives an item to a holder that has none yet, using the same position mapping as
   * onBindViewHolder; a holder with no adapter position is skipped.
   */
  override fun onViewAttachedToWindow(holder: AudioClipViewHolder) {
    if (holder.getItem() == null) {
      val position = holder.adapterPosition
      if (position == RecyclerView.NO_POSITION) {
        return
      }

      if (position == 0) {
        holder.setItem(loadingItem)
        return
      }

      if (isLoadingMore && position == itemList.size + 1) {
        holder.setItem(loadingItem)
        return
      }

      if (showRetry && position == itemList.size + 1) {
        holder.setItem(retryItem)
        return
      }

      // Subtracting one skips the header, so adapter position 1 shows itemList[0].
      holder.setItem(itemList[position - 1])
    }
  }

  fun setTheme(theme: ThemeModel) {
    this.theme = theme
    // Refreshes the first three rows so that the header rebinds and picks up the theme's title.
    notifyItemRangeChanged(0, 3)
  }

  override fun getItemCount(): Int {
    // For example, 10 clips give 11 rows (the header plus 10), or 12 rows with a loading or retry
    // footer.
    return if (isLoadingMore || showRetry) itemList.size + 2 else itemList.size + 1
  }

  override fun getItemViewType(position: Int): Int {
    if (position == 0) {
      return SECTION_TITLE
    }

    if (isLoadingMore && position == itemList.size + 1) {
      return LOADING
    }

    if (showRetry && position == itemList.size + 1) {
      return RETRY
    }

    // The bounds check keeps a footer position from indexing past the list; ad rows are found by
    // equality with AD_OBJECT.
    if (position - 1 < itemList.size && itemList[position - 1] == AudioClipModel.AD_OBJECT) {
      return ADVERTISEMENT
    }

    return NORMAL
  }

  override fun updateItems(items: List<AudioClipModel>) {
    super.setItems(items)
    // Replaces the list and redraws every row, with no diffing.
    notifyDataSetChanged()
  }

  override var isLoadingMore: Boolean
    get() = super.isLoadingMore
    set(loadingMore) {
    // The notify calls run before the flag changes, so itemCount still holds the old count: when
    // loading starts it is the index of the new footer, and when loading stops itemCount - 1 is
    // the footer being removed.
    if (!isLoadingMore && loadingMore) {
      notifyItemRangeInserted(itemCount, 1)
    } else if (isLoadingMore && !loadingMore) {
      notifyItemRemoved(itemCount - 1)
    }
    setLoadingFlag(loadingMore)
  }

  // Clears the playback flags of all items, then applies the given state to one item
  private fun updatePlayState(position: Int, state: String) {
    // Every item is reset first, so at most one item keeps a playback flag; the position here is
    // an itemList index, not an adapter position.
    if (!itemList.isEmpty()) {
      for (item in itemList) {
        item.buffering = false
        item.playing = false
        item.selected = false
      }

      itemList[position].buffering = state == "BUFFERING"
      itemList[position].playing = state == "PLAYING"
      // selected is true only when the clip at that index is the remembered playing clip and the
      // state is anything but IDLE.
      itemList[position].selected =
        if (itemList[position].mediaId == playingItem.mediaId && state != "IDLE") true else false
    }
  }

  fun updatePlaybackState(audioClipModel: AudioClipModel, audioClipState: String) {
    var position = -1

    // A linear scan by mediaId in which the first match wins; if nothing matches, no row or flag
    // changes.
    for ((index, item) in itemList.withIndex()) {
      if (item.mediaId == audioClipModel.mediaId) {
        position = index
        break
      }
    }

    // Set a flag for the latest audioClip that is currently played..
    if (position > -1) {
      // Converts the list index into an adapter position to account for the header row.
      position++
      if (playingItem.mediaId == "") {
        // The first playback only records the clip, a repeat of the same clip refreshes its row,
        // and a different clip refreshes both the new row and the previous one. For example, the
        // clip at index 2 plays at position 3; then index 5 refreshes positions 6 and 3, and
        // playingPosition becomes 6.
        playingPosition = position
        playingItem = audioClipModel
        notifyItemChanged(playingPosition)
      } else if (playingItem.mediaId == audioClipModel.mediaId) {
        notifyItemChanged(position)
      } else {
        notifyItemChanged(position)
        // Update the previous item ..
        notifyItemChanged(playingPosition)

        // Set the new playing position and item ..
        playingPosition = position
        playingItem = audioClipModel
      }
      // The flags are written right after the notify calls, and RecyclerView rebinds on its next
      // layout pass, so those rebinds see the new flags.
      updatePlayState(position - 1, audioClipState)
    }
  }

  /**
   * The header is bound with the placeholder item because its holder only reads the theme or a
   * string resource.
   */
  override fun onBindViewHolder(holder: AudioClipViewHolder, position: Int) {
    if (position == 0) {
      holder.bind(loadingItem)
      return
    }

    if (isLoadingMore && position == itemList.size + 1) {
      holder.bind(loadingItem)
      return
    }

    if (showRetry && position == itemList.size + 1) {
      holder.bind(retryItem)
      return
    }

    holder.bind(itemList[position - 1])
  }

  /**
   * Each ID equals the adapter position, so it follows the row slot and not the clip in it.
   */
  override fun getItemId(position: Int) = position.toLong()

  // Base View Holder
  abstract inner class AudioClipViewHolder(binding: ViewDataBinding) :
    BaseAdapter.BindingViewHolder<AudioClipModel>(binding)

  // Section Title View Holder
  inner class SectionTitleViewHolder(binding: ViewDataBinding) : AudioClipViewHolder(binding) {
    override fun bind(item: AudioClipModel) {
      super.bind(item)

      val v = binding as ListItemSectionTitleBinding
      // Uses the theme's title when a theme has been set, and the podcast list title string
      // otherwise.
      val title = theme?.podcastLatestTitle ?: v.rootLayout.context.getString(R.string.podcast_list_title)
      v.title = title
    }
  }

  // Latest Episode View Holder
  inner class LatestEpisodeViewHolder(binding: ViewDataBinding) : AudioClipViewHolder(binding) {
    override fun bind(item: AudioClipModel) {
      super.bind(item)

      val v = binding as ListItemPodcastEpisodeBinding
      // Changes the shared model object itself, marking it as shown from the latest list.
      item.fromLatest = true
      v.title = item.coverImageURL
      v.audioClip = item

      applyInfo(v.tvPodcastDetailsEpisodesItemInfo, item)

      val cornerRadius = v.ivPodcastDetailsEpisodesItemCoverThumb.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat()
      UiUtils.applyAllRoundCorners(
        v.ivPodcastDetailsEpisodesItemCoverThumb,
        cornerRadius
      )

      // Each bind subscribes a fresh throttled click stream that emits CLICK_LIST_ITEM carrying
      // this row's item.
      val clicks = v.rlPodcastDetailsEpisodesItemRoot.throttledClicks()
        .map { BaseAdapter.ViewEvent("CLICK_LIST_ITEM", item) }
      clicks.bind(eventSubject)
    }

    // Apply the info text here..
    private fun applyInfo(textView: TextView, item: AudioClipModel) {
      // Joins the info parts with the dot resource padded by two spaces, then colours the first
      // character of each dot black. For example, "A  •  B  •  C" gets two black spans.
      val infoString = item.getDisplayInfo("  ${context?.getString(R.string.dot)}  ", true)
      val spannable = SpannableString(infoString)
      var start = infoString.indexOf(context?.getString(R.string.dot)!!)

      while (start != -1) {
        spannable.setSpan(
          ForegroundColorSpan(Color.BLACK),
          start,
          start + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The search resumes one character past the last match so that every dot is found.
        start = infoString.indexOf(
          context!!.getString(R.string.dot),
          start + 1
        )
      }

      textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }
  }

  // Loading View Holder
  inner class LoadingViewHolder(binding: ViewDataBinding) : AudioClipViewHolder(binding)

  // Retry View Holder
  inner class RetryViewHolder(binding: ViewDataBinding) : AudioClipViewHolder(binding) {
    override fun bind(item: AudioClipModel) {
      super.bind(item)

      val v = binding as ListItemPodcastRetryBinding
      // Each bind sends the panel's throttled clicks into retrySubject.
      v.flRetryPanel.throttledClicks().bind(retrySubject)
    }
  }

  // MREC Advertisement View Holder
  inner class MRECAdViewHolder(binding: ViewDataBinding) : AudioClipViewHolder(binding) {
    private var adView: View? = null
    private var adDisposable: Disposable? = null

    override fun bind(item: AudioClipModel) {
      super.bind(item)

      val v = binding as ListItemMrecAdvertisementBinding

      // An ad loads only when an advertisement item is set and reports itself enabled.
      val enabled = advertisementItem?.isEnabled() ?: false
      if (enabled) {
        // A new ad is requested only when none has loaded yet or the holder's root no longer
        // contains it; the earlier request is disposed first, so each holder has at most one load
        // in flight.
        if (adView == null || v.rootLayout.indexOfChild(adView) == -1) {
          adDisposable?.dispose()

          adDisposable = AdServiceHolder.adService.loadMRECAd(context!!, advertisementItem!!)
            .subscribe(
              { adHandler ->
                adView = adHandler.view

                // The ad is wrapped in both dimensions and centred, with the margin_xlm dimension
                // above it and margin_xxl below.
                val defaultWidth = LinearLayout.LayoutParams.WRAP_CONTENT
                val layoutParams = LinearLayout.LayoutParams(defaultWidth, defaultWidth)
                layoutParams.gravity = Gravity.CENTER
                layoutParams.setMargins(
                  0,
                  context!!.resources.getDimension(R.dimen.margin_xlm).toInt(),
                  0,
                  context!!.resources.getDimension(R.dimen.margin_xxl).toInt()
                )
                adView?.layoutParams = layoutParams
                // Android throws when adding a view that already has a parent, so the ad is
                // attached only if it has none.
                if (adView?.parent == null) v.rootLayout.addView(adView)
              }, {
                // Ad load errors are ignored ..
              }
            )
        }
      }
    }
  }
}
