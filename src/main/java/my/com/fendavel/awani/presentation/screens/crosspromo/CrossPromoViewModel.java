package my.com.fendavel.awani.presentation.screens.crosspromo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import kotlin.Unit;

import my.com.fendavel.awani.core.models.DeeplinkModel;
import my.com.fendavel.awani.core.models.ProductModel;
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

/**
 * Screen contract of the cross-promotion list: the view binds a CrossPromoViewEvent, reads the
 * CrossPromoState, and CrossPromoCoordinator routes getOutput() and pushes products back through
 * getProductSource().
 */
public interface CrossPromoViewModel extends ScreenEvents {

    ReplaySubject<CrossPromoOutput> getOutput();

    CrossPromoState getViewState();

    ProductSubjectProvider getProductSource();

    /**
     * The caller disposes the returned Disposable to end every subscription made by this call.
     */
    Disposable bindViewEvents(CrossPromoViewEvent viewEvent);

    interface CrossPromoViewEvent {
        /** The screen appeared: products are loaded when none are held. */
        Observable<Unit> closeClicked();

        /** Pull-to-refresh: the products are fetched again. */
        Observable<Unit> urlClicked();

        /** The header's close button. */
        Observable<Unit> backButtonClicked();

        /** The system back button. */
        Observable<Long> onBackPressed();

        Observable<ProductModel> productSelected();

        /** Connection state: true when connected. */
        Observable<Boolean> visibilityChanged();

        Observable<DeeplinkModel> deeplinkReceived();
    }

    /**
     * observeVisible is the loading flag; getIsVisible the connection flag; getIsEmpty is true
     * when there is no product to show.
     */
    interface CrossPromoState extends ScreenEvents.DialogEvents {
        Observable<String> getHeading();

        Observable<Boolean> getIsEmpty();

        Observable<Boolean> getIsVisible();

        Observable<List<ProductModel>> getProducts();

        Observable<String> getBannerUrl();
    }

    interface ProductSubjectProvider {
        PublishSubject<ProductModel> getSubject();
    }

    /**
     * NavigateBack closes the screen; OpenUrl opens the in-app browser; OpenProduct opens an
     * installed app by its deep link.
     */
    abstract class CrossPromoOutput {
        public static final CrossPromoOutput NavigateBack = new CrossPromoOutput() {
        };

        private CrossPromoOutput() {
        }

        public static final class OpenUrl extends CrossPromoOutput {
            private final String url;

            public OpenUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }

        public static final class OpenProduct extends CrossPromoOutput {
            private final ProductModel product;

            public OpenProduct(ProductModel product) {
                this.product = product;
            }

            public ProductModel getProduct() {
                return product;
            }
        }
    }
}
