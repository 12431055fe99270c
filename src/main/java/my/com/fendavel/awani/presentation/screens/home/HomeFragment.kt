package my.com.fendavel.awani.presentation.screens.home

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.awani.presentation.commons.adapters.home.HomeFeedAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment
import my.com.fendavel.player.view.PlayerView

class HomeFragment : BaseFragment<HomeViewModel>() {

    private var homeFeedAdapter: HomeFeedAdapter? = null

    /**
     * A PublishSubject only reaches observers subscribed at emission time; earlier emissions are
     * not replayed.
     */
    private val loadMoreSubject: PublishSubject<Unit> = PublishSubject.create()

    // Assigned by the scroll listener once the end of the feed is reached
    private var loadMoreAction: Consumer<Long>? = null

    /**
     * Stays -1 until the first idle scroll state, and is overwritten even when no item is found.
     */
    private var lastVisiblePosition: Int = -1

    /**
     * Written by PressHeroStoryMapper; -1 means none recorded yet.
     */
    internal var scrollPosition: Int = -1
    /**
     * Assigned by TrendingTopicMapper; secondFeedRange by WebStoryMapper. Both keep the -1 to 0
     * placeholder until then.
     */
    internal var firstFeedRange = -1 to 0
    internal var secondFeedRange = -1 to 0
    internal var playerView: PlayerView? = null

    /**
     * Nested rather than inner, so the fragment is passed in explicitly to reach its private
     * fields.
     */
    class ScrollListener(
        layoutManager: RecyclerView.LayoutManager,
        private val fragment: HomeFragment
    ) : EndlessScrollListener(layoutManager) {

        /**
         * Starts as DOWN so a lookup before any vertical scroll still has a direction.
         */
        private var scrollDirection: UiUtils.Direction = UiUtils.Direction.DOWN

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Nothing is emitted here. Each call replaces the stored consumer, and loadMoreSubject
            // fires only when that consumer is accepted.
            fragment.loadMoreAction = Consumer { fragment.loadMoreSubject.onNext(Unit) }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The super call comes before the early return, so the base listener sees every state
            // change.
            super.onScrollStateChanged(recyclerView, newState)
            // The focused item is recomputed only when scrolling settles, not on every frame.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            val position = UiUtils.findVisibleItemPosition(recyclerView, scrollDirection)
            fragment.lastVisiblePosition = position
            // A negative position means no item was found, so the adapter is left as it is.
            if (position >= 0) {
                // Only notify the adapter when the focused item actually changed
                if (fragment.homeFeedAdapter?.currentFocusedPosition() != position) {
                    fragment.homeFeedAdapter?.updateFocusedPosition(position)
                }
            }
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            // dy == 0 keeps the previous direction, so a horizontal-only scroll never changes it.
            if (dy > 0) {
                scrollDirection = UiUtils.Direction.DOWN
            } else if (dy < 0) {
                scrollDirection = UiUtils.Direction.UP
            }
        }
    }
}
