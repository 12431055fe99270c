package my.com.fendavel.android.shared.commons.views

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowTopSmoothScroller(context: Context)
    : LinearSmoothScroller(context) {

    companion object {
        private const val SPEED_PER_PIXEL = 5f
    }

    // Returns the scroller speed.
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // The base value is time per pixel, so multiplying by 5 makes the scroll five times
        // slower.
        return super.calculateSpeedPerPixel(displayMetrics) * SPEED_PER_PIXEL
    }

    // Returns the location of the view to snap to.
    override fun getVerticalSnapPreference(): Int {
        // The target item ends with its top aligned to the top of the list.
        return SNAP_TO_START
    }
}
