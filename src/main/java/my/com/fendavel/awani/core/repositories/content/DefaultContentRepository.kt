/*
 * Fetches news feeds, single articles, live blog items, TV schedules, web stories, share links and
 * CMS configuration, and clears stored radio station preferences. Most methods call the middleware
 * API and pass the result through handleUnauthorizedAwaniMiddleware() before unwrapping the
 * response field. List feeds flatten the items of each response and collect them into one list.
 * Breaking news and app config come instead from the CMS provider, keyed by the current
 * environment, and their errors are logged before they propagate.
 */
package my.com.fendavel.awani.core.repositories.content

import io.reactivex.Observable
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.preferences.StorageService
import my.com.fendavel.awani.core.api.astrocms.AstroCmsDataProvider
import my.com.fendavel.awani.api.middleware.MiddlewareApi
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.commons.exceptions.AstroCmsApiException
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.TvScheduleModel
import my.com.fendavel.awani.core.models.WebStoryModel
import my.com.fendavel.awani.core.repositories.auth.DefaultAuthRepository

/**
 * The middleware API is handed only to the auth base class, so the methods reach it through the
 * name awaniMiddlewareDataProvider rather than through a property declared here. The CMS provider
 * is kept here as its own property.
 */
class DefaultContentRepository(
    awaniMiddlewareDataProvider: MiddlewareApi,
    private val astroCmsDataProvider: AstroCmsDataProvider,
    storageService: StorageService,
    environmentService: EnvironmentProvider,
    loggerService: LoggerService
) : DefaultAuthRepository(
    storageService,
    environmentService,
    loggerService,
    awaniMiddlewareDataProvider
), ContentRepository {

    companion object {
        /**
         * Prefix of the storage keys that clearCache deletes; any key starting with it is removed,
         * whatever follows.
         */
        private const val RADIO_STATION_PREF_KEY = "RADIO_STATION_PREF_"
    }

    override fun getLatestFeed(id: Int): Observable<List<MutableFeedModel>> {
        // The single response is wrapped in a one-element list, so callers get the same list shape
        // as the paged feeds.
        return awaniMiddlewareDataProvider.getArticlesById(id).compose(handleUnauthorizedAwaniMiddleware()).map {
            listOf(it.response)
        }
    }

    override fun getFeedByChannel(
        playlistId: String,
        page: Int,
        pageSize: Int,
        site: String
    ): Observable<List<MutableFeedModel>> {
        // Passes the site and paging through, fixes the media type to video and leaves the three
        // nullable filters null. flatMapIterable and toList gather every item into one list,
        // emitted only once the source completes; an empty response yields an empty list.
        return awaniMiddlewareDataProvider.getFeed(
            site,
            page,
            pageSize,
            null,
            null,
            null,
            "video"
        ).compose(handleUnauthorizedAwaniMiddleware()).flatMapIterable { listBaseResponse ->
            listBaseResponse.response as Iterable<MutableFeedModel>
        }.toList().toObservable()
    }

    override fun getFeedByTag(
        position: Int,
        limit: Int,
        newsTag: NewsTagModel
    ): Observable<List<MutableFeedModel>> {
        // Blank and null tag fields are both sent as null, so an empty or whitespace string is
        // never forwarded as a filter.
        val article = newsTag.article?.takeIf { it.isNotBlank() }
        val video = newsTag.video?.takeIf { it.isNotBlank() }
        val mediaType = newsTag.type?.takeIf { it.isNotBlank() }
        // The tag's own type is used as the media type, unlike the fixed article or video of the
        // other feed methods.
        return awaniMiddlewareDataProvider.getFeed(
            newsTag.site,
            position,
            limit,
            article,
            video,
            null,
            mediaType
        ).compose(handleUnauthorizedAwaniMiddleware()).flatMapIterable { listBaseResponse ->
            listBaseResponse.response as Iterable<MutableFeedModel>
        }.toList().toObservable()
    }

    override fun getSearchFeed(
        videoParam: String,
        page: Int,
        pageSize: Int,
        site: String
    ): Observable<List<MutableFeedModel>> {
        // The search term goes in the same argument slot that getFeedByTag fills with the tag's
        // video value and getRelatedFeed fills with the playlist filter.
        return awaniMiddlewareDataProvider.getFeed(
            site,
            page,
            pageSize,
            null,
            videoParam,
            null,
            "video"
        ).compose(handleUnauthorizedAwaniMiddleware()).map {
            it.response
        }.flatMapIterable {
            it as Iterable<MutableFeedModel>
        }.toList().toObservable()
    }

    override fun getFeedByCategory(page: Int, pageSize: Int, keyword: String, site: String): Observable<List<MutableFeedModel>> {
        // The keyword fills the slot after the two null filters, and the media type is fixed to
        // article; getVideoFeed makes the same call with video.
        return awaniMiddlewareDataProvider.getFeed(
            site,
            page,
            pageSize,
            null,
            null,
            keyword,
            "article"
        ).compose(handleUnauthorizedAwaniMiddleware()).flatMapIterable { listBaseResponse ->
            listBaseResponse.response as Iterable<MutableFeedModel>
        }.toList().toObservable()
    }

    override fun getVideoFeed(page: Int, pageSize: Int, keyword: String, site: String): Observable<List<MutableFeedModel>> {
        return awaniMiddlewareDataProvider.getFeed(
            site,
            page,
            pageSize,
            null,
            null,
            keyword,
            "video"
        ).compose(handleUnauthorizedAwaniMiddleware()).flatMapIterable { listBaseResponse ->
            listBaseResponse.response as Iterable<MutableFeedModel>
        }.toList().toObservable()
    }

    override fun getArticleById(id: String): Observable<MutableFeedModel> {
        return awaniMiddlewareDataProvider.getMedia(id)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map {
                it.response
            }
    }

    override fun getFeedItem(id: Int): Observable<MutableFeedModel> {
        return awaniMiddlewareDataProvider.getLiveBlogById(id).compose(handleUnauthorizedAwaniMiddleware()).map { it.response }
    }

    override fun getTvSchedule(channelId: String): Observable<TvScheduleModel> {
        return awaniMiddlewareDataProvider.getTvSchedule(channelId).compose(handleUnauthorizedAwaniMiddleware()).map { it.response }
    }

    /**
     * Only the stories list is taken from the reply.
     */
    override fun getWebStories(url: String, page: Int, pageSize: Int): Observable<List<WebStoryModel>> = awaniMiddlewareDataProvider.getWebStories(url, page, pageSize).map { webStories ->
        webStories.stories
    }

    override fun getBreakingNews(): Observable<List<FeedModel>> {
        // Which CMS config is read depends on the active environment's breaking news key.
        val env = environmentService.environment.breakingNewsConfigKey
        // A reply with a null response is dropped, so the stream completes without emitting
        // instead of failing; from a non-null one, only approved breaking news items are kept.
        // doOnError only records the wrapped error, which still reaches the subscriber.
        return astroCmsDataProvider
            .fetchConfig(env)
            .doOnError { loggerService.recordException(AstroCmsApiException(it)) }
            .filter { it.response != null }
            .map { it.response!!.breakingNews.filter { it.approved } }
    }

    override fun getShareLink(mediaId: String, site: String): Observable<String> {
        // Emits just the video URL from the playback reply.
        return awaniMiddlewareDataProvider.getMediaPlaybackUrl(mediaId, site)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map { it.response.videoUrl }

    }

    override fun clearCache() {
        // Runs as soon as it is called, on the calling thread since no scheduler is given. A null
        // key list is treated as empty, which leaves nothing to remove.
        Observable.fromIterable(storageService.getAllKeys().orEmpty())
            .filter { it.startsWith(Companion.RADIO_STATION_PREF_KEY) }
            .subscribe({
                storageService.remove(it)
            }, {
                // errors while clearing are ignored
            })
    }

    override fun getTrendingFeed(page: Int): Observable<List<MutableFeedModel>> {
        // Hero stories for the given page are flattened and collected the same way as the feed
        // methods.
        return awaniMiddlewareDataProvider.getHeroStories(page)
            .compose(handleUnauthorizedAwaniMiddleware())
            .flatMapIterable { listBaseResponse ->
                listBaseResponse.response as Iterable<MutableFeedModel>
            }.toList().toObservable()

    }

    override fun getAppConfig(): Observable<Config> {
        val env = environmentService.environment.crossPromoConfigKey
        // Unlike getBreakingNews, a null response is not filtered out. The !! turns it into a
        // NullPointerException delivered as the stream's error, after the error has passed
        // doOnError.
        return astroCmsDataProvider
            .fetchConfig(env)
            .doOnError { loggerService.recordException(AstroCmsApiException(it)) }
            .map { it.response!! }

    }

    /**
     * Always asks for page 1 with 20 items. The playlist filter is built as text, so a playlistId
     * of abc is sent as playlistId|abc.
     */
    override fun getRelatedFeed(playlistId: String, site: String): Observable<List<MutableFeedModel>> =
        awaniMiddlewareDataProvider.getFeed(
            site,
            1,
            20,
            null,
            "playlistId|$playlistId",
            null,
            "video"
        ).compose(handleUnauthorizedAwaniMiddleware()).flatMapIterable { listBaseResponse ->
            listBaseResponse.response as Iterable<MutableFeedModel>
        }.toList().toObservable()
}
