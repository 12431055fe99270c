/*
 * Shows video search results in a paged list and connects user and scroll input to the view model.
 * setViewModelViewEvent hands the view model streams built from local PublishSubjects and adapter
 * clicks. bindViewData subscribes to the view model's output to fill the adapter, toggle the
 * no-data text and loading footer, scroll to a chosen item and show alerts.
 * PaginationScrollListener holds the fragment and pushes into its subjects, so scrolling reaches
 * the view model through the same streams as visibility changes. All subscriptions go into
 * disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.videosearch

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.databinding.VideoSearchBinding
import my.com.fendavel.awani.presentation.commons.adapters.search.VideoSearchResultsAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class VideoSearchFragment : BaseFragment<VideoSearchViewModel, VideoSearchBinding>() {
    private var scrollListener: PaginationScrollListener? = null
    private var resultsAdapter: VideoSearchResultsAdapter? = null
    private val startSubject = PublishSubject.create<Unit>()

    /**
     * Emits when the fragment becomes visible and when the scroll listener asks for more items,
     * and both reach the view model as searchClicks.
     */
    private val visibleHintSubject = PublishSubject.create<Unit>()
    /**
     * Emits when a drag begins and reaches the view model as retryClicks.
     */
    private val scrollEndSubject = PublishSubject.create<Unit>()

    override fun inflateBinding(inflater: LayoutInflater): VideoSearchBinding = VideoSearchBinding.inflate(inflater)

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()

        val viewEvent = object : VideoSearchViewModel.VideoSearchViewEvents {
            override val searchClicks: Observable<Unit>
                get() = visibleHintSubject

            override val closeClicks: Observable<Unit>
                get() = observeAppears()

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            // Read when the view model subscribes, so if resultsAdapter is still null then, the
            // stream is empty and item clicks are never delivered.
            override val selectedFeed: Observable<MutableFeedModel>
                get() = resultsAdapter
                        ?.getViewEvents()
                        ?.filter { it.event == "LIST_ITEM_CLICK" }
                        ?.map { it.value }
                        ?: Observable.empty()

            override val retryClicks: Observable<Unit>
                get() = scrollEndSubject
        }

        viewModel?.bind(viewEvent)
                ?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        val layoutManager = LinearLayoutManager(context)
        binding.rvVideoSearchList.layoutManager = layoutManager
        resultsAdapter = VideoSearchResultsAdapter(emptyList(), this.context)
        binding.rvVideoSearchList.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_xs)))
        binding.rvVideoSearchList.setAdapter(resultsAdapter)

        binding.rvVideoSearchList.setItemAnimator(null)
        // The listener keeps the fragment so it can reach its subjects and delayUI.
        scrollListener = PaginationScrollListener(layoutManager,this)
        scrollListener?.let { binding.rvVideoSearchList.addOnScrollListener(it) }

    }

    /**
     * Later stream callbacks use safe calls on these fields, so clearing them makes those
     * callbacks skip adapter and listener work once the view is gone.
     */
    override fun onDestroyView() {
        resultsAdapter = null
        scrollListener = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startSubject.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()
        val viewData = viewModel?.viewData() ?: return
        // Each new list replaces the adapter items and resets the listener's state, and the
        // no-data text shows only when the list is empty.
        viewData.feedList
                .subscribe({
                    resultsAdapter?.updateItems(it)
                    scrollListener?.resetState()
                    UiUtils.setVisible(binding.tvVideoSearchNoData, it.isEmpty())
                })
                .disposedBy(disposeBag)

        viewData.observeVisible()
                .subscribe({
                    resultsAdapter?.isLoadingMore = it
                }, {})
                .disposedBy(disposeBag)

        // This toggles the same no-data view as the feed list, so whichever stream emits last
        // decides whether it is visible.
        viewData.loadingState.subscribe({
            UiUtils.setVisible(binding.tvVideoSearchNoData, it)
        }, {})
                .disposedBy(disposeBag)

        // A feed is turned into its adapter index, with -1 when the adapter is null or the item is
        // absent. For example, an item at index 3 scrolls to position 3, and -1 is dropped.
        viewData.feed
                .map { resultsAdapter?.getItems()?.indexOf(it) ?: -1 }
                .filter{it != -1}
                .subscribe({ scrollToPosition(it) }, {})
                .disposedBy(disposeBag)

        viewData.observeAlertDialog()
                .subscribe({
                    // blockingFirst waits on this thread for the subject's first value, and the
                    // alert is shown only if that value is true.
                    if (userVisibleHintSubject_.blockingFirst()) showAlert(it)
                }, { Logger.log(javaClass.simpleName, it.message ?: "") })
                .disposedBy(disposeBag)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a true hint emits, so hiding the fragment sends nothing.
        if(isVisibleToUser) visibleHintSubject.onNext(Unit)
    }

    private fun scrollToPosition(position: Int){
        delayUI{
            binding.rvVideoSearchList.smoothScrollToPosition(position)
        }
    }

    private class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item gets spacing below it, and only adapter position 0 also gets spacing
            // above. With spacing 8, the first item has 8 above and 8 below, and each later item
            // has 8 below.
            val pos = parent.getChildAdapterPosition(view)
            outRect.bottom = spacing
            if (pos == 0) { // show top border
                outRect.top = spacing
            }
        }
    }

    class PaginationScrollListener(layoutManager: LinearLayoutManager,
                                   private val fragment:VideoSearchFragment) : EndlessScrollListener(layoutManager) {

        /**
         * Starts at 0, the value of SCROLL_STATE_IDLE.
         */
        private var scrollState: Int = 0

        /**
         * page and totalItemsCount are ignored, so the view model sees a load-more exactly like
         * the screen becoming visible.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            fragment.delayUI{
                fragment.visibleHintSubject.onNext(Unit)
            }
        }

        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            // Emits only when the state changes into dragging. Going from IDLE to DRAGGING emits
            // once, while a repeated DRAGGING report or a change to SETTLING does not.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && scrollState != newState) {
                fragment.scrollEndSubject.onNext(Unit)
            }
            scrollState = newState

        }
    }
}
