/*
 * Shows the notification inbox as a paged list and wires its screen events to a view model through
 * Rx streams. setupViews builds the RecyclerView, adapter and scroll listener.
 * setViewModelViewEvent hands the view model an actions object whose streams come from the
 * adapter, subjects and base-class helpers. bindViewData subscribes to the view model state and
 * pushes each emission into the adapter or the views. Every subscription goes into disposeBag, and
 * the adapter and listener are nulled when the view is destroyed, so late emissions hit null-safe
 * calls and do nothing.
 */
package my.com.fendavel.awani.presentation.screens.notification

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.views.EndlessScrollListener
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.databinding.NotificationFragmentBinding
import my.com.fendavel.awani.presentation.commons.adapters.notification.NotificationAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class NotificationFragment : BaseFragment<NotificationViewModel, NotificationFragmentBinding>() {

    private var adapter: NotificationAdapter? = null

    /**
     * Keeps a reference to its fragment so that reaching the end of the list can push a pulse into
     * the fragment's load-more subject.
     */
    private class LoadMoreScrollListener(layoutManager: LinearLayoutManager, val fragment: NotificationFragment) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Only ask for the next page while the screen is resumed
            if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                fragment.loadMoreSubject.onNext(Unit)
            }
        }
    }

    // assign null in onDestroyView
    private var scrollListener: EndlessScrollListener? = null

    private val resumeSubject = PublishSubject.create<Unit>()
    private val loadMoreSubject = PublishSubject.create<Unit>()
    override fun inflateBinding(inflater: LayoutInflater) = NotificationFragmentBinding.inflate(inflater)

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvent = object : NotificationViewModel.NotificationActions {
            // Retry events are the load-more pulses sent by the scroll listener.
            override fun onRetry(): Observable<Unit> = loadMoreSubject

            // The adapter is read when this method is called, so a null adapter at that moment
            // gives a stream that never emits.
            override fun observeLoadingState(): Observable<Boolean> = adapter?.loadingStates ?: Observable.never()

            override fun onBack(): Observable<Unit> = observeAppearsV2()

            // Only adapter events tagged as list-item clicks get through, and each is mapped to
            // the clicked notification.
            override fun observeReminder(): Observable<NotificationModel> = adapter?.getViewEvents()
                ?.filter { it.event == "LIST_ITEM_CLICK" }
                ?.map { it.value }
                ?: Observable.never()

            override fun onClearAll(): Observable<Unit> = refreshSubjectValue

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override fun onRefresh(): Observable<Unit> = binding.layoutRetry.ivRetryButton.clicks()

        }
        // The binding's subscription joins disposeBag, so it ends when the bag is disposed.
        viewModel?.bindActions(viewEvent)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()

        setupRecyclerView()
        setRefreshListener(binding.swlInboxSwipeToRefresh)

        binding.swlInboxSwipeToRefresh.isEnabled = true
    }

    /**
     * Setup Recycler View And Its Adapter
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding.inboxList.layoutManager = layoutManager
        adapter = NotificationAdapter(emptyList(), context)
        binding.inboxList.adapter = adapter

        // The listener must be added after the layout manager is set up, because it is built
        // around that same manager.
        scrollListener = LoadMoreScrollListener(layoutManager, this)
        scrollListener?.let { binding.inboxList.addOnScrollListener(it) }

        // With no item animator, per-item updates such as refreshItem redraw in place without
        // change animations.
        binding.inboxList.itemAnimator = null
    }

    override fun onDestroyView() {
        // Dropping these references lets them go with the view, and later state emissions reach
        // only null-safe calls.
        adapter = null
        scrollListener = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        resumeSubject.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()
        // With no view model there is no state, so no streams are bound.
        val viewModel = viewModel ?: return
        val state = viewModel.state

        state.observeClear()
                .subscribe({
                    binding.inboxList.smoothScrollToPosition(0)
                }, {}).disposedBy(disposeBag)

        state.observeNotifications()
                .subscribe({
                    adapter?.updateItems(it)
                    // The listener is reset after each list update so its paging state matches the
                    // new items.
                    scrollListener?.resetState()
                }, {}).disposedBy(disposeBag)

        state.observeError()
                .subscribe({ UiUtils.setVisible(binding.layoutRetry.rlRetryPanelFullscreen, it) }, {}).disposedBy(disposeBag)

        state.observeVisible()
                .subscribe({
                    UiUtils.setVisible(binding.layoutProgressBar.includedProgressBarLoader, it)
                    // The swipe spinner is only ever turned off here; a true value shows the
                    // progress loader but never starts the spinner.
                    if (!it) binding.swlInboxSwipeToRefresh.isRefreshing = it
                }, {}).disposedBy(disposeBag)

        state.observeLoading()
                .subscribe({
                    // A false value clears the banner and a true value destroys it.
                    if (!it) adapter?.clearBanner()
                    else adapter?.destroyBanner()
                }, {}).disposedBy(disposeBag)

        state.observeMessage()
                .subscribe({ adapter?.headerImageUrl = it }, {}).disposedBy(disposeBag)

        state.observeAdvertisement()
                .subscribe({ adapter?.advertisement = it }, {}).disposedBy(disposeBag)

        state.observeEmpty()
                .subscribe({
                    UiUtils.setVisible(
                            binding.tvNoInbox, it
                    )
                }, {}).disposedBy(disposeBag)

        state.observeAlertDialog()
                .subscribe({ showAlert(it) }, { Logger.log(javaClass.simpleName, it.message.orEmpty()) }).disposedBy(disposeBag)

        state.observeSelected()
                .subscribe({ adapter?.refreshItem(it) }, {}).disposedBy(disposeBag)
    }
}
