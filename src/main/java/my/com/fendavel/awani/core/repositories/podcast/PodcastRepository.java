/*
 * Contract for podcast channels and audio clips. It offers paged channel and episode queries and a
 * single channel lookup. Subscribe, unsubscribe, delete and progress writes return nothing, and
 * the cached id lists are read synchronously. COMPANION holds the single Companion instance made
 * in its static initializer.
 */
package my.com.fendavel.awani.core.repositories.podcast;

import io.reactivex.Observable;

import java.util.List;

import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip;
import my.com.fendavel.awani.core.apis.audioboom.models.Channel;
import my.com.fendavel.awani.core.models.PodcastModel;

public interface PodcastRepository {
    Companion COMPANION = Companion.INSTANCE;

    Observable<List<Channel>> getPodcastChannels(String str, int offSet, int limit);

    /**
     * Takes an existing Observable of clips alongside the model rather than fetching them from an id.
     */
    Observable<List<AudioClip>> loadPodcastClips(PodcastModel podcastModel, Observable<List<AudioClip>> clips);

    Observable<List<AudioClip>> getPodcastEpisodes(String str, int offSet, int limit);

    /**
     * Parameters run channel id, order, offset, limit, while the other paged calls take one string
     * followed by offset and limit.
     */
    Observable<List<AudioClip>> getPodcastClips(String channelId, String order, int offset, int limit);

    Observable<Channel> getPodcastChannel(String str, String str2);

    void subscribePodcast(String podcastId);

    void unsubscribePodcast(String podcastId);

    void deletePodcast(String podcastId);

    void savePodcastProgress(String podcastId, String progress);

    /**
     * Answered at the call, with no Observable, so it can be checked before any fetch.
     */
    boolean hasNoCachedChannels();

    List<String> getPodcastIds();

    List<String> getSubscribedPodcastIds();

    public static final class Companion {
        static final PodcastRepository.Companion INSTANCE;

        private Companion() {
        }

        static {
            PodcastRepository.Companion companion = new Companion();
            INSTANCE = companion;
        }
    }
}
