package my.com.fendavel.awani.core.api.astrocms

import io.reactivex.Observable
import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The CMS holding the app's remote configuration, one entry per key (ConfigItem.KEY_*).
 */
interface AstroCmsDataProvider {

    /** A [Config] holding the entry stored under [key]. */
    @GET("cms/config/{key}")
    fun fetchConfig(@Path("key") key: String): Observable<Response<Config>>
}
