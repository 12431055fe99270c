/*
 * Lets the pull-to-refresh gesture give way to sideways drags. It remembers the touch-down x, and
 * once a move drifts horizontally past the system touch slop it stops intercepting, so child views
 * keep the event stream.
 */
package my.com.fendavel.android.shared.commons.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * A [SwipeRefreshLayout] with custom touch handling
 */
class VerticalSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    // Properties
    private var touchSlop = 0
    private var initialX = 0F

    /**
     * To add touch slop
     */
    init
    {
        val vc = ViewConfiguration.get(context)
        // Slop in pixels, scaled for this display.
        touchSlop = vc.getScaledTouchSlop()
    }

    /**
     * Disables touch interception when user swipes horizontally
     *
     * @param event - thrown touch event
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return when(event?.action){
            MotionEvent.ACTION_DOWN ->{
                // Records the starting x for later move checks.
                initialX = event!!.x
                super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE ->{
                // Only horizontal distance is compared. Any vertical motion is still left to the
                // refresh layout.
                if (abs(event!!.x - initialX) > touchSlop) {
                    false
                }else{
                    super.onInterceptTouchEvent(event)
                }
            }
            else -> super.onInterceptTouchEvent(event)
        }
    }
}
