/*
 * Contract for reading news content, all as Observables plus a synchronous clearCache. It covers
 * feeds (latest, search, channel, category, tag, trending, video, related), single items by
 * numeric or string id, web stories, TV schedules, breaking news, share links and app config.
 * Paging parameters do not share one order across methods, so arguments must be matched to each
 * signature.
 */
package my.com.fendavel.awani.core.repositories.content;

import io.reactivex.Observable;

import java.util.List;

import my.com.fendavel.awani.core.apis.astrocms.models.Config;
import my.com.fendavel.awani.core.models.FeedModel;
import my.com.fendavel.awani.core.models.MutableFeedModel;
import my.com.fendavel.awani.core.models.NewsTagModel;
import my.com.fendavel.awani.core.models.TvScheduleModel;
import my.com.fendavel.awani.core.models.WebStoryModel;

public interface ContentRepository {

    Observable<Config> getAppConfig();

    Observable<List<MutableFeedModel>> getLatestFeed(int offset);

    Observable<List<MutableFeedModel>> getSearchFeed(String text, int searchCount, int offset, String param);

    Observable<List<MutableFeedModel>> getFeedByChannel(String name, int offset, int limit, String param);

    Observable<TvScheduleModel> getTvSchedule(String channelId);

    Observable<List<MutableFeedModel>> getTrendingFeed(int limit);

    /**
     * Offset and limit come first here, unlike getFeedByChannel, where the name leads.
     */
    Observable<List<MutableFeedModel>> getFeedByCategory(int offset, int limit, String name, String str);

    Observable<List<MutableFeedModel>> getFeedByTag(int pageSize, int featured, NewsTagModel newsTag);

    Observable<List<WebStoryModel>> getWebStories(String str, int offset, int limit);

    Observable<MutableFeedModel> getFeedItem(int id);

    Observable<String> getShareLink(String link, String title);

    Observable<MutableFeedModel> getArticleById(String id);

    Observable<List<MutableFeedModel>> getVideoFeed(int offSet, int limit, String param1, String param2);


    /**
     * Emits FeedModel rather than the MutableFeedModel used by the other feed methods.
     */
    Observable<List<FeedModel>> getBreakingNews();

    Observable<List<MutableFeedModel>> getRelatedFeed(String name, String id);

    void clearCache();
}
