package my.com.fendavel.awani.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// The views of existing bindings under the names the settings-area screens read them by.

/** BookmarkFragment's names for the fragment_bookmark views. */
val BookmarkBinding.btnBookmarkDelete: Button get() = button
val BookmarkBinding.includeHeader: NavbarIncludeBinding get() = contentLayout
val BookmarkBinding.layoutProgressBar: ProgressBarBinding get() = loadingBar
val BookmarkBinding.layoutRetry: RetryLayoutBinding get() = emptyLayout
val BookmarkBinding.llBookmarkContent: LinearLayout get() = container
val BookmarkBinding.rlBookmarkDeleteContainer: RelativeLayout get() = layoutContainer
val BookmarkBinding.rlConnectionError: RelativeLayout get() = contentFrame
val BookmarkBinding.rvBookmarks: RecyclerView get() = recyclerView
val BookmarkBinding.tvNoBookmarks: TextView get() = emptyText

/** ContactUsFragment's names for the two includes of fragment_setting_contactus. */
val FragmentSettingContactUsBinding.layoutConnectionError: RelativeLayoutBinding2 get() = connectionError
val FragmentSettingContactUsBinding.layoutNavBar: NavbarIncludeBinding get() = navBar

/** CrossPromoAdapter's names for the list_item_cross_promo views. */
val ProductItemBinding.ivCrossPromoThumbnail: ImageView get() = ivThumbnail
val ProductItemBinding.rlCrossPromoRoot: RelativeLayout get() = rlRoot
