/*
 * Draws a page indicator over a RecyclerView: one inactive dot per adapter item in a centered row
 * inside a bottom strip reserved under each item, plus an active dot that slides between slots as
 * the first visible child scrolls. Builder collects the colors and pixel sizes and hands them to
 * the private constructors. One shared Paint is reused, with its color switched before each group
 * of dots is drawn.
 */
package my.com.fendavel.android.shared.commons.views

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Colors are ARGB ints. The sizes are already in pixels, because Builder multiplies dp values by
 * density.
 */
class DotIndicatorDecoration private constructor(private var activeColor: Int,
                              private val inactiveColor: Int,
                              private val bottomOffset: Int,
                              private val strokeWidth: Float,
                              private val dotDiameter: Float,
                              private val dotSpacing: Float): RecyclerView.ItemDecoration() {

    /**
     * Easing the scroll fraction makes the active dot move slowly near a slot and faster midway
     * between slots.
     */
    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    /**
     * With STROKE style every dot is drawn as a ring of this stroke width around radius
     * dotDiameter / 2.
     */
    init {
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    /**
     * The only caller is Builder.build(); it copies the builder's current values at that moment.
     */
    private constructor(builder: Builder): this(builder.getActiveColor(), builder.getInactiveColor(), builder.getBottomOffset(), builder.getStrokeWidth(), builder.getDotDiameter(), builder.getDotSpacing())

    class Builder {

        private var activeColor: Int = Color.parseColor("#f40931")
        private var inactiveColor: Int = Color.parseColor("#b4b4b4")
        // Defaults are in pixels. For example, density 2 gives bottomOffset 32, diameter 8 and
        // spacing 16.
        private var bottomOffset = (density * 16).toInt()
        private var dotDiameter = density * 4
        // Takes the default diameter at construction. A later setDotDiameter call does not change
        // it.
        private var strokeWidth = dotDiameter
        private var dotSpacing = density * 8

        fun getActiveColor(): Int
        {
            return activeColor
        }

        fun setActiveColor(colorString: String): Builder
        {
            // An unparseable string only prints the stack trace and keeps the previous color, so
            // chaining still continues.
            try {
                this.activeColor = Color.parseColor(colorString)
            }catch (ex: IllegalArgumentException){
                ex.printStackTrace()
            }

            return this
        }

        fun getInactiveColor(): Int
        {
            return inactiveColor
        }

        fun setInactiveColor(colorString: String): Builder
        {
            try {
                this.inactiveColor = Color.parseColor(colorString)
            }catch (ex: IllegalArgumentException){
                ex.printStackTrace()
            }

            return this
        }

        fun getBottomOffset(): Int
        {
            return bottomOffset
        }

        fun setBottomOffset(dp: Int): Builder
        {
            // Converts dp to pixels and truncates, so 10 dp at density 1.5 gives 15.
            this.bottomOffset = (dp * density).toInt()
            return this
        }

        fun getDotDiameter(): Float
        {
            return dotDiameter
        }

        fun setDotDiameter(dp: Int): Builder
        {
            this.dotDiameter = dp * density
            return this
        }

        fun getDotSpacing(): Float
        {
            return dotSpacing
        }

        fun setDotSpacing(dp: Int): Builder
        {
            this.dotSpacing = dp * density
            return this
        }

        fun getStrokeWidth(): Float
        {
            return strokeWidth
        }

        fun setStrokeWidth(dp: Int): Builder
        {
            this.strokeWidth = dp * density
            return this
        }

        fun build(): DotIndicatorDecoration {
            return DotIndicatorDecoration(this)
        }
    }

    companion object
    {
        // Uses the system display density, read once when the class loads.
        val density: Float = Resources.getSystem().displayMetrics.density
    }

    private fun drawActiveDot(c: Canvas, x: Float, y: Float, pos: Int, posOffset: Float)
    {
        paint.color = activeColor

        val totalLength = dotDiameter + dotSpacing
        // Each slot is one diameter plus one spacing wide. With diameter 8, spacing 16, pos 2 and
        // offset 0.5, the dot is drawn at x + 48 + 12.
        if(posOffset == 0f)
            c.drawCircle(x + (totalLength * pos),y, dotDiameter / 2, paint)
        else
            c.drawCircle(x + (totalLength * pos) + (dotDiameter * posOffset) + (dotSpacing * posOffset), y, dotDiameter / 2, paint)
    }

    private fun drawInactiveDots(c: Canvas, previousX: Float, y: Float, pos: Int)
    {
        var updatedX = previousX
        paint.color = inactiveColor

        val totalLength = dotDiameter + dotSpacing
        var i = 0

        // Here pos is a count of dots, not an index. Dots are drawn left to right, one slot apart.
        while(i < pos)
        {
            c.drawCircle(updatedX,y, dotDiameter / 2, paint)
            updatedX += totalLength
            i++
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets this bottom inset, which makes room for the dot row below the content.
        outRect.bottom = bottomOffset
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val adapter = parent.adapter
        // An adapter must be attached; otherwise the assertion throws.
        val itemCount = adapter!!.itemCount
        val totalLength = dotDiameter * itemCount
        val itemSpacing = Math.max(0, itemCount - 1) * dotSpacing
        val indicatorTotalWidth = totalLength + itemSpacing
        // Centers the row. Width 1080 with 5 dots of 8 and spacing 16 gives 40 + 64 = 104, so the
        // row starts at 488.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F
        // Vertical middle of the reserved bottom strip.
        val indicatorPosY = (parent.height - bottomOffset / 2F)

        /* Draw inactive dots */
        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        /* Draw the active dot */
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // The cast requires a LinearLayoutManager and throws for any other layout manager.
        val activePosition = layoutManager.findFirstVisibleItemPosition()

        if (activePosition == RecyclerView.NO_POSITION){
            return
        }

        val activeChild = layoutManager.findViewByPosition(activePosition)
        val left = activeChild!!.left
        val width = activeChild.width
        // Fraction of the first visible child scrolled past the left edge. For example, left -540
        // and width 1080 give 0.5.
        val progress = -left.toFloat() / width.toFloat()

        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, interpolator.getInterpolation(progress))
    }
}
