package my.com.fendavel.android.shared.commons.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import my.com.fendavel.android.shared.R

/**
 * An ImageView which's aspect ratio (width / height) can be set through xml layout properties.
 */
class AspectAwareImageView(context: Context, attrs: AttributeSet): AppCompatImageView(context, attrs)
{
    // Properties
    private var aspectRatio = 1f
    private var adjustHeight = true

    init {
        readAttributes(context, attrs)
    }

    /**
     * Reads xml layout attributes to apply necessary default config
     *
     * @param context context storing view
     * @param attrs attributes from it's XML file
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?){
        // Bounds adjustment is off and the drawable is stretched with FIT_XY, so the image fills
        // the exact size onMeasure picks instead of resizing the view to the drawable.
        adjustViewBounds = false
        scaleType = ScaleType.FIT_XY

        attrs?.let{
            val styledAttrs = context.obtainStyledAttributes(it, R.styleable.AspectAwareImageView, 0, 0)

            // read aspect values
            aspectRatio = styledAttrs.getFloat(R.styleable.AspectAwareImageView_image_width, 1f) / styledAttrs.getFloat(R.styleable.AspectAwareImageView_image_height, 1f)
            // read adjust values (default to height)
            adjustHeight = styledAttrs.getInteger(R.styleable.AspectAwareImageView_adjust, 0) == 0
            // The TypedArray has to be recycled once every value has been read.
            styledAttrs.recycle()
        }
    }

    /**
     * Listen to the time when view is drawn on the screen and changes it's dimensions
     *
     * @param widthMeasureSpec width size of view
     * @param heightMeasureSpec height size of view
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        var newWidth: Int
        var newHeight: Int

        // Only the size part of the spec is used. In height mode, a width of 300 px with a ratio
        // of 16/9 gives a height of 168 px, because toInt truncates 168.75.
        if(adjustHeight)
        {
            // Adjust Height
            newWidth = MeasureSpec.getSize(widthMeasureSpec)
            newHeight = (newWidth / aspectRatio).toInt()
        }else{
            // Adjust Width
            newHeight = MeasureSpec.getSize(heightMeasureSpec)
            // In width mode, a height of 90 px with a ratio of 16/9 gives a width of 160 px.
            newWidth = (newHeight * aspectRatio).toInt()
        }

        setMeasuredDimension(newWidth, newHeight)
    }

    /**
     * Both setters call requestLayout so onMeasure runs again with the new values.
     */
    fun setAdjust(adjust: Adjust){
        // Request for layout adjustment
        adjustHeight = adjust == Adjust.HEIGHT
        requestLayout()
    }

    /**
     * The aspect is width divided by height.
     */
    fun setAspect(aspect: Float){
        aspectRatio = aspect
        requestLayout()
    }

    enum class Adjust{
        WIDTH,
        HEIGHT
    }
}
