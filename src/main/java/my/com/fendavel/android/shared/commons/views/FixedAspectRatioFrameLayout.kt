package my.com.fendavel.android.shared.commons.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import my.com.fendavel.android.shared.R

/**
 * A [FrameLayout] with a fixed width and height ratio.
 */
class FixedAspectRatioFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    // Properties
    private var widthRatio: Int = 0
    private var heightRatio: Int = 0

    init
    {
        readAttributes(context, attrs)
    }

    /**
     * Read attributes from .xml view attributes
     *
     * @param context context of layout
     * @param attrs attributes of layout
     */
    private fun readAttributes(context: Context, attrs: AttributeSet)
    {
        // Either ratio falls back to 1 when it is not set in xml.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout)

        widthRatio = ta.getInt(R.styleable.FixedAspectRatioFrameLayout_widthRatio, 1)
        heightRatio = ta.getInt(R.styleable.FixedAspectRatioFrameLayout_heightRatio, 1)

        ta.recycle()
    }

    /**
     * Measuring height based on aspect ratio
     *
     * @param widthMeasureSpec width size of view
     * @param heightMeasureSpec height size of view
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        var originalWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var originalHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // Multiplying before dividing keeps integer precision. A width of 1080 at 16:9 gives 1080
        // * 9 / 16 = 607, with 607.5 truncated.
        val calculatedHeight = originalWidth * heightRatio / widthRatio

        var finalWidth: Int
        var finalHeight: Int
        // If the full-width height would not fit, the height is taken as given and the width
        // shrinks instead. A height of 500 at 16:9 gives a width of 888.
        if (calculatedHeight > originalHeight) {
            finalWidth = originalHeight * widthRatio / heightRatio
            finalHeight = originalHeight
        } else {
            finalWidth = originalWidth
            finalHeight = calculatedHeight
        }

        // Both sizes are forced EXACTLY, so children are measured inside the fitted box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY))
    }
}
