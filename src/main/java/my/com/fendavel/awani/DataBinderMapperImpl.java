/*
 * Maps Android layout resources to the data-binding classes that wrap them, and maps back from tag
 * strings and numeric ids to layouts and property names. getDataBinder turns a layout constant
 * into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the string expected for that layout, and constructs the matching binding with the given
 * component and view. internalGetViewDataBinding0 and internalGetViewDataBinding1 split that
 * dispatch by number range. getLayoutId goes the other way, from a tag string to a layout constant
 * through InnerLayoutIdLookup, and convertBrIdToString turns a numeric id into a property name
 * through InnerBrLookup. All three tables are static, filled once by static blocks and only read
 * afterwards, so no call order is required.
 */
package my.com.fendavel.awani;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.com.fendavel.awani.databinding.ArticlePageBinding;
import my.com.fendavel.awani.databinding.ContainerIncludeBinding;
import my.com.fendavel.awani.databinding.ContestLogoBindingImpl;
import my.com.fendavel.awani.databinding.FeedItemBindingImpl;
import my.com.fendavel.awani.databinding.FragmentBookmarkBinding;
import my.com.fendavel.awani.databinding.FragmentHomeBindingImpl;
import my.com.fendavel.awani.databinding.FragmentPodcastPlayerBinding;
import my.com.fendavel.awani.databinding.HeaderMainBinding;
import my.com.fendavel.awani.databinding.HeaderNotificationBinding;
import my.com.fendavel.awani.databinding.HeroStoryBinding;
import my.com.fendavel.awani.databinding.HomeContainerBindingImpl;
import my.com.fendavel.awani.databinding.HomeFeedItemBindingImpl;
import my.com.fendavel.awani.databinding.HomeFeedWebStoryBindingImpl;
import my.com.fendavel.awani.databinding.ItemNotificationBindingImpl;
import my.com.fendavel.awani.databinding.ItemReminderBindingImpl;
import my.com.fendavel.awani.databinding.ListItemHomeTrendingContainerBinding;
import my.com.fendavel.awani.databinding.ListItemHomeHeroStoryBinding;
import my.com.fendavel.awani.databinding.ListItemLoadingBinding;
import my.com.fendavel.awani.databinding.ListItemRetryPanelBinding;
import my.com.fendavel.awani.databinding.NotificationItemBinding2;
import my.com.fendavel.awani.databinding.ListItemSectionTitleBinding;
import my.com.fendavel.awani.databinding.ListItemVideoLatestGridBinding;
import my.com.fendavel.awani.databinding.ListItemVideoLatestHeaderBinding;
import my.com.fendavel.awani.databinding.ListItemVideoTrendingListBinding;
import my.com.fendavel.awani.databinding.ListItemWebStoryBinding;
import my.com.fendavel.awani.databinding.LiveTvBindingImpl;
import my.com.fendavel.awani.databinding.LoadingFragmentBindingImpl;
import my.com.fendavel.awani.databinding.LinearBinding;
import my.com.fendavel.awani.databinding.MiniPlayerBindingImpl;
import my.com.fendavel.awani.databinding.NewsTagItemBinding;
import my.com.fendavel.awani.databinding.PodcastChannelBindingImpl;
import my.com.fendavel.awani.databinding.PodcastDetailsBinding;
import my.com.fendavel.awani.databinding.PodcastDetailsIncludeHeaderBinding;
import my.com.fendavel.awani.databinding.PodcastEpisodeItemBindingImpl;
import my.com.fendavel.awani.databinding.PodcastItemBindingImpl;
import my.com.fendavel.awani.databinding.PrayerTimeItemDataBinding;
import my.com.fendavel.awani.databinding.PrayerTimesFragmentBinding;
import my.com.fendavel.awani.databinding.PrayerTimesSelectionItemBindingImpl;
import my.com.fendavel.awani.databinding.ProductItemBindingImpl;
import my.com.fendavel.awani.databinding.ReminderItemBinding;
import my.com.fendavel.awani.databinding.RetryPanelBindingImpl;
import my.com.fendavel.awani.databinding.SettingBinding;
import my.com.fendavel.awani.databinding.SingleTextDataBinding;
import my.com.fendavel.awani.databinding.TrendingTopicItemBindingImpl;
import my.com.fendavel.awani.databinding.VideoCategoriesBindingImpl;
import my.com.fendavel.awani.databinding.VideoCategoryBinding;
import my.com.fendavel.awani.databinding.VideoFeaturedBinding;
import my.com.fendavel.awani.databinding.VideoFeedBindingImpl;
import my.com.fendavel.awani.databinding.VideoFeedItemBinding;
import my.com.fendavel.awani.databinding.VideoFeedItemBindingImpl;
import my.com.fendavel.awani.databinding.VideoFeedSectionBindingImpl;
import my.com.fendavel.awani.databinding.VideoLatestItemBinding;
import my.com.fendavel.awani.databinding.VideoPlayerBindingImpl;
import my.com.fendavel.awani.databinding.WebStoryFragmentDataBinding;

/**
 * Instances hold no state of their own; every field, including those of the nested classes, is
 * static.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Translates each layout constant into an internal number from 1 to 56 that picks a switch case
   * below. A key absent from the table reads back as 0 from SparseIntArray.get, which
   * getDataBinder treats as a layout it does not handle. The 56 passed to the constructor is only
   * a starting capacity; the static block adds 53 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Each number here must equal the case label for the same layout name in
    // internalGetViewDataBinding0 or internalGetViewDataBinding1. A number that lands on another
    // layout's case makes that case's tag check throw, and a number with no case makes
    // getDataBinder return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_container, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mini_player, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_details, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_player, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prayer_times, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_feed, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_player, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_story, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_header_main, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_header_notification, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_video_featured_section, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_bookmark, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_contest_title, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cross_promo, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_guest_confirmation_feature, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_feed, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_hero_story, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_hero_story_container, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_news_tag, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_trending, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_trending_container, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_loading, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_mrec_advertisement, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_notification, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_podcast_channel, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_podcast_episode, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_podcast_retry, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_prayer_time, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_prayer_times_selection, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_reminder, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_retry_panel, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_article, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_video, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_section_title, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_category, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_category_list, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_featured, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_feed, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_latest, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_latest_grid, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_latest_header, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_trending, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_video_trending_list, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_web_story, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_web_story_container, 55);
    // 56 is the highest internal number, so the (n - 1) / 50 split in getDataBinder only ever
    // yields blocks 0 and 1. A number such as 101 would give (101 - 1) / 50 = 2, match no block
    // and end in null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_details_include_header, 56);
  }

  /**
   * Looks up the layout constant for the tag string a root view carries, returning 0 when there is
   * none.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 before the map lookup. 0 is also the answer for any tag the
    // map does not hold, so callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static block, so the
    // HashMap is built on the first getLayoutId call rather than when this class loads. Example:
    // "layout/fragment_home_0" gives R.layout.fragment_home, while "layout/fragment_home_1" is not
    // a key and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary keeps a null Integer from being unboxed, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a numeric id, or null when the id is not listed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so an id outside 0 to 27 comes back as
    // null instead of throwing. Example: 19 gives "item", 27 gives "title", 28 gives null. As with
    // getLayoutId, the nested class and its table are first built on this call.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new two-element list of further DataBinderMapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below. Each call builds fresh instances, so neither
    // the list nor its mappers are shared between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the my.com.fendavel.android.shared module. It is listed after the base adapters
    // mapper.
    result.add(new my.com.fendavel.android.shared.DataBinderMapperImpl());
    return result;
  }
  /**
   * Builds the binding for internal numbers 1 to 50, block 0 of getDataBinder. Each case compares
   * the view's tag with the one string its layout is expected to carry. On a match it wraps the
   * view in that layout's binding class with the given component; on any other tag it throws
   * IllegalArgumentException. The comparison is written as literal.equals(tag), so a tag of a
   * non-String type simply fails to match instead of throwing ClassCastException. A null tag never
   * gets here because getDataBinder rejects it first.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
        // Binding class names do not always echo the layout name; here fragment_article yields
        // ArticlePageBinding, so trace a layout through its case rather than by name.
        case  1: {
          if ("layout/fragment_article_0".equals(tag)) {
            return new ArticlePageBinding(component, view);
          }
          // The message names the expected layout and echoes the received tag, so a mismatch shows
          // both sides at once.
          throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_bookmark_0".equals(tag)) {
            return new FragmentBookmarkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_home_container_0".equals(tag)) {
            return new HomeContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_container is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_loading_0".equals(tag)) {
            return new LoadingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_mini_player_0".equals(tag)) {
            return new MiniPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mini_player is invalid. Received: " + tag);
        }
        // fragment_podcast yields PodcastChannelBindingImpl, while list_item_podcast_channel in
        // case 34 yields PodcastItemBindingImpl.
        case  8: {
          if ("layout/fragment_podcast_0".equals(tag)) {
            return new PodcastChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_podcast_details_0".equals(tag)) {
            return new PodcastDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_details is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_podcast_player_0".equals(tag)) {
            return new FragmentPodcastPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_player is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_prayer_times_0".equals(tag)) {
            return new PrayerTimesFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prayer_times is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        // fragment_video maps to VideoFeedSectionBindingImpl and fragment_video_feed in case 14 to
        // VideoFeedBindingImpl; keep the two pairings distinct when editing.
        case  13: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new VideoFeedSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_video_feed_0".equals(tag)) {
            return new VideoFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_feed is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_video_player_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_player is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_web_story_0".equals(tag)) {
            return new WebStoryFragmentDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_story is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/include_header_main_0".equals(tag)) {
            return new HeaderMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_header_main is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/include_header_notification_0".equals(tag)) {
            return new HeaderNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_header_notification is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/include_video_featured_section_0".equals(tag)) {
            return new VideoFeaturedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_featured_section is invalid. Received: " + tag);
        }
        // list_item_bookmark is built with ItemReminderBindingImpl, while list_item_reminder in
        // case 39 is built with ReminderItemBinding.
        case  20: {
          if ("layout/list_item_bookmark_0".equals(tag)) {
            return new ItemReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bookmark is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/list_item_contest_title_0".equals(tag)) {
            return new ContestLogoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contest_title is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/list_item_cross_promo_0".equals(tag)) {
            return new ProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cross_promo is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/list_item_guest_confirmation_feature_0".equals(tag)) {
            return new SingleTextDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_guest_confirmation_feature is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/list_item_home_feed_0".equals(tag)) {
            return new HomeFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_feed is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/list_item_home_hero_story_0".equals(tag)) {
            return new ListItemHomeHeroStoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_hero_story is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/list_item_home_hero_story_container_0".equals(tag)) {
            return new HeroStoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_hero_story_container is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/list_item_home_news_tag_0".equals(tag)) {
            return new NewsTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_news_tag is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/list_item_home_trending_0".equals(tag)) {
            return new TrendingTopicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_trending is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/list_item_home_trending_container_0".equals(tag)) {
            return new ListItemHomeTrendingContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_trending_container is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/list_item_loading_0".equals(tag)) {
            return new ListItemLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_loading is invalid. Received: " + tag);
        }
        // list_item_mrec_advertisement is wrapped in LinearBinding.
        case  32: {
          if ("layout/list_item_mrec_advertisement_0".equals(tag)) {
            return new LinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_mrec_advertisement is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/list_item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_notification is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/list_item_podcast_channel_0".equals(tag)) {
            return new PodcastItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_podcast_channel is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/list_item_podcast_episode_0".equals(tag)) {
            return new PodcastEpisodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_podcast_episode is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/list_item_podcast_retry_0".equals(tag)) {
            return new RetryPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_podcast_retry is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/list_item_prayer_time_0".equals(tag)) {
            return new PrayerTimeItemDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_prayer_time is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/list_item_prayer_times_selection_0".equals(tag)) {
            return new PrayerTimesSelectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_prayer_times_selection is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/list_item_reminder_0".equals(tag)) {
            return new ReminderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_reminder is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/list_item_retry_panel_0".equals(tag)) {
            return new ListItemRetryPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_retry_panel is invalid. Received: " + tag);
        }
        // list_item_search_article yields NotificationItemBinding2, and list_item_search_video in
        // case 42 yields FeedItemBindingImpl.
        case  41: {
          if ("layout/list_item_search_article_0".equals(tag)) {
            return new NotificationItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_article is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/list_item_search_video_0".equals(tag)) {
            return new FeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_video is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/list_item_section_title_0".equals(tag)) {
            return new ListItemSectionTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_section_title is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/list_item_video_category_0".equals(tag)) {
            return new VideoCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_category is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/list_item_video_category_list_0".equals(tag)) {
            return new VideoCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_category_list is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/list_item_video_featured_0".equals(tag)) {
            return new LiveTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_featured is invalid. Received: " + tag);
        }
        // list_item_video_feed yields VideoFeedItemBindingImpl; list_item_video_trending in case
        // 52 yields a different class, VideoFeedItemBinding.
        case  48: {
          if ("layout/list_item_video_feed_0".equals(tag)) {
            return new VideoFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_feed is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/list_item_video_latest_0".equals(tag)) {
            return new VideoLatestItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_latest is invalid. Received: " + tag);
        }
        // 50 is the last number block 0 takes: (50 - 1) / 50 = 0, whereas 51 gives (51 - 1) / 50 =
        // 1 and is handled by internalGetViewDataBinding1.
        case  50: {
          if ("layout/list_item_video_latest_grid_0".equals(tag)) {
            return new ListItemVideoLatestGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_latest_grid is invalid. Received: " + tag);
        }
    }
    // Reached only for a number with no case above. Every number from 1 to 50 in
    // INTERNAL_LAYOUT_ID_LOOKUP has a case, so calls from getDataBinder return or throw before
    // this line.
    return null;
  }

  /**
   * Handles internal numbers 51 to 56, block 1 of getDataBinder, with the same tag check and the
   * same IllegalArgumentException on a mismatch as internalGetViewDataBinding0. A layout given a
   * number above 56 needs a case here, up to 100, or a new block method plus a matching case in
   * getDataBinder's switch.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
        case  51: {
          if ("layout/list_item_video_latest_header_0".equals(tag)) {
            return new ListItemVideoLatestHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_latest_header is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/list_item_video_trending_0".equals(tag)) {
            return new VideoFeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_trending is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/list_item_video_trending_list_0".equals(tag)) {
            return new ListItemVideoTrendingListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_trending_list is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/list_item_web_story_0".equals(tag)) {
            return new ListItemWebStoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_web_story is invalid. Received: " + tag);
        }
        // list_item_web_story_container is wrapped by HomeFeedWebStoryBindingImpl.
        case  55: {
          if ("layout/list_item_web_story_container_0".equals(tag)) {
            return new HomeFeedWebStoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_web_story_container is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/podcast_details_include_header_0".equals(tag)) {
            return new PodcastDetailsIncludeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_details_include_header is invalid. Received: " + tag);
        }
    }
    // Every number from 51 to 56 in the lookup table has a case above, so calls from getDataBinder
    // do not reach this line.
    return null;
  }
  /**
   * Returns a new binding for a single root view, or null when layoutId is not a key of
   * INTERNAL_LAYOUT_ID_LOOKUP. Example: R.layout.list_item_loading reads 31, and (31 - 1) / 50 =
   * 0, so internalGetViewDataBinding0 runs case 31, matches the tag "layout/list_item_loading_0"
   * and returns a ListItemLoadingBinding. The view's tag is read once here and passed down.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // No entry maps to 0, so the > 0 test below separates listed layouts from the 0 that
    // SparseIntArray.get returns for an unknown key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case compares against the tag, so a missing tag is reported here with one
      // RuntimeException before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Lookups are split into blocks of 50 layouts
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50 give (n - 1) / 50 = 0. Subtracting 1 first keeps 50 in this block, since
        // 50 / 50 would be 1.
        case 0:  {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 56 give 1. No case exists for 2 or above, so such a number would drop out
        // of the switch to the null below.
        case 1:  {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A null result here means this mapper built no binding for layoutId.
    return null;
  }

  /**
   * Overload taking an array of views. It returns null for a null or empty array and for any
   * layoutId missing from INTERNAL_LAYOUT_ID_LOOKUP. For a listed layout it only requires views[0]
   * to carry a tag, throwing RuntimeException if not, and then also returns null; no branch
   * constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes before views[0] is read, so an empty array cannot cause
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is checked; later elements are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString in its own nested class, so the table is
   * created on that method's first call instead of when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids run from 0 to 27 without gaps, and the constructor capacity of 28 equals the entry
     * count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 holds "_all"; the remaining 27 names follow in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "audioClipModel");
      sKeys.put(2, "bookmarkButtonVisibility");
      sKeys.put(3, "channelTitle");
      sKeys.put(4, "countLabel");
      sKeys.put(5, "coverImageUrl");
      sKeys.put(6, "description");
      sKeys.put(7, "error");
      sKeys.put(8, "feature");
      sKeys.put(9, "isBookmarked");
      sKeys.put(10, "isEnabled");
      sKeys.put(11, "isError");
      sKeys.put(12, "isFocused");
      sKeys.put(13, "isListType");
      sKeys.put(14, "isLoading");
      sKeys.put(15, "isMuted");
      sKeys.put(16, "isPlaying");
      sKeys.put(17, "isTablet");
      sKeys.put(18, "isVideoPlaying");
      sKeys.put(19, "item");
      sKeys.put(20, "lastItem");
      sKeys.put(21, "loading");
      sKeys.put(22, "model");
      sKeys.put(23, "output");
      sKeys.put(24, "reminderTime");
      sKeys.put(25, "sectionTitle");
      sKeys.put(26, "shareButtonVisibility");
      sKeys.put(27, "title");
    }
  }

  /**
   * Reverse table for getLayoutId, from the tag string on a layout's root view to that layout's
   * constant. Its keys are the same strings the switch cases test, and like InnerBrLookup it is
   * filled on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * One entry goes in for each of the 53 layouts in INTERNAL_LAYOUT_ID_LOOKUP; 56 is only the
     * starting capacity given to HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // A new layout has to appear here, in INTERNAL_LAYOUT_ID_LOOKUP and as a switch case, all
      // with the same tag string. Otherwise getLayoutId and getDataBinder disagree about it.
      sKeys.put("layout/fragment_article_0", R.layout.fragment_article);
      sKeys.put("layout/fragment_bookmark_0", R.layout.fragment_bookmark);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_container_0", R.layout.fragment_home_container);
      sKeys.put("layout/fragment_loading_0", R.layout.fragment_loading);
      sKeys.put("layout/fragment_mini_player_0", R.layout.fragment_mini_player);
      sKeys.put("layout/fragment_podcast_0", R.layout.fragment_podcast);
      sKeys.put("layout/fragment_podcast_details_0", R.layout.fragment_podcast_details);
      sKeys.put("layout/fragment_podcast_player_0", R.layout.fragment_podcast_player);
      sKeys.put("layout/fragment_prayer_times_0", R.layout.fragment_prayer_times);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/fragment_video_feed_0", R.layout.fragment_video_feed);
      sKeys.put("layout/fragment_video_player_0", R.layout.fragment_video_player);
      sKeys.put("layout/fragment_web_story_0", R.layout.fragment_web_story);
      sKeys.put("layout/include_header_main_0", R.layout.include_header_main);
      sKeys.put("layout/include_header_notification_0", R.layout.include_header_notification);
      sKeys.put("layout/include_video_featured_section_0", R.layout.include_video_featured_section);
      sKeys.put("layout/list_item_bookmark_0", R.layout.list_item_bookmark);
      sKeys.put("layout/list_item_contest_title_0", R.layout.list_item_contest_title);
      sKeys.put("layout/list_item_cross_promo_0", R.layout.list_item_cross_promo);
      sKeys.put("layout/list_item_guest_confirmation_feature_0", R.layout.list_item_guest_confirmation_feature);
      sKeys.put("layout/list_item_home_feed_0", R.layout.list_item_home_feed);
      sKeys.put("layout/list_item_home_hero_story_0", R.layout.list_item_home_hero_story);
      sKeys.put("layout/list_item_home_hero_story_container_0", R.layout.list_item_home_hero_story_container);
      sKeys.put("layout/list_item_home_news_tag_0", R.layout.list_item_home_news_tag);
      sKeys.put("layout/list_item_home_trending_0", R.layout.list_item_home_trending);
      sKeys.put("layout/list_item_home_trending_container_0", R.layout.list_item_home_trending_container);
      sKeys.put("layout/list_item_loading_0", R.layout.list_item_loading);
      sKeys.put("layout/list_item_mrec_advertisement_0", R.layout.list_item_mrec_advertisement);
      sKeys.put("layout/list_item_notification_0", R.layout.list_item_notification);
      sKeys.put("layout/list_item_podcast_channel_0", R.layout.list_item_podcast_channel);
      sKeys.put("layout/list_item_podcast_episode_0", R.layout.list_item_podcast_episode);
      sKeys.put("layout/list_item_podcast_retry_0", R.layout.list_item_podcast_retry);
      sKeys.put("layout/list_item_prayer_time_0", R.layout.list_item_prayer_time);
      sKeys.put("layout/list_item_prayer_times_selection_0", R.layout.list_item_prayer_times_selection);
      sKeys.put("layout/list_item_reminder_0", R.layout.list_item_reminder);
      sKeys.put("layout/list_item_retry_panel_0", R.layout.list_item_retry_panel);
      sKeys.put("layout/list_item_search_article_0", R.layout.list_item_search_article);
      sKeys.put("layout/list_item_search_video_0", R.layout.list_item_search_video);
      sKeys.put("layout/list_item_section_title_0", R.layout.list_item_section_title);
      sKeys.put("layout/list_item_video_category_0", R.layout.list_item_video_category);
      sKeys.put("layout/list_item_video_category_list_0", R.layout.list_item_video_category_list);
      sKeys.put("layout/list_item_video_featured_0", R.layout.list_item_video_featured);
      sKeys.put("layout/list_item_video_feed_0", R.layout.list_item_video_feed);
      sKeys.put("layout/list_item_video_latest_0", R.layout.list_item_video_latest);
      sKeys.put("layout/list_item_video_latest_grid_0", R.layout.list_item_video_latest_grid);
      sKeys.put("layout/list_item_video_latest_header_0", R.layout.list_item_video_latest_header);
      sKeys.put("layout/list_item_video_trending_0", R.layout.list_item_video_trending);
      sKeys.put("layout/list_item_video_trending_list_0", R.layout.list_item_video_trending_list);
      sKeys.put("layout/list_item_web_story_0", R.layout.list_item_web_story);
      sKeys.put("layout/list_item_web_story_container_0", R.layout.list_item_web_story_container);
      sKeys.put("layout/podcast_details_include_header_0", R.layout.podcast_details_include_header);
    }
  }
}
