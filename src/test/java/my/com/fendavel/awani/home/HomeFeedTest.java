/*
 * Drives the whole app under Robolectric through AppDriver and checks the Home tab's feed against
 * the requests and config of the per-test Backend rule. Each UI test starts with home(), which
 * launches the app, taps the consent button and waits for the feed. It then reads state from the
 * tag strip, the HomeFeedAdapter, the text views and the Home fragment's player, not from pixels.
 * count() only counts recorded paths under /v1/, so the paging and playback assertions depend on
 * that prefix. await() and the MREC loop idle the main looper and sleep in turns, because results
 * arrive off the main thread.
 */
package my.com.fendavel.awani.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.models.AutoPlaybackCondition;
import my.com.fendavel.awani.core.models.DeeplinkModel;
import my.com.fendavel.awani.core.models.FeedModel;
import my.com.fendavel.awani.core.models.MutableFeedModel;
import my.com.fendavel.awani.core.models.NewsTagModel;
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.commons.adapters.home.HomeFeedAdapter;
import my.com.fendavel.awani.presentation.screens.home.DefaultHomeViewModel;
import my.com.fendavel.awani.presentation.screens.home.HomeFragment;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import my.com.fendavel.awani.video.Screens;
import my.com.fendavel.player.AstroPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Home tab's news feed, from the app's start against the stand-in. */
@RunWith(PhoneRunner.class)
public class HomeFeedTest {
  /**
   * JUnit builds a new test instance for each method, so every test gets a fresh server whose
   * request log and config are read by count(), bookmarks and the asserts below.
   */
  @Rule public final Backend backend = new Backend();

  @Test
  public void homeShowsTagsFeedHeroStoriesBannerTrendingAndWebStories() throws Exception {
    AppDriver phone = home();
    List<String> tags = new ArrayList<>();
    // Appending "*" to the selected tag lets one list check cover both order and selection;
    // Boolean.TRUE.equals treats a null selection as unselected.
    for (NewsTagModel t : tagAdapterItems(phone)) tags.add(t.getTitle() + (Boolean.TRUE.equals(t.getSelected()) ? "*" : ""));
    assertEquals(Arrays.asList("Terkini*", "Politik", "Sukan", "Video", "Semua"), tags);
    HomeFeedAdapter feed = feed(phone);
    // the tag's feed, newest first, with the hero carousel on top and the trending (3) and web-story (5) rows
    assertEquals(Arrays.asList("Buletin tengah hari", "Parlimen lulus belanjawan 2027", "Ringgit mengukuh berbanding dolar",
        "Harimau Malaya mara ke separuh akhir", "Temu bual jurulatih kebangsaan", "Rangkaian 5G capai 80 peratus liputan"), captions(feed));
    // Captioned stories and the marker rows share one list: the hero at 0 and three stories at
    // 1-3, trending at 4, a story at 5, web stories at 6, then the last two stories at 7 and 8.
    // That is why later tests use row 2 for the Parlimen story and row 7 for the video.
    List<FeedModel> rows = feed.getItems();
    // assertSame checks identity, so the adapter must insert the companion's shared marker models
    // themselves, not copies.
    assertSame(MutableFeedModel.Companion.getHERO_STORY_MODEL(), rows.get(0));
    assertSame(MutableFeedModel.Companion.getTRENDING_TOPIC_MODEL(), rows.get(4));
    assertSame(MutableFeedModel.Companion.getWEB_STORY_MODEL(), rows.get(6));
    // The hero carousel's own adapter holds the three newest stories, which also appear as normal
    // rows below it.
    assertEquals(Arrays.asList("Buletin tengah hari", "Parlimen lulus belanjawan 2027", "Ringgit mengukuh berbanding dolar"),
        captions(feed.getHeroStoryAdapter().getItems()));
    assertEquals(2, feed.getTrendingTopicAdapter().getItems().size());
    assertEquals(3, feed.getWebStoryAdapter().getItems().size());
    // the approved breaking news of the CMS
    assertEquals("TERKINI", text(phone, "tvHomeNewsBreakingNewsTitle"));
    assertEquals("Parlimen lulus belanjawan 2027", text(phone, "tvHomeNewsBreakingNewsCaption"));
  }

  @Test
  public void tagSwitchPullToRefreshAndPagingToTheEnd() throws Exception {
    AppDriver phone = home();
    phone.tap("Politik");
    phone.settle(2000);
    assertEquals(Arrays.asList("Parlimen lulus belanjawan 2027", "Pilihan raya kecil diadakan bulan depan"), captions(feed(phone)));
    // A tag's feed other than the first has no hero carousel row, so its first row is a story; the
    // share and bookmark test relies on this.
    assertFalse(feed(phone).getItems().contains(MutableFeedModel.Companion.getHERO_STORY_MODEL()));

    phone.pull("rvHomeFeeds");
    // Two category requests: one from the tap and one from the pull. The caption count stays at 2,
    // so a refresh replaces the list rather than appending to it.
    assertEquals(2, count("article=category%7Cpolitik"));
    assertEquals(2, captions(feed(phone)).size());

    // "Semua" has 11 items: a full first page of 10, then a last page of 1, then no more asking
    phone.tap("Semua");
    phone.settle(2000);
    // after the refresh the strip marks the tag tapped, and only it
    for (NewsTagModel t : tagAdapterItems(phone)) assertEquals(t.getTitle(), t.getTitle().equals("Semua"), Boolean.TRUE.equals(t.getSelected()));
    // Worked paging: with a page size of 10 the first load shows 10 of the 11 items; scrolling to
    // the end fetches page 2 and adds 1, giving 11. A page shorter than 10 ends paging, so a
    // second scroll must not ask for page 3.
    assertEquals(10, captions(feed(phone)).size());
    phone.scrollToEnd("rvHomeFeeds");
    // The request log is the failure message, so a miss shows what was actually fetched.
    assertEquals(backend.server.requests.toString(), 11, captions(feed(phone)).size());
    phone.scrollToEnd("rvHomeFeeds");
    assertEquals(1, count("page=2&size=10"));
    assertEquals(0, count("page=3&size=10"));
  }

  @Test
  public void shareGivesTheTemplateUrlAndBookmarkTogglesTheStoredItem() throws Exception {
    AppDriver phone = home();
    phone.tap("Politik");
    phone.settle(2000);
    // tap() returns whether it found and tapped a view, so a missing share icon fails here rather
    // than in shared().
    assertTrue(phone.tap("ivHomeFeedShare"));
    // The shared text is the caption, a space, then the web article link carrying the item's id
    // and a slug of the caption.
    assertEquals("Parlimen lulus belanjawan 2027 http://localhost:8765/web/article/1001?judul=parlimen-lulus-belanjawan-2027",
        shared(phone));

    phone.tap("ivHomeFeedBookmark");
    phone.settle(500);
    // Bookmarks are read back through the notification repository, and a second tap must remove
    // the same id.
    assertEquals(Arrays.asList("1001"), bookmarks());
    assertTrue(((MutableFeedModel) feed(phone).getItems().get(0)).isBookmarked());
    phone.tap("ivHomeFeedBookmark");
    phone.settle(500);
    assertEquals(new ArrayList<String>(), bookmarks());
    assertFalse(((MutableFeedModel) feed(phone).getItems().get(0)).isBookmarked());
  }

  @Test
  public void headerIconsAndItemsOpenTheirScreens() throws Exception {
    AppDriver phone = home();
    // opened() taps, takes the class of the topmost fragment and presses back, so each check
    // starts from the home screen again.
    assertEquals("SearchContainerFragment", opened(phone, "ivHeaderMainSearch"));
    assertEquals("CrossPromoFragment", opened(phone, "ivHeaderMainCrossPromo"));
    assertEquals("PrayerTimesContainerFragment", opened(phone, "ivHeaderMainPrayerTimes"));
    // Rows are only tapped by caption once laid out, so each target row is scrolled into view
    // first.
    scrollTo(phone, 2);
    assertEquals("ArticleFragment", opened(phone, "rvHomeFeeds > Parlimen lulus belanjawan 2027"));
    scrollTo(phone, 7);
    assertEquals("VideoFeedFragment", opened(phone, "rvHomeFeeds > Temu bual jurulatih kebangsaan"));
    scrollTo(phone, 6);
    assertEquals("WebStoryFragment", opened(phone, "Sehari di Parlimen"));
  }

  @Test
  public void inlineVideoPlaysTheResolvedUrlWhenAutoplayIsOn() throws Exception {
    // The autoplay setting is written before home() so it is in place when the Home screen starts.
    component().getConfigRepository().setAutoPlaybackCondition(AutoPlaybackCondition.WIFI_DATA);
    AppDriver phone = home();
    // the podcast audio played (its ongoing notification posted twice) and was closed
    BehaviorSubject<Boolean> audio = ((RootActivity) phone.current()).getPlayingSubject();
    // The values true, true, false leave the BehaviorSubject reporting no audio; emitting true
    // again below is what should stop the inline player.
    audio.onNext(true);
    audio.onNext(true);
    audio.onNext(false);
    // The recording proxy is installed after the screen loads, so only plays caused by selecting
    // the row are captured.
    List<String> played = recordPlays(homeFragment(phone));
    selectRow(phone, 7); // the scroll settles on "Temu bual jurulatih kebangsaan", a video
    // Exactly one playback lookup for the selected video, and the player gets the URL that lookup
    // resolved.
    assertEquals(1, count("/v1/media/v204/playback?site=awani"));
    assertEquals(Arrays.asList("http://localhost:8765/media/v204.mp4"), played);
    // the podcast audio plays again: the inline video stops
    Player inline = Screens.exoPlayer(phone.find("rvHomeFeeds"));
    // The player must be active before the audio signal, or the IDLE check afterwards would prove
    // nothing.
    assertTrue(inline.getPlaybackState() != Player.STATE_IDLE);
    audio.onNext(true);
    phone.settle(500);
    assertEquals(Player.STATE_IDLE, inline.getPlaybackState());
  }

  @Test
  public void noInlineVideoWhenAutoplayIsOff() throws Exception {
    component().getConfigRepository().setAutoPlaybackCondition(AutoPlaybackCondition.DISABLE);
    AppDriver phone = home();
    List<String> played = recordPlays(homeFragment(phone));
    selectRow(phone, 7);
    // With autoplay disabled, selecting the same video row makes no playback request of any kind
    // and nothing is played.
    assertEquals(0, count("/playback"));
    assertEquals(new ArrayList<String>(), played);
  }

  @Test
  public void mrecRowsGoWhereTheAdConfigPutsThem() throws Exception {
    // a production build (ProdConfig) has ads on; the CMS puts an MREC before feed item 2 and every 2 items after
    String off = "{\"enable\": false, \"adUnitId\": \"\", \"interval\": 5, \"duration\": 300, \"type\": 0}";
    backend.server.putConfig("advertisement", "{\"interstitial\": " + off + ", \"leaderboard\": " + off + ", \"preRoll\": " + off
        + ", \"preRollLiveTv\": " + off + ", \"mrec\": {\"enable\": true, \"adUnitId\": \"/6499/example/mrec\", \"interval\": 2,"
        + " \"duration\": 300, \"type\": 0, \"startIndex\": 2}}");
    AwaniComponent c = component();
    // The session and config are loaded before the view model is built, so it sees the MREC
    // placement just stored.
    await(c.getAuthRepository().beginSession(false, ""));
    await(c.getConfigRepository().getConfig());
    ConfigRepository app = c.getConfigRepository();
    // A dynamic proxy forwards every ConfigRepository call to the app's repository except
    // isAdsEnabled, which always answers true.
    ConfigRepository prod = (ConfigRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConfigRepository.class},
        (proxy, method, args) -> method.getName().equals("isAdsEnabled") ? Observable.just(true) : method.invoke(app, args));
    // The view model is built directly and its feed list observed, so ad rows are checked without
    // any UI or ad views.
    DefaultHomeViewModel vm = new DefaultHomeViewModel(c.getResourceProvider(), c.getPlaybackHelper(), c.getContentRepository(),
        prod, c.getNotificationRepository(), DeeplinkModel.Companion.getEMPTY_DEEPLINKMODEL());
    List<String> rows = new ArrayList<>();
    TestObserver<List<FeedModel>> shown = vm.getViewData().getFeedList().test();
    // Polls up to 200 times (about 4 s of sleeps) until the newest emitted list gives at least 8
    // rows, rebuilt each pass from that list alone.
    for (int i = 0; i < 200 && rows.size() < 8; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
      rows.clear();
      if (shown.values().isEmpty()) continue;
      for (FeedModel f : shown.values().get(shown.values().size() - 1)) {
        if (f == MutableFeedModel.Companion.getAD_MODEL()) rows.add("MREC");
        else if (!f.getCaption().isEmpty()) rows.add(f.getFeedId());
      }
    }
    // Worked placement with startIndex 2 and interval 2: stories 0 and 1, an MREC, stories 2 and
    // 3, another MREC, then stories 4 and 5, giving 8 rows.
    assertEquals(Arrays.asList("v201", "1001", "MREC", "1002", "1003", "MREC", "v204", "1005"), rows);

    // a placement that the CMS leaves out is off; the others still count
    backend.server.putConfig("advertisement", "{\"mrec\": {\"enable\": true, \"adUnitId\": \"/6499/example/mrec\"}}");
    await(app.getConfig());
    assertTrue(app.getAdvertisement().getMrec().isEnabled());
    assertFalse(app.getAdvertisement().getPreRoll().isEnabled());
  }

  // helpers

  /** The text of the last share sheet the app asked for. */
  public static String shared(AppDriver phone) {
    // Scans from the newest outside intent back, so the latest share sheet wins; returns null when
    // none was started.
    for (int i = phone.outsideIntents.size() - 1; i >= 0; i--) {
      Intent chooser = phone.outsideIntents.get(i);
      if (Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
        // The chooser wraps the real send intent, whose text extra is what the user would share.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
      }
    }
    return null;
  }

  /**
   * Subscribes, then polls up to 200 times at 20 ms until a value or error arrives; an error fails
   * the test, and a timeout with no value makes get(0) throw.
   */
  public static <T> T await(Observable<T> source) throws Exception {
    TestObserver<T> t = source.test();
    for (int i = 0; i < 200 && t.values().isEmpty() && t.errors().isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    t.assertNoErrors();
    return t.values().get(0);
  }

  /** Launches the app, agrees to the privacy policy and lets the home screen load. */
  public static AppDriver home() throws Exception {
    AppDriver phone = new AppDriver().launch();
    // Waits up to 20 × 500 ms for the consent button; the assertion message dumps the screen, or
    // says there is no activity.
    for (int i = 0; i < 20 && phone.find("Setuju") == null; i++) phone.settle(500);
    assertTrue(phone.current() == null ? "no activity" : phone.screen(), phone.tap("Setuju"));
    phone.settle(4000);
    return phone;
  }

  private static String opened(AppDriver phone, String view) throws Exception {
    assertTrue(view, phone.tap(view));
    phone.settle(2000);
    List<Fragment> shown = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments();
    // The last fragment in the support manager is taken as the screen the tap opened.
    String name = shown.get(shown.size() - 1).getClass().getSimpleName();
    phone.current().onBackPressed();
    phone.settle(1500);
    return name;
  }

  /** The URLs the Home tab's player is asked to play from now on. */
  private static List<String> recordPlays(HomeFragment home) {
    List<String> played = new ArrayList<>();
    AstroPlayer player = home.getPlayer();
    // Proxy only works because AstroPlayer is an interface; it logs playVideo's first argument and
    // forwards every call to the original player.
    home.setPlayer((AstroPlayer) Proxy.newProxyInstance(HomeFeedTest.class.getClassLoader(), new Class<?>[] {AstroPlayer.class},
        (proxy, method, args) -> {
          if (method.getName().equals("playVideo")) played.add((String) args[0]);
          return method.invoke(player, args);
        }));
    return played;
  }

  /** What the feed's scroll listener does when the scroll settles with this row most visible. */
  private static void selectRow(AppDriver phone, int row) throws Exception {
    scrollTo(phone, row);
    // Calls the adapter's selection hook directly, as the scroll listener would when the scroll
    // settles.
    feed(phone).updateSelectedPosition(row);
    phone.settle(1500);
  }

  static void scrollTo(AppDriver phone, int row) throws Exception {
    ((RecyclerView) phone.find("rvHomeFeeds")).scrollToPosition(row);
    phone.settle(500);
  }

  private int count(String part) {
    int n = 0;
    // Only requests under /v1/ are counted, so image or web paths matching the same text are
    // ignored.
    for (String r : backend.server.requests) if (r.startsWith("/v1/") && r.contains(part)) n++;
    return n;
  }

  private static AwaniComponent component() {
    return ((AwaniXApplication) org.robolectric.RuntimeEnvironment.getApplication()).getAppComponent();
  }

  private static List<String> bookmarks() {
    List<String> ids = new ArrayList<>();
    // blockingFirst takes the repository's first emission as the stored bookmark list.
    for (NotificationModel n : component().getNotificationRepository().getUnreadNotifications().blockingFirst()) ids.add(n.getFeedId());
    return ids;
  }

  static HomeFragment homeFragment(AppDriver phone) {
    for (Fragment f : ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments()) {
      // HomeFragment sits one level down, as a child of a top-level fragment; the test fails if
      // none is found.
      for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof HomeFragment) return (HomeFragment) c;
    }
    throw new AssertionError("no HomeFragment");
  }

  private static List<NewsTagModel> tagAdapterItems(AppDriver phone) {
    return ((my.com.fendavel.awani.presentation.commons.adapters.home.NewsTagAdapter)
        ((RecyclerView) phone.find("rvHomeNewsTagsList")).getAdapter()).getItems();
  }

  static HomeFeedAdapter feed(AppDriver phone) {
    return (HomeFeedAdapter) ((RecyclerView) phone.find("rvHomeFeeds")).getAdapter();
  }

  /** The captions of the feed's items, without the hero, trending, web-story and ad rows. */
  static List<String> captions(HomeFeedAdapter feed) {
    return captions(feed.getItems());
  }

  static List<String> captions(List<? extends FeedModel> items) {
    List<String> out = new ArrayList<>();
    // Marker and ad rows have empty captions, so dropping them leaves only the stories.
    for (FeedModel f : items) if (!f.getCaption().isEmpty()) out.add(f.getCaption());
    return out;
  }

  private static String text(AppDriver phone, String id) {
    return ((TextView) phone.find(id)).getText().toString();
  }
}
