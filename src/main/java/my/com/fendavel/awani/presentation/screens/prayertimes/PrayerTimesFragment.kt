/*
 * Shows prayer times in a RecyclerView and turns the view model's loading, retry and result
 * streams into panel visibility. setupViews creates the adapter with no items.
 * setViewModelViewEvent passes the adapter's "CLICK_NOTIFICATION" events and throttled
 * retry-button clicks to viewModel.bind. bindViewData subscribes to the view model's inputs and
 * feeds results into the adapter. Every subscription here goes into disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.databinding.FragmentPrayerTimesBinding
import my.com.fendavel.awani.presentation.commons.adapters.prayertimes.PrayerTimesAdapter
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class PrayerTimesFragment : BaseFragment<PrayerTimesViewModel, FragmentPrayerTimesBinding>() {

    /**
     * Null before setupViews and after onDestroyView, so each use goes through a safe call.
     */
    private var adapter: PrayerTimesAdapter? = null

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvents = object : PrayerTimesViewModel.ViewEvents {
            // Evaluated when bind reads it: if the adapter is still null at that moment,
            // Observable.never() is used and no item click ever reaches the view model.
            override val prayerTimeClicks: Observable<PrayerTimeModel>
                get() = adapter
                    ?.getViewEvents()
                    ?.filter { it.event == "CLICK_NOTIFICATION" }
                    ?.map { it.value } ?: Observable.never()
            override val retryClicks: Observable<Unit>
                get() = binding.errorState.ivRetryButton.throttledClicks()
            override fun observeRefreshing(): Observable<Boolean> = Observable.never()
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
        }

        viewModel?.bind(viewEvents)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()


        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        val emptyItems: List<PrayerTimeModel> = listOf()

        // activity!! throws if the fragment is not attached to an activity.
        adapter = PrayerTimesAdapter(emptyItems, activity!!)

        // Must come before the adapter is assigned below, because RecyclerView.Adapter rejects
        // setHasStableIds once it has registered observers, which happens on attachment.
        adapter?.setHasStableIds(true)

        binding.recyclerView.adapter = adapter

        // With no animator, resubmitted items are redrawn without change animations.
        binding.recyclerView.itemAnimator = null
    }

    override fun onDestroyView() {
        // Dropped before super so the adapter is not held past the view's lifetime.
        adapter = null
        super.onDestroyView()
    }

    override fun bindViewData() {
        super.bindViewData()
        if (viewModel == null) {
            return
        }
        val inputs = viewModel!!.inputs

        // The whole Pair from the view model is handed to the adapter unchanged.
        inputs.prayerTimes.subscribe {
            adapter?.submitItems(items = it)
        }.disposedBy(disposeBag)

        inputs.loadingState.subscribe {
            // true shows only the loader. false hides the loader and shows the list, but it leaves
            // the retry panel as it was, so a panel shown by retrySignal stays visible until the
            // next true.
            if (it) {
                binding.loadingState.includedProgressBarLoader.visibility = View.VISIBLE
                binding.errorState.rlRetryPanelFullscreen.visibility = View.GONE
                binding.scrollView.visibility = View.GONE
            } else {
                binding.loadingState.includedProgressBarLoader.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            }
        }.disposedBy(disposeBag)

        // Shows only the retry panel. A later loading value of true hides it again.
        inputs.retrySignal.subscribe {
            binding.errorState.rlRetryPanelFullscreen.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.loadingState.includedProgressBarLoader.visibility = View.GONE
        }.disposedBy(disposeBag)
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPrayerTimesBinding {
        return FragmentPrayerTimesBinding.inflate(inflater)
    }

    companion object {
    }
}
