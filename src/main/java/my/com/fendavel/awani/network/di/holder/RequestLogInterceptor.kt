/*
 * Passes every request through the chain unchanged, after reading its URL and the environment base
 * URL.
 */
package my.com.fendavel.awani.network.di.holder

import my.com.fendavel.awani.environment.EnvironmentProvider
import okhttp3.Interceptor
import okhttp3.Response

class RequestLogInterceptor(private val environmentService: EnvironmentProvider) : Interceptor {

    private val requestLogger = ServiceHolder()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url()

        // Both values are read but not used
        environmentService.environment.getBaseUrl()
        requestUrl.toString()

        // newBuilder().build() yields a request with the same URL, headers and body as the
        // original.
        return chain.proceed(
            request.newBuilder().build()
        )
    }
}
