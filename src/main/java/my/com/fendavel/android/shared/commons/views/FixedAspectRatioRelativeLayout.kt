/*
 * Forces the layout's height to follow its measured width, using integer width and height ratios
 * read from XML attributes that default to 1. The incoming height spec is ignored; RelativeLayout
 * then measures its children with both sizes fixed exactly.
 */
package my.com.fendavel.android.shared.commons.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import my.com.fendavel.android.shared.R

class FixedAspectRatioRelativeLayout : RelativeLayout {

    //<editor-fold desc="Private properties">
    private var widthRadio = 1
    private var heightRadio = 1
    //</editor-fold>

    //<editor-fold desc="Life cycle">
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.readAttributes(context, attrs)
    }
    //</editor-fold>

    //<editor-fold desc="Helper methods">
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioRelativeLayout)
        // Falls back to the current field value, 1, when the attribute is absent.
        widthRadio = ta.getInt(R.styleable.FixedAspectRatioRelativeLayout_widthRatio, widthRadio)
        heightRadio = ta.getInt(R.styleable.FixedAspectRatioRelativeLayout_heightRatio, heightRadio)
        ta.recycle()
    }
    //</editor-fold>

    //<editor-fold desc="Overiden methods">
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Multiplies before the integer division. Width 1080 at 16:9 gives 9720 / 16 = 607.
        val calculatedHeight = originalWidth * this.heightRadio / this.widthRadio

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY)
        )
    }
    //</editor-fold>
}
