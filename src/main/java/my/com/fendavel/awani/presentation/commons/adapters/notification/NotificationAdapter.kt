/*
 * Lays out a notification screen as one list: a header image at position 0, an ad slot at position
 * 1, and notifications from position 2 on, so each adapter position is the itemList index plus
 * two. getItemViewType picks the row kind from the position alone, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder and onViewAttachedToWindow map positions back to models.
 * The banner holder starts its ad load when it is created and reports the outcome through
 * loadingStates. clearBanner and destroyBanner act on the most recently created banner holder, and
 * notification taps are emitted as LIST_ITEM_CLICK events.
 */
package my.com.fendavel.awani.presentation.commons.adapters.notification

import lib.app.services.ads.handle.AdHandle
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.databinding.IncludeHeaderNotificationBinding
import my.com.fendavel.awani.databinding.ListItemMrecAdvertisementBinding
import my.com.fendavel.awani.databinding.ListItemNotificationBinding
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class NotificationAdapter(
        items: List<NotificationModel>,
        context: Context?) : BaseAdapter<NotificationModel, NotificationAdapter.NotificationViewHolder>(items, context) {

    /**
     * Read only in BannerAdViewHolder's init, so it must be set before the banner row's holder is
     * created; when it is null no ad is loaded.
     */
    var advertisement: Advertisement.AdvertisementItem? = null

    /**
     * The header holder reads this field, not its model, so the setter redraws position 0 to
     * reload the image with the new URL.
     */
    var headerImageUrl: String = ""
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * The header and banner rows show no model data, so both bind to the same empty model just to
     * satisfy the holder type.
     */
    private val headerModel = NotificationModel.EMPTY_OBJECT
    private val placeholderModel = NotificationModel.EMPTY_OBJECT
    /**
     * Null until the banner row is created; until then clearBanner and destroyBanner do nothing.
     */
    private var bannerHolder: BannerAdViewHolder? = null

    /**
     * Emits false once an ad view is loaded and added, and true when the ad load fails.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    val loadingStates: Observable<Boolean>
        get() = loadingSubject

    /**
     * Shifts past the two fixed rows, so the item at itemList index 3 redraws adapter position 5;
     * items not in the list are ignored.
     */
    override fun refreshItem(item: NotificationModel) {
        val index = itemList.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index + 2)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER
            1 -> BANNER
            else -> DATA
        }
    }


    // Position 0 holds the header and position 1 the banner; data items start at 2
    override fun getItemCount() = itemList.size + 2

    fun clearBanner() {
        bannerHolder?.clearViews()
    }

    fun destroyBanner() {
        bannerHolder?.destroy()
    }

    /**
     * Position 4, for example, binds itemList[2].
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        when (position) {
            0 -> holder.bind(headerModel)
            1 -> holder.bind(placeholderModel)
            else -> holder.bind(itemList[position - 2])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAdapter.NotificationViewHolder {
        when (viewType) {
            HEADER -> {
                val binding = DataBindingUtil.inflate<IncludeHeaderNotificationBinding>(
                        LayoutInflater.from(context), R.layout.include_header_notification, parent, false)
                return HeaderViewHolder(binding)
            }
            BANNER -> {
                val binding = DataBindingUtil.inflate<ListItemMrecAdvertisementBinding>(
                        LayoutInflater.from(context), R.layout.list_item_mrec_advertisement, parent, false)

                bannerHolder = BannerAdViewHolder(binding)
                return bannerHolder!!
            }
            else -> {
                val binding = DataBindingUtil.inflate<ListItemNotificationBinding>(
                        LayoutInflater.from(context), R.layout.list_item_notification, parent, false)

                return NotificationListViewHolder(binding)
            }
        }
    }

    /**
     * Only a holder with no item yet gets one, chosen by the same position-to-model mapping as
     * onBindViewHolder, without a full rebind.
     */
    override fun onViewAttachedToWindow(holder: NotificationViewHolder) {
        if (holder.getItem() == null) {
            when (holder.adapterPosition) {
                0 -> holder.setItem(headerModel)
                1 -> holder.setItem(placeholderModel)
                else -> holder.setItem(itemList[holder.adapterPosition - 2])
            }
        }
    }

    /**
     * Shared base type so the adapter's single holder type can cover the header, banner and
     * notification rows.
     */
    abstract inner class NotificationViewHolder(binding: ViewDataBinding) : BaseAdapter.BindingViewHolder<NotificationModel>(binding)

    inner class HeaderViewHolder(binding: ViewDataBinding) : NotificationViewHolder(binding) {
        override fun bind(item: NotificationModel) {
            super.bind(item)

            val binding = binding as IncludeHeaderNotificationBinding

            val imageLoader = ImageLoaderProvider.getImageLoader()
            imageLoader.loadSimple(headerImageUrl, binding.ivHeaderNotificationImage)
        }
    }

    inner class BannerAdViewHolder(binding: ViewDataBinding) : NotificationViewHolder(binding) {
        private var adView: AdHandle? = null
        private var adDisposable: Disposable? = null

        /**
         * The ad load runs once, when the holder is constructed, not on each bind; it needs the ad
         * to be enabled and no ad view already in rootLayout.
         */
        init {
            (binding as ListItemMrecAdvertisementBinding).apply {
                advertisement?.let {
                    if (it.isEnabled() && (adView == null || rootLayout.indexOfChild(adView?.view) == -1)) {
                        adDisposable?.dispose()
                        adDisposable = AdServiceHolder.getAdService().loadAd(context!!, advertisement!!)
                                .subscribe({
                                    adView = it
                                    // Full width, height wrapping the ad, vertical margins from
                                    // dimens and no horizontal margins.
                                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                    params.topMargin = context!!.resources.getDimension(R.dimen.notification_mrec_top_margin).toInt()
                                    params.bottomMargin = context!!.resources.getDimension(R.dimen.notification_mrec_bottom_margin).toInt()
                                    params.leftMargin = 0
                                    params.rightMargin = 0
                                    adView?.view?.layoutParams = params
                                    // addView throws IllegalStateException if the ad view already
                                    // has a parent; catching it still lets the success signal
                                    // below be emitted.
                                    try {
                                        rootLayout.addView(adView?.view)
                                    } catch (e: IllegalStateException) {
                                        e.printStackTrace()
                                    }
                                    loadingSubject.onNext(false)
                                }, {
                                    loadingSubject.onNext(true)
                                })


                    }
                }
            }
        }

        /**
         * Cancels a pending load and releases the ad handle; nothing in this holder starts a new
         * load afterwards.
         */
        fun destroy() {
            adDisposable?.dispose()
            adView?.destroy()
        }

        /**
         * Only detaches the ad view from the layout; the ad handle is not destroyed, and this
         * holder does not load the ad again.
         */
        fun clearViews() {
            (binding as ListItemMrecAdvertisementBinding).rootLayout.removeAllViews()
        }
    }

    /**
     * Binds one notification: its model, a badge shown only when the item is new, a rounded
     * thumbnail and a click event.
     */
    inner class NotificationListViewHolder(binding: ViewDataBinding) : NotificationViewHolder(binding) {
        override fun bind(item: NotificationModel) {
            super.bind(item)
            (binding as ListItemNotificationBinding).apply {
                notification = item
                UiUtils.setVisible(vReminderNewBadge, item.new)

                // A null or blank caption URL becomes an empty string before it reaches the image
                // loader.
                val url = item.captionImageUrl?.takeIf { !it.isBlank() } ?: ""
                val imageLoader = ImageLoaderProvider.getImageLoader()
                imageLoader.load(url, ivReminderImageThumbnail, ImageView.ScaleType.CENTER_CROP)

                // context!! throws if the adapter was built with a null context.
                UiUtils.applyAllRoundCorners(ivReminderImageThumbnail, context!!.resources.getDimensionPixelSize(R.dimen.margin_xs).toFloat())

                // Raw, unthrottled taps on the row root become ViewEvent(LIST_ITEM_CLICK, item)
                // and are pushed into eventSubject.
                rlReminderRoot.clicks().map {
                    BaseAdapter.ViewEvent(LIST_ITEM_CLICK, item)
                }.bind(eventSubject)
            }
        }
    }

    /**
     * DATA, HEADER and BANNER are view type ids that only need to differ from each other;
     * LIST_ITEM_CLICK tags notification tap events.
     */
    companion object {
        const val DATA = 100
        const val HEADER = 101
        const val BANNER = 102
        const val LIST_ITEM_CLICK = "LIST_ITEM_CLICK"
    }
}
