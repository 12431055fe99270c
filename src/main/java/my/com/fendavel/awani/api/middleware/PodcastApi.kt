/*
 * Each method is a Retrofit GET that returns an RxJava Observable of the parsed body, wrapped in
 * the middleware Response type. Retrofit sends the request when the Observable is subscribed. The
 * network id fills the path, and the paged calls pass page and size as query parameters.
 */
package my.com.fendavel.awani.api.middleware

import io.reactivex.Observable
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.apis.audioboom.models.Channel
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The podcast service: the channels of a network and their audio clips, paged.
 */
interface PodcastApi {

    /**
     * The parameter named radioId fills the networkId path segment.
     */
    @GET("podcast/networks/{networkId}/channels")
    fun fetchListChannel(
        @Path("networkId") radioId: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int
    ): Observable<Response<List<Channel>>>

    /**
     * This call is not paged, and its response holds one Channel rather than a list.
     */
    @GET("podcast/networks/{networkId}/channels/{channelId}")
    fun fetchChannelInfo(@Path("networkId") networkId: String, @Path("channelId") channelId: String): Observable<Response<Channel>>

    /**
     * The podcastId parameter fills the same channelId segment that fetchChannelInfo fills from
     * channelId.
     */
    @GET("podcast/networks/{networkId}/channels/{channelId}/clips")
    fun fetchChannelPodcast(
        @Path("networkId") networkId: String,
        @Path("channelId") podcastId: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int
    ): Observable<Response<List<AudioClip>>>

    /** The newest clips of all the network's channels. */
    @GET("podcast/networks/{networkId}/clips")
    fun fetchLatestAudioClips(
        @Path("networkId") networkId: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int
    ): Observable<Response<MutableList<AudioClip>>>
}
