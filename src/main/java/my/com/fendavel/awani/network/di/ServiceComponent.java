package my.com.fendavel.awani.network.di;

import my.com.fendavel.awani.api.middleware.MiddlewareApi;
import my.com.fendavel.awani.api.middleware.PodcastApi;
import my.com.fendavel.awani.core.api.astrocms.AstroCmsDataProvider;

/**
 * The app's three back-end services.
 */
public interface ServiceComponent {
    /** The CMS config service. */
    AstroCmsDataProvider getApiService();

    /** The middleware data service. */
    MiddlewareApi getCacheService();

    PodcastApi getPodcastService();
}
