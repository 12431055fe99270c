/*
 * Shows article search results in a RecyclerView and turns list and lifecycle signals into streams
 * for the view model. The adapter's click events become article clicks. A scroll listener pushes a
 * load-more signal after a UI delay and a separate signal when dragging starts. Visibility,
 * back-press and activity toggles from the base fragment fill the remaining actions. In the other
 * direction, result lists, loading flags and alert dialogs from the view model's state update the
 * adapter, the empty-text view and dialogs. Subscriptions are tied to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.databinding.ArticleSearchBinding
import my.com.fendavel.awani.presentation.commons.adapters.search.ArticleSearchResultsAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class ArticleSearchFragment : BaseFragment<ArticleSearchContract, ArticleSearchBinding>() {
	private var scrollListener: EndlessScrollListener? = null
	private var adapter: ArticleSearchResultsAdapter? = null

	private val startEvents: PublishSubject<Unit> = PublishSubject.create<Unit>()
	private val loadMoreEvents: PublishSubject<Unit> = PublishSubject.create<Unit>()
	private val scrollIdleEvents: PublishSubject<Unit> = PublishSubject.create<Unit>()

	override fun inflateBinding(inflater: LayoutInflater): ArticleSearchBinding =
			ArticleSearchBinding.inflate(inflater)

	override fun setViewModelViewEvent() {
		super.setViewModelViewEvent()

		// onRetryClicks is driven by the drag-start signal, onBackClicks by the pagination signal and
		// onRefreshClicks by the tab becoming visible.
		viewModel?.bind(object : ArticleSearchContract.ArticleSearchActions {
			// The getter reads adapter when the view model reads this property; if adapter is null
			// then, an empty Observable is returned and no clicks are ever delivered.
			override val onArticleClicks: Observable<NotificationModel> get() {
				return adapter?.getViewEvents()?.filter {
					it.event == "LIST_ITEM_CLICK"
				}?.map {
					it.value
				} ?: Observable.empty<NotificationModel>()
			}

			override fun observeTimestamp(): Observable<Long> =
					observeBackButtonPressed()

			override val onRefreshClicks: Observable<Unit>
				get() = observeAppears()

			override val onRetryClicks: Observable<Unit> get() =
					scrollIdleEvents

			override val onBackClicks: Observable<Unit> get() =
					loadMoreEvents

			override fun observeRefreshing(): Observable<Boolean> =
					observeActivityToggle()
		})?.disposedBy(disposeBag)
	}

	override fun setupViews() {
		super.setupViews()

		val layoutManager = LinearLayoutManager(context)
		binding.searchList.layoutManager = layoutManager

		adapter = ArticleSearchResultsAdapter(Collections.emptyList(), context)
		binding.searchList.adapter = adapter

		binding.searchList.addItemDecoration(
				TopSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_xs))
		)

		binding.searchList.itemAnimator = null // Disable change animations

		scrollListener = PaginationScrollListener(layoutManager, this@ArticleSearchFragment)
		// The cast is needed because scrollListener is a nullable var, which Kotlin cannot
		// smart-cast to a non-null listener.
		binding.searchList.addOnScrollListener(scrollListener as PaginationScrollListener)
	}

	/**
	 * Clearing both fields before super means emissions that arrive later go through adapter?. and
	 * scrollListener?. and do nothing.
	 */
	override fun onDestroyView() {
		adapter = null
		scrollListener = null
		super.onDestroyView()
	}

	override fun onStart() {
		super.onStart()

		startEvents.onNext(Unit)
	}

	override fun bindViewData() {
		super.bindViewData()

		viewModel?.let { vm ->
			vm.state.apply {
				// Each result list first replaces the adapter items and only then resets the
				// scroll listener, so the reset follows the new contents.
				results.subscribe({
					adapter?.updateItems(it)
					scrollListener?.resetState()
				}).disposedBy(disposeBag)

				// Errors on these two streams are passed to empty handlers and dropped; alert
				// dialog errors below are logged under the fragment's class name instead.
				observeVisible().subscribe({ adapter?.isLoadingMore = it }, {}).disposedBy(disposeBag)
				isLoading.subscribe({ UiUtils.setVisible(binding.noDataText, it) }, {}).disposedBy(disposeBag)

				observeAlertDialog().subscribe({
					showAlert(it)
				}, {
					Logger.log(this@ArticleSearchFragment.javaClass.simpleName, it.message.orEmpty())
				}).disposedBy(disposeBag)
			}
		}
	}

	private class PaginationScrollListener(
			manager: LinearLayoutManager, private val fragment: ArticleSearchFragment
	) : EndlessScrollListener(manager) {

		override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
			// The load-more signal is emitted through delayUI rather than inside the scroll
			// callback itself.
			fragment.delayUI(Consumer {
				fragment.loadMoreEvents.onNext(Unit)
			})
		}

		/**
		 * Starts at 0, the value of RecyclerView.SCROLL_STATE_IDLE, so the first drag after
		 * creation is reported.
		 */
		private var lastScrollState: Int = 0
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			// Report when the user starts dragging the list
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING && lastScrollState != newState) {
				fragment.scrollIdleEvents.onNext(Unit)
			}

			lastScrollState = newState
		}
	}

	private class TopSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
				outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
		) {
			// Only the view at adapter position 0 gets the top offset. Views with no adapter
			// position report -1 and get none, as do all later items.
			if (parent.getChildAdapterPosition(view) == 0) {
				outRect.top = spacing
			}
		}
	}
}
