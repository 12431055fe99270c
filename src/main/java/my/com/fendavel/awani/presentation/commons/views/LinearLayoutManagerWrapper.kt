package my.com.fendavel.awani.presentation.commons.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The list layout manager of the home and video feeds: a plain LinearLayoutManager.
 */
class LinearLayoutManagerWrapper : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
}
