/*
 * A vertical linear layout manager whose smooth scrolls go through SlowTopSmoothScroller, aimed at
 * the requested position.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.com.fendavel.android.shared.commons.views.SlowTopSmoothScroller

class SmoothScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * The state argument is unused, and the scroller takes its context from the RecyclerView
     * rather than the one given to the constructor.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val context = recyclerView.context
        val scroller = SlowTopSmoothScroller(context).apply { targetPosition = position }
        super.startSmoothScroll(scroller)
    }
}
