/*
 * Podcast data comes from two sources here: network calls through PodcastApi, and local
 * bookkeeping in dbStorageService. Each network fetch first passes through
 * handleUnauthorizedAwaniMiddleware from the DefaultAuthRepository base. The result is then
 * unwrapped from its response field, and failures are logged as PodcastApiException while the
 * error still reaches subscribers. Local state is kept under string key prefixes: CHANNEL_CACHE_
 * and NEW_PODCAST_ per channel, EPISODE_CACHE_ per channel, and NEW_EPISOD__ per channel and
 * episode. loadPodcastClips uses these keys together: it compares the stored episode count with
 * the model's total, flags the new clips, saves their ids and updates the count.
 */
package my.com.fendavel.awani.core.repositories.podcast

import io.reactivex.Observable
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.preferences.StorageService
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.apis.audioboom.models.Channel
import my.com.fendavel.awani.core.commons.exceptions.PodcastApiException
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.repositories.auth.DefaultAuthRepository
import my.com.fendavel.awani.api.middleware.MiddlewareApi
import my.com.fendavel.awani.api.middleware.PodcastApi
import my.com.fendavel.awani.environment.EnvironmentProvider

/**
 * Only awaniPodcastProvider and dbStorageService are kept as fields here; storageService,
 * environmentService, loggerService and the middleware API are passed to the base class.
 */
class DefaultPodcastRepository(
    private val awaniPodcastProvider: PodcastApi,
    awaniMiddlewareDataProvider: MiddlewareApi,
    private val dbStorageService: StorageService,
    storageService: StorageService,
    environmentService: EnvironmentProvider,
    loggerService: LoggerService
) : DefaultAuthRepository(
    storageService,
    environmentService,
    loggerService, awaniMiddlewareDataProvider
), PodcastRepository {


    override fun getPodcastIds(): List<String> {
        return dbStorageService.findValuesByKey("CHANNEL_CACHE_")
    }

    override fun getPodcastClips(
        networkId: String,
        podcastId: String,
        page: Int,
        pageSize: Int
    ): Observable<MutableList<AudioClip>> {
        // The auth handling is composed before map so it acts on the raw API response. doOnError
        // comes last, so it logs a failure from any earlier stage without stopping the error.
        return awaniPodcastProvider.fetchChannelPodcast(networkId, podcastId, page, pageSize)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map { response ->
                val mutableList: MutableList<AudioClip> = mutableListOf()
                // The response list is copied into a new MutableList, so the flagging in
                // loadPodcastClips works on that copy.
                mutableList.addAll(response.response)
                mutableList
            }
            .doOnError(
                {
                    loggerService.recordException(PodcastApiException(it))
                }
            )
    }

    override fun savePodcastProgress(channelId: String, episodeId: String) {

        // Deleting this key means getNewEpisodeIds no longer returns the episode, so
        // loadPodcastClips stops marking it as new.
        dbStorageService.remove("NEW_EPISOD__" + channelId + "_" + episodeId)

    }

    override fun getPodcastChannel(networkId: String, channelId: String): Observable<Channel> {
        return awaniPodcastProvider.fetchChannelInfo(networkId, channelId)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map { it.response }
            .doOnError(
                {
                    loggerService.recordException(PodcastApiException(it))
                }
            )
    }

    override fun deletePodcast(channelId: String) {

        dbStorageService.remove("NEW_PODCAST_" + channelId)

    }

    fun saveNewEpisode(channelId: String, episodeId: String) {
        // The key holds both the channel and episode ids, so saving the same episode twice writes
        // over the first entry. The stored value is what getNewEpisodeIds returns.
        dbStorageService.putString("NEW_EPISOD__" + channelId + "_" + episodeId, episodeId)
    }

    override fun hasNoCachedChannels(): Boolean {
        return dbStorageService.findValuesByKey("CHANNEL_CACHE_").isEmpty()
    }

    fun saveEpisodeCount(channelId: String, count: Int) {
        dbStorageService.putInt("EPISODE_CACHE_" + channelId, count)
    }

    override fun getSubscribedPodcastIds(): List<String> {
        return dbStorageService.findValuesByKey("NEW_PODCAST_")
    }

    // Flags episodes added since the stored count, and those flagged before, as new
    override fun loadPodcastClips(
        podcastModel: PodcastModel,
        observable: Observable<MutableList<AudioClip>>
    ): Observable<MutableList<AudioClip>> {
        return observable
            .map { result ->
                if (isEpisodeCacheEmpty(podcastModel.id)) {
                    saveEpisodeCount(podcastModel.id, podcastModel.totalCount)
                }
                else {
                    val episodeCount = getEpisodeCount(podcastModel.id)
                    var newEpisodeCount = 0

                    // If the total stayed the same or went down, no clips are flagged by count,
                    // but ids saved earlier are still applied below.
                    if (episodeCount < podcastModel.totalCount) {
                        newEpisodeCount = podcastModel.totalCount - episodeCount

                        // Assumes result is ordered newest first; at most result.size items are
                        // flagged. Example: stored count 10, totalCount 13, so
                        // result[0..2] are flagged and their ids saved.
                        for (index in 0 until minOf(newEpisodeCount, result.size)) {
                            result[index].new = true
                            saveNewEpisode(podcastModel.id, result[index].id)
                        }
                    }

                    val newEpisodeIds = getNewEpisodeIds(podcastModel.id)
                    for (id in newEpisodeIds) {
                        // A saved id that is not in this page gives -1 and is skipped. It stays
                        // stored until savePodcastProgress removes it.
                        var pos = result.indexOfFirst { it.id == id }

                        if (pos != -1) {
                            result[pos].new = true
                        }
                    }

                    // The count is updated after flagging, so the same difference is not counted
                    // again next time. The flags carry over through the saved ids.
                    saveEpisodeCount(podcastModel.id, podcastModel.totalCount)
                }

                result
            }


    }

    fun getNewEpisodeIds(channelId: String): List<String> {
        // The trailing underscore ends the channel part of the key, so channel "1" searches
        // "NEW_EPISOD__1_" and not "NEW_EPISOD__12_".
        return dbStorageService.findValuesByKey("NEW_EPISOD__" + channelId + "_")
    }

    fun getEpisodeCount(channelId: String): Int {
        // Returns 0 when no count is stored; loadPodcastClips only calls this after
        // isEpisodeCacheEmpty is false.
        return dbStorageService.getInt("EPISODE_CACHE_" + channelId, 0)
    }

    fun isEpisodeCacheEmpty(channelId: String): Boolean {
        // The answer decides whether loadPodcastClips only stores a baseline or flags new
        // episodes.
        return dbStorageService.findValuesByKey("EPISODE_CACHE_" + channelId).isEmpty()
    }


    override fun getPodcastEpisodes(networkId: String, page: Int, pageSize: Int): Observable<MutableList<AudioClip>> {
        return awaniPodcastProvider.fetchLatestAudioClips(networkId, page, pageSize)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map { it.response }
            .doOnError(
                {
                    loggerService.recordException(PodcastApiException(it))
                }
            )
    }

    override fun getPodcastChannels(astroRadioId: String, page: Int, pageSize: Int): Observable<MutableList<Channel>> {
        return awaniPodcastProvider.fetchListChannel(astroRadioId, page, pageSize)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map { response ->
                val mutableList: MutableList<Channel> = mutableListOf()
                mutableList.addAll(response.response)
                mutableList
            }
            .doOnError(
                {
                    loggerService.recordException(PodcastApiException(it))
                }
            )
    }


    override fun subscribePodcast(channelId: String) {
        // getPodcastIds and hasNoCachedChannels read keys under this prefix.
        dbStorageService.putString("CHANNEL_CACHE_" + channelId, channelId)
    }

    override fun unsubscribePodcast(channelId: String) {
        // getSubscribedPodcastIds reads this prefix, and deletePodcast removes the same key.
        dbStorageService.putString("NEW_PODCAST_" + channelId, channelId)
    }


}
