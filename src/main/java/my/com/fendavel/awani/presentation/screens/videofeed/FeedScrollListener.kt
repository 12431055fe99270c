/*
 * Tracks the last vertical scroll direction of the video feed and, once scrolling settles, selects
 * the most visible item in that direction. A selection writes the fragment's currentPosition,
 * updates the adapter and emits on playNextSubject, while reaching the list's end emits on
 * retrySubject.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import androidx.recyclerview.widget.RecyclerView
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils

class FeedScrollListener(layoutManager: SmoothScrollLayoutManager, val fragment: VideoFeedFragment) : EndlessScrollListener(layoutManager) {

    /**
     * Starts as DOWN; a zero dy leaves it unchanged, so a horizontal-only scroll keeps the
     * previous direction.
     */
    private var scrollDirection = UiUtils.Direction.DOWN

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Loading more pages reuses the fragment's retry stream, emitting Unit with no page data.
        fragment.retrySubject.onNext(Unit)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Once scrolling stops, select the item that is most visible in the scroll direction
            val selectedPosition = UiUtils.getMostVisibleItemPosition(recyclerView, scrollDirection)
            // A negative position means nothing qualified; an unchanged selection is skipped, so
            // playNextSubject fires only when the selected item actually changes.
            if (selectedPosition >= 0 && (fragment.feedAdapter == null || fragment.feedAdapter!!.getSelectedPosition() != selectedPosition)) {
                fragment.currentPosition = selectedPosition
                fragment.feedAdapter?.setSelectedPosition(selectedPosition)
                fragment.playNextSubject.onNext(Unit)
            }
        }
    }
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)
        if (dy > 0) {
            scrollDirection = UiUtils.Direction.DOWN
        } else if (dy < 0) {
            scrollDirection = UiUtils.Direction.UP
        }
    }
}
