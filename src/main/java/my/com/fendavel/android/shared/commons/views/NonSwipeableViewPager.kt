package my.com.fendavel.android.shared.commons.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] implementation whose swiping functionality is disabled.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet): ViewPager(context, attrs) {

    // Properties
    private var measuredChild: View? = null

    /**
     * Listen to the time when view is drawn on the screen and changes it's dimensions
     *
     * @param widthMeasureSpec width size of view
     * @param heightMeasureSpec height size of view
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When measuredChild is set, the pager's height wraps that child. Otherwise normal
        // ViewPager measuring applies.
        val child = measuredChild

        if(child != null){
            child.apply {
                // An UNSPECIFIED height lets the child report its full content height,
                // unconstrained by the parent.
                this.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

                val mh = this.measuredHeight

                // The child's height is passed on EXACTLY, so the pager is made that tall.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(if(mh > 0) mh else 0, MeasureSpec.EXACTLY))

                return
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Disabled touch interception
     *
     * @param event
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Returning false from both touch hooks means swipe gestures never move between pages.
        return false
    }

    /**
     * Disable touch events
     *
     * @param event
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
