package my.com.fendavel.awani.presentation.commons.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The grid layout manager of the home and video feeds: a plain GridLayoutManager.
 */
class GridLayoutManagerWrapper(
    context: Context?,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout)
