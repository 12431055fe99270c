package my.com.fendavel.android.shared.commons.views

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Listener for scrolling to the end of recycler view
 */
abstract class EndlessScrollListener: RecyclerView.OnScrollListener {

    /**
     * The next page is requested when the last visible item is within this many items of the end.
     */
    private var visibleThreshold = 5
    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starting in the loading state means nothing is requested until the first data arrives.
     */
    private var loading = true
    private var startingPageIndex = 0
    lateinit var mLayoutManager: RecyclerView.LayoutManager


    /**
     * With this constructor mLayoutManager must be assigned before the first onScrolled, or
     * lateinit access throws.
     */
    constructor()

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
        if (layoutManager is GridLayoutManager) {
            this.visibleThreshold = visibleThreshold * layoutManager.spanCount
        }
    }

    constructor(layoutManager: RecyclerView.LayoutManager) {
        if (layoutManager is LinearLayoutManager && layoutManager !is GridLayoutManager) {
            this.mLayoutManager = layoutManager
        } else if (layoutManager is GridLayoutManager) {
            this.mLayoutManager = layoutManager
            // For grids the threshold is counted in rows, so 5 with 3 spans becomes 15.
            this.visibleThreshold = visibleThreshold * layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            this.mLayoutManager = layoutManager
            this.visibleThreshold = visibleThreshold * layoutManager.spanCount
        }
    }

    /**
     * Staggered grids report one last position per span, and the largest wins. For example, [7, 9,
     * 8] gives 9, and an empty array gives 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.getItemCount()
        val lastVisibleItemPosition = if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            getLastVisibleItem(lastVisibleItemPositions)
        } else if (mLayoutManager is GridLayoutManager) {
            (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }else{
            0
        }

        // If the total item count is lower than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < this.previousTotalItemCount) {
            // A shrinking count means the list was replaced, so paging restarts from
            // startingPageIndex. If the list is empty, the listener waits for the first page
            // again.
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.

        if (loading && totalItemCount > previousTotalItemCount + 1) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            // This blocks further calls until the item count grows past the recorded total.
            loading = true
        }
    }

    /**
     * Puts the listener back into its initial waiting state, for use after the list is cleared.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
