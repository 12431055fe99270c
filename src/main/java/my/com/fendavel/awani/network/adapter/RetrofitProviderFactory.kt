/*
 * Builds the Retrofit service interfaces for the CMS, podcast and middleware APIs. All three share
 * the injected OkHttpClient, a Moshi converter from JsonHelper, the
 * ErrorHandlingCallAdapterFactory and the environment's base URL. Each getter returns its stored
 * field when that field is set, and otherwise builds a new Retrofit instance and service proxy.
 * The result is not stored back, so while a field stays null every call builds a fresh one.
 */
package my.com.fendavel.awani.network.adapter

import my.com.fendavel.awani.core.api.astrocms.AstroCmsDataProvider
import my.com.fendavel.awani.api.middleware.MiddlewareApi
import my.com.fendavel.awani.api.middleware.PodcastApi
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.network.di.ServiceComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import my.com.fendavel.awani.util.JsonHelper

class RetrofitProviderFactory(
    private val httpClient: OkHttpClient,
    private val environmentService: EnvironmentProvider
) : ServiceComponent {

    /**
     * The environment is read on every build, so a change in the provider's environment affects
     * the next service created.
     */
    private fun currentEnvironment() = environmentService.environment

    // cms service
    override fun getApiService(): AstroCmsDataProvider {
        // Returns the stored provider when one is set; otherwise builds one on the environment's
        // base URL, like the other two services.
        return if (cmsDataProvider == null) {
            Retrofit.Builder()
                .baseUrl(currentEnvironment().getBaseUrl())
                .addConverterFactory(MoshiConverterFactory.create(JsonHelper.moshi()))
                .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(AstroCmsDataProvider::class.java)
        } else {
            cmsDataProvider!!
        }
    }

    /**
     * When non-null, getApiService returns this instance instead of building a client.
     */
    private var cmsDataProvider: AstroCmsDataProvider? = null

    // mid service
    override fun getPodcastService(): PodcastApi {
        return if (midProvider == null) {
            // Only the interface passed to create separates this builder from the other two.
            Retrofit.Builder()
                .baseUrl(currentEnvironment().getBaseUrl())
                .addConverterFactory(MoshiConverterFactory.create(JsonHelper.moshi()))
                .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(PodcastApi::class.java)
        } else {
            midProvider!!
        }
    }

    /**
     * Returned by getPodcastService whenever it is non-null.
     */
    private var midProvider: PodcastApi? = null

    // middleware data service
    override fun getCacheService(): MiddlewareApi {
        // Uses the same environment base URL as getPodcastService but targets MiddlewareApi.
        return if (midDataProvider == null) {
            Retrofit.Builder()
                .baseUrl(currentEnvironment().getBaseUrl())
                .addConverterFactory(MoshiConverterFactory.create(JsonHelper.moshi()))
                .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(MiddlewareApi::class.java)
        } else {
            midDataProvider!!
        }
    }

    private var midDataProvider: MiddlewareApi? = null
}
