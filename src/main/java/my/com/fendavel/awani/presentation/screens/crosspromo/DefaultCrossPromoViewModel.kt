/*
 * Drives a cross-promotion screen: view events from bindViewEvents either trigger loading of promo
 * products or are mapped into navigation outputs pushed to a one-item replay subject. Loading
 * fetches the app config, pairs its cross-promo block with a comma-separated exclusion list from
 * ConfigRepository, then publishes the heading, banner URL, filtered products and an emptiness
 * flag through subjects exposed by getViewState. The loading flag, the cached product list and the
 * disposable container are shared between the event handlers and the loader. Because loads add to
 * the container that bindViewEvents creates, disposing the returned Disposable also cancels any
 * load in flight.
 */
package my.com.fendavel.awani.presentation.screens.crosspromo

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.Collections
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.ProductCallback
import my.com.fendavel.awani.core.apis.astrocms.models.Product
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.ProductModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultCrossPromoViewModel(
    scheduler: SchedulerProvider,
    private val contentRepository: ContentRepository,
    private val configRepository: ConfigRepository,
    private val analyticsService: ProductCallback
) : BaseViewModel(scheduler), CrossPromoViewModel {

    /**
     * Acts as the reentrancy guard for loadCrossPromoProducts; it starts false so the first
     * request is never blocked.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val productsSubject: BehaviorSubject<List<ProductModel>> =
        BehaviorSubject.create<List<ProductModel>>()
    private val titleSubject: BehaviorSubject<String> =
        BehaviorSubject.create<String>()
    private val logoUrlSubject: BehaviorSubject<String> =
        BehaviorSubject.create<String>()
    /**
     * Selections pushed here by the view become OpenUrl outputs once bindViewEvents has subscribed
     * to it.
     */
    private val productSelectedSubject: PublishSubject<ProductModel> =
        PublishSubject.create<ProductModel>()
    /**
     * Starts visible, so subscribers see true before any visibilityChanged event arrives.
     */
    private val showSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    /**
     * Being a PublishSubject, only subscribers present when a load finishes receive its emptiness
     * result.
     */
    private val emptySubject: PublishSubject<Boolean> =
        PublishSubject.create<Boolean>()

    /**
     * Holds the last filtered product list; an empty list is what lets closeClicked start a fresh
     * load.
     */
    private var crossPromoProducts: MutableList<Product> = Collections.emptyList()

    override fun getOutput(): ReplaySubject<CrossPromoViewModel.CrossPromoOutput> = output
    override fun getViewState(): CrossPromoViewModel.CrossPromoState = object : CrossPromoViewModel.CrossPromoState {
        private val alertDialog: Observable<AlertDialogModel> = alertDialogSubject

        override fun getHeading() = titleSubject
        override fun getIsEmpty() = emptySubject
        override fun getIsVisible() = showSubject
        override fun getProducts() = productsSubject
        // Exposes the loading flag, not showSubject.
        override fun observeVisible(): Observable<Boolean> = loadingSubject
        override fun getBannerUrl() = logoUrlSubject
        override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialog
    }

    private val input = object : CrossPromoViewModel.ProductSubjectProvider {
        override fun getSubject(): PublishSubject<ProductModel> = productSelectedSubject
    }

    override fun getProductSource() = input

    /**
     * Keeps only the latest output, so a view that subscribes late still receives the most recent
     * navigation command.
     */
    private val output: ReplaySubject<CrossPromoViewModel.CrossPromoOutput> = ReplaySubject.createWithSize(1)

    override fun bindViewEvents(viewEvent: CrossPromoViewModel.CrossPromoViewEvent): Disposable {
        // A new container replaces the previous one on each bind, and later loads are added to it.
        disposables = CompositeDisposable()

        disposables.add(viewEvent
            .closeClicked()
            .subscribe ({
                // Loads only when nothing is cached, so repeated close clicks after a successful
                // load do nothing.
                if (crossPromoProducts.isEmpty()) {
                    loadCrossPromoProducts()
                }
            } , {
                // Empty error handler
            }))

        disposables.add(viewEvent
            .urlClicked()
            .subscribe ({
                // Clearing the cache before reloading forces fresh data; the reload passes true so
                // the loading flag is not raised.
                crossPromoProducts.clear()
                loadCrossPromoProducts(true)
            } , {
                // Empty error handler
            }))

        disposables.add(Observable.merge(viewEvent.backButtonClicked(), viewEvent.onBackPressed())
            .map<CrossPromoViewModel.CrossPromoOutput> { CrossPromoViewModel.CrossPromoOutput
                .NavigateBack }
            .bind(output))

        disposables.add(
            viewEvent
                .productSelected()
                .map{ model ->
                    analyticsService.onProductSelected(model)

                    // A blank deeplink falls back to the external link, for example an empty
                    // deeplinkUrl yields OpenUrl, otherwise OpenProduct.
                    return@map if (model.deeplinkUrl.isBlank()) {
                        CrossPromoViewModel.CrossPromoOutput.OpenUrl(model.externalLinkUrl)
                    } else {
                        CrossPromoViewModel.CrossPromoOutput.OpenProduct(model)
                    }
                }.bind(output))

        // Unlike productSelected, this path ignores deeplinkUrl and always opens the external
        // link.
        disposables.add(getProductSource().getSubject()
            .map<CrossPromoViewModel.CrossPromoOutput> { CrossPromoViewModel.CrossPromoOutput.OpenUrl(it.externalLinkUrl) }
            .bind(output))

        disposables.add(viewEvent
            .visibilityChanged()
            .subscribe ({ show -> showSubject.onNext(show) }, {
                // Empty error handler
            }))

        disposables.add(viewEvent
            .deeplinkReceived()
            .filter { it.isHomeContainer }
            .map<CrossPromoViewModel.CrossPromoOutput> {
                CrossPromoViewModel.CrossPromoOutput.NavigateBack }
            .bind(output))

        return disposables
    }

    private fun loadCrossPromoProducts(disableLoading: Boolean = false) {
        // Drops the call while a load is running; with disableLoading true the flag stays false,
        // so such loads are not guarded.
        if (loadingSubject.value!!) return
        if (!disableLoading) {
            loadingSubject.onNext(true)
        }

        disposables.add(contentRepository
            .getAppConfig()
            .compose(observableSchedulers())
            .doFinally {
                loadingSubject.onNext(false)
            }
            .map { appConfig -> appConfig.crossPromoItems }
            .flatMap { promo ->
                configRepository.getApiKey().map {
                    // comma-separated ids of products that are not shown
                    val excludedIds = it.split(",").map { item -> item.trim() }
                    // For example "12, 34" becomes ids 12 and 34, each trimmed of spaces.
                    return@map Pair(promo, excludedIds)
                }
            }
            .subscribe({(crossPromo, excludedIds) ->
                titleSubject.onNext(crossPromo.title)
                logoUrlSubject.onNext(crossPromo.titleLogoUrl)
                // A null product list becomes empty; otherwise products whose id is in the
                // excluded list are removed.
                crossPromoProducts = crossPromo.products
                    ?.filter { !excludedIds.contains(it.id)}
                    ?.toMutableList() ?: Collections.emptyList()
                productsSubject.onNext(crossPromoProducts)

                // Emits true when every product was excluded or none were configured.
                emptySubject.onNext(crossPromoProducts.isEmpty())
            }, {

            }))
    }
}
