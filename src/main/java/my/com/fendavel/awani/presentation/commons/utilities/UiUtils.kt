/*
 * Helpers for activity window modes, rounded-corner clipping and picking the list row that is most
 * on screen. The window helpers set or clear window flags and overwrite the decor view's
 * systemUiVisibility, showing or hiding the support action bar alongside. The corner helpers
 * install an outline provider and turn on clipping from Lollipop up. getMostVisibleItemPosition
 * measures each visible row of a LinearLayoutManager list against the list's on-screen rectangle.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.com.fendavel.android.shared.utils.logging.Logger

object UiUtils {

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }


    fun enableFullscreenWindow(activity: AppCompatActivity) {
        activity.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // While fullscreen, FLAG_SECURE also blocks screenshots and showing on non-secure
            // displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            hideActionBar(this)

        }
    }

    fun disableFullscreenWindow(activity: AppCompatActivity) {
        activity.apply {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // Assigning systemUiVisibility replaces every flag, including those set by
            // hideSystemUi. The action bar is not shown again here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    fun hideActionBar(activity: AppCompatActivity) {
        val supportActionBar = activity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.hide()
        }
    }

    fun showActionBar(activity: AppCompatActivity) {
        val supportActionBar = activity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.show()
        }
    }

    fun hideSystemUi(activity: AppCompatActivity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        hideActionBar(activity)
    }

    fun showSystemUi(activity: AppCompatActivity) {
        // LAYOUT_FULLSCREEN is kept, so content still draws under the visible status bar. The
        // light flag asks for dark status bar icons.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        showActionBar(activity)
    }

    fun applyAllRoundCorners(view: View, radius: Float) {
        // Below Lollipop nothing is clipped and only a warning is logged. The radius is in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.apply {
                outlineProvider = AllCornersOutlineProvider(radius)
                clipToOutline = true
            }
        }
        else {
            Logger.logWarning("UiUtils", "updateImageWithAllRoundCorners is not supported in Android API level")
        }
    }

    fun applyBottomRoundCorners(view: View, radius: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.apply {
                outlineProvider = BottomCornersOutlineProvider(radius)
                clipToOutline = true
            }
        }
        else {
            Logger.logWarning("UiUtils", "updateImageWithRoundCorners is not supported in Android API level")
        }
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    class BottomCornersOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {

            if (outline != null) {
                val topOffset = -radius.toInt()
                val leftOffset = 0
                val rightOffset = view!!.width
                val bottomOffset = view.height

                outline.setRoundRect(
                    leftOffset,
                    topOffset,
                    rightOffset,
                    bottomOffset,
                    radius
                )
            }

        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    class AllCornersOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {

            outline?.run {
                // Make view rectangle with round corners
                setRoundRect(Rect(
                    0,
                    0,
                    view!!.width,
                    view.height
                ), radius)
            }

        }

    }

    /**
     * DOWN walks from the first visible position to the last, and UP goes the other way. Ties go
     * to the item visited later, so the direction decides between two equally visible rows.
     */
    enum class Direction {
        UP, DOWN
    }

    @Suppress("unused") // It can be used by the callers of this function
    fun getMostVisibleItem(recyclerView: RecyclerView) =
        getMostVisibleItemPosition(recyclerView, Direction.DOWN)

    fun getMostVisibleItemPosition(recyclerView: RecyclerView, direction: Direction): Int {
        val layoutManager  = recyclerView.layoutManager

        // Any other layout manager, or none, returns -1.
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            // firstPosition is reused to hold the best position found so far.
            var firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
            var biggestPercent = 0
            val rvRect = Rect()
            recyclerView.getGlobalVisibleRect(rvRect)

            // With no visible items both positions are -1, so the loop runs once on -1 and returns
            // -1.
            var position = if (direction == Direction.DOWN) firstPosition else lastPosition
            val end = if (direction == Direction.DOWN) lastPosition else firstPosition

            while (direction == Direction.DOWN && position <= end  || direction == Direction.UP && position >= end ) {
                val itemRect = Rect()
                linearLayoutManager.findViewByPosition(position)?.getGlobalVisibleRect(itemRect)

                // Fall back to 1 so the percentage never divides by zero
                var height = linearLayoutManager.findViewByPosition(position)?.height ?: 1

                if (height == 0) height = 1

                // A row touching or below the list's bottom is measured from its top down to the
                // list bottom; other rows are measured from the list top down to their own bottom.
                // With the list spanning y 100 to 1100, a 300-high row at 1000–1300 scores
                // (1100-1000)*100/300 = 33. A 200-high row at 0–200 scores (200-100)*100/200 = 50.
                var percentOfView = if (itemRect.bottom >= rvRect.bottom) {
                    (rvRect.bottom - itemRect.top) * 100 / height
                } else {
                    (itemRect.bottom - rvRect.top) * 100 / height
                }

                if (percentOfView > 100) {
                    percentOfView = 100
                }

                if (percentOfView >= biggestPercent) {
                    firstPosition = position
                    biggestPercent = percentOfView
                }

                // Going down, once a row is fully visible and more items lie past the last visible
                // one, position jumps to end. The increment below then ends the loop, and that row
                // is kept.
                if (percentOfView >= 100
                    && direction == Direction.DOWN
                    && recyclerView.adapter!!.itemCount - 1 > lastPosition) {
                    position = end
                }

                if (direction == Direction.DOWN) position++ else position--
            }

            return firstPosition
        }

        return -1
    }
}
