/*
 * Shows a refreshable list of promoted products with a header title, a banner logo, a loading
 * indicator and no-data and connection-error panels. setupViews wires swipe-to-refresh and creates
 * the list adapter. setViewModelViewEvent hands the view model a set of event streams taken from
 * the views, the adapter and the base fragment. bindViewData subscribes to the view model's state
 * streams and pushes each value into the views. Every subscription goes into disposeBag, and the
 * adapter is released in onDestroyView.
 */
package my.com.fendavel.awani.presentation.screens.crosspromo

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.ProductModel
import my.com.fendavel.awani.databinding.FragmentCrossPromoBinding
import my.com.fendavel.awani.presentation.commons.adapters.crosspromo.CrossPromoAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class CrossPromoFragment : BaseFragment<CrossPromoViewModel, FragmentCrossPromoBinding>() {

    /**
     * Nullable so it can be dropped with the view; every use goes through ?. so calls made after
     * onDestroyView do nothing.
     */
    private var adapter: CrossPromoAdapter? = null

    // region -- Setup --

    override fun inflateBinding(inflater: LayoutInflater): FragmentCrossPromoBinding =
        FragmentCrossPromoBinding.inflate(inflater)

    // endregion

    // region -- Event Binding --

    private fun setUpRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        binding.rvCrossPromo.layoutManager = linearLayoutManager
        // Starts with an empty list; products arrive later through updateItems in bindViewData.
        adapter = CrossPromoAdapter(listOf(), context)
        binding.rvCrossPromo.adapter = adapter
    }

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()

        // Each method gives the view model one stream of user or lifecycle input, built from the
        // views, the adapter or base-fragment helpers.
        val viewEvent = object : CrossPromoViewModel.CrossPromoViewEvent {
            override fun backButtonClicked(): Observable<Unit> = binding.ivCrossPromoHeaderClose.clicks()

            // Only list item clicks are forwarded, mapped to the clicked product
            override fun productSelected(): Observable<ProductModel> =
                adapter?.getViewEvents()?.filter { it.event == "LIST_ITEM_CLICK" }?.map { it.value }
                    ?: Observable.never()

            override fun closeClicked(): Observable<Unit> = observeAppearsV2()

            override fun deeplinkReceived(): Observable<DeeplinkModel> = deeplinkStream

            override fun urlClicked(): Observable<Unit> = refreshSubjectValue

            override fun visibilityChanged(): Observable<Boolean> = observeActivityToggle()

            override fun onBackPressed(): Observable<Long> = observeBackButtonPressed()
        }

        // The returned subscription is tied to disposeBag, so the event wiring ends together with
        // the state subscriptions.
        viewModel?.bindViewEvents(viewEvent)?.disposedBy(disposeBag)

    }

    // endregion

    // region -- UI --

    override fun setupViews() {
        super.setupViews()
        val refresh = binding.swlCrossPromoSwipeToRefresh
        setRefreshListener(refresh)
        // Creates the adapter that productSelected() and the products subscription depend on.
        setUpRecyclerView()
    }

    override fun onDestroyView() {
        // Cleared before the base teardown so the fragment keeps no adapter once its view is gone.
        adapter = null
        super.onDestroyView()
    }

    // endregion

    // region -- State Binding

    override fun bindViewData() {
        super.bindViewData()
        viewModel?.run {
            viewState.apply {

                products.subscribe({
                    adapter?.updateItems(it)
                    // A products emission is what ends the pull-to-refresh spinner.
                    binding.swlCrossPromoSwipeToRefresh.isRefreshing = false
                }, {}).disposedBy(disposeBag)

                heading.subscribe({
                    binding.tvCrossPromoHeaderTitle.text = it
                }, {}).disposedBy(disposeBag)

                bannerUrl.subscribe({
                    // context!! throws if this emission arrives while the fragment is not
                    // attached.
                    ImageLoaderProvider.getImageLoader().loadResized(
                        it,
                        binding.ivCrossPromoHeaderLogo,
                        context!!.resources.getDimensionPixelSize(R.dimen.margin_xm),
                        0,
                        ImageView.ScaleType.FIT_START
                    )
                }, {}).disposedBy(disposeBag)

                observeVisible().subscribe({
                    UiUtils.setVisible(binding.layoutProgressBar.includedProgressBarLoader, it)
                }, {}).disposedBy(disposeBag)

                // When true, both the connection-error panel and the no-data panel are hidden.
                isVisible.subscribe({
                    UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !it)
                    UiUtils.setVisible(binding.rlNoData, !it)
                }, {}).disposedBy(disposeBag)

                // Can show the no-data panel again after isVisible has hidden it, so the last of
                // the two emissions decides.
                isEmpty.subscribe({
                    UiUtils.setVisible(binding.rlNoData, it)
                }, {}).disposedBy(disposeBag)

                // Only this subscription logs its error. The others pass empty error handlers, so
                // an error ends that stream without any output.
                observeAlertDialog().subscribe({ showAlert(it) }, { Logger.log(this@CrossPromoFragment.javaClass.simpleName, it.message ?: "") }).disposedBy(disposeBag)
            }
        }
    }

    // endregion
}
