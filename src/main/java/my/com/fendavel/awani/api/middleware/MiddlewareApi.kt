package my.com.fendavel.awani.api.middleware

import io.reactivex.Observable
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Country
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Feed
import my.com.fendavel.awani.core.apis.awanimiddleware.models.HeroStory
import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Media
import my.com.fendavel.awani.core.apis.awanimiddleware.models.PrayerResponse
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response
import my.com.fendavel.awani.core.apis.awanimiddleware.models.TvSchedule
import my.com.fendavel.awani.core.apis.awanimiddleware.models.User
import my.com.fendavel.awani.core.apis.awanimiddleware.models.WebStoryResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The Awani middleware: feeds, media, the TV schedule, the inbox, prayer times and sessions.
 * Requests under "/auth/" go out without the Authorization header (ServiceModule.AuthInterceptor).
 */
interface MiddlewareApi {

    /**
     * [article] and [video] filter as "field|value" (for example "playlistId|x7ex4n"); [type] is
     * "article" or "video".
     */
    @GET("v1/feeds")
    fun getFeed(
        @Query("site") site: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("article") article: String?,
        @Query("video") video: String?,
        @Query("keyword") keyword: String?,
        @Query("type") type: String?
    ): Observable<Response<List<Feed>>>

    @GET("v1/herostories")
    fun getHeroStories(@Query("limit") limit: Int): Observable<Response<List<HeroStory>>>

    @GET("v1/articles/{id}")
    fun getArticlesById(@Path("id") id: Int): Observable<Response<Feed>>

    @GET("v1/liveblogs/{id}")
    fun getLiveBlogById(@Path("id") id: Int): Observable<Response<Feed>>

    @GET("v1/media/{id}")
    fun getMedia(@Path("id") id: String): Observable<Response<Media>>

    @GET("v1/media/{id}/playback")
    fun getMediaPlaybackUrl(@Path("id") mediaId: String, @Query("site") site: String): Observable<Response<Media>>

    /** The programme on air on [channelId] at [time] (epoch seconds); now when left out. */
    @GET("v1/tv/{channelId}/schedule")
    fun getTvSchedule(@Path("channelId") channelId: String, @Query("time") time: Long? = null): Observable<Response<TvSchedule>>

    /** [url] is the web-story feed from the CMS config, absolute or relative to the base URL. */
    @GET
    fun getWebStories(@Url url: String, @Query("page") page: Int, @Query("size") pageSize: Int): Observable<WebStoryResponse>

    @GET("v1/inbox")
    fun getNotifications(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("partner") partnerName: String
    ): Observable<Response<List<InboxNotification>>>

    @GET("v1/prayer/countries")
    fun getCountries(): Observable<Response<List<Country>>>

    /** Prayer times for [zone], or for the zone nearest to the place given, over [days] days from [timestamp]. */
    @GET("v1/prayer/times")
    fun getPrayerTimes(
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
        @Query("timestamp") timestamp: Long,
        @Query("days") days: Int,
        @Query("zone") zone: String?
    ): Observable<Response<PrayerResponse>>

    @POST("v2/auth/session")
    fun startSession(
        @Query("token") token: String,
        @Query("timestamp") timestamp: Long,
        @Query("code") ulmCode: String?
    ): Observable<Response<User>>

    @POST("v2/auth/refresh")
    fun refreshSession(@Query("refreshToken") refreshToken: String): Observable<Response<User>>
}
