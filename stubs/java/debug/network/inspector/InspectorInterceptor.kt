// Stand-in for the in-house debug network inspector (not served by any registry): it lets each
// request through unchanged and keeps nothing.
package debug.network.inspector

import okhttp3.Interceptor
import okhttp3.Response

class InspectorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
