package my.com.fendavel.awani.core.repositories.content;

import io.reactivex.o;

import java.util.List;

import my.com.fendavel.awani.core.apis.astrocms.models.Config;
import my.com.fendavel.awani.core.models.FeedModel;
import my.com.fendavel.awani.core.models.MutableFeedModel;
import my.com.fendavel.awani.core.models.NewsTagModel;
import my.com.fendavel.awani.core.models.TvScheduleModel;
import my.com.fendavel.awani.core.models.WebStoryModel;

/**
 * Read access to feeds and related content. Most list queries page with an offset and a limit, but
 * the position of those arguments differs between methods.
 */
public interface ContentRepository {

    o<Config> getAppConfig();

    o<List<MutableFeedModel>> getLatestFeed(int offset);

    o<List<MutableFeedModel>> getSearchFeed(String text, int searchCount, int offset, String param);

    o<List<MutableFeedModel>> getFeedByChannel(String name, int offset, int limit, String param);

    o<TvScheduleModel> getTvSchedule(String channelId);

    o<List<MutableFeedModel>> getTrendingFeed(int limit);

    /**
     * Here offset and limit come before the name, the reverse of getFeedByChannel, so argument
     * order must be checked at each call.
     */
    o<List<MutableFeedModel>> getFeedByCategory(int offset, int limit, String name, String str);

    /**
     * featured is an int, not a boolean.
     */
    o<List<MutableFeedModel>> getFeedByTag(int pageSize, int featured, NewsTagModel newsTag);

    o<List<WebStoryModel>> getWebStories(String str, int offset, int limit);

    o<MutableFeedModel> getFeedItem(int id);

    o<String> getShareLink(String link, String title);

    o<MutableFeedModel> getArticleById(String id);

    o<List<MutableFeedModel>> getVideoFeed(int offSet, int limit, String param1, String param2);


    o<List<FeedModel>> getBreakingNews();

    o<List<MutableFeedModel>> getRelatedFeed(String name, String id);

    /**
     * Synchronous with no result; callers cannot tell when clearing has finished.
     */
    void clearCache();
}
