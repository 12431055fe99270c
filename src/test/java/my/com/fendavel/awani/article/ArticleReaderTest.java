package my.com.fendavel.awani.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.di.disposal.DefaultScreenHolder;
import my.com.fendavel.awani.home.HomeFeedTest;
import my.com.fendavel.awani.network.config.MobileUrlResolver;
import my.com.fendavel.awani.presentation.screens.article.DefaultArticleViewModel;
import my.com.fendavel.awani.presentation.screens.comments.CommentsCoordinator;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The article reader, comments, web stories and the in-app browser. */
@RunWith(PhoneRunner.class)
public class ArticleReaderTest {
  private static final String BASE = "http://localhost:8765/";
  @Rule public final Backend backend = new Backend();

  @Test
  public void feedItemAndDeepLinkOpenTheReaderOnTheTemplateUrlWithTheSessionToken() throws Exception {
    AppDriver phone = HomeFeedTest.home();
    phone.tap("Politik");
    phone.settle(2000);
    phone.tap("rvHomeFeeds > Parlimen lulus belanjawan 2027");
    phone.settle(1500);
    assertEquals("HomeContainer Article", screens(phone));
    ShadowWebView page = web(phone, "wvArticlePage");
    assertEquals(BASE + "web/article/1001", page.getLastLoadedUrl());
    // The token is read back from the repository after the reader opened, so the header check
    // needs no fixed value, only a non-empty one.
    String token = component().getNotificationRepository().getToken().blockingFirst();
    assertFalse(token.isEmpty());
    assertEquals(Collections.singletonMap("Authorization", token), page.getLastAdditionalHttpHeaders());
    phone.tap("ivArticleToolbarClose");
    assertEquals("HomeContainer", screens(phone));

    // The deep link opens the same reader on top of the home container, on the URL built from the
    // article id 1006.
    phone.open("awani://article/1006");
    phone.settle(1500);
    assertEquals("HomeContainer Article", screens(phone));
    assertEquals(BASE + "web/article/1006", web(phone, "wvArticlePage").getLastLoadedUrl());
  }

  @Test
  public void readerSharesBookmarksAndHidesTheLoaderWhenThePageIsDone() throws Exception {
    AppDriver phone = HomeFeedTest.home();
    phone.tap("Politik");
    phone.settle(2000);
    phone.tap("rvHomeFeeds > Parlimen lulus belanjawan 2027");
    phone.settle(1500);
    // The loader is expected to go away only on onPageFinished, which Robolectric never calls
    // itself.
    pageLoads((WebView) phone.find("wvArticlePage"), BASE + "web/article/1001");
    phone.settle(500);
    assertNull(phone.find("pbArticleLoading"));

    phone.tap("ivArticleToolbarShare");
    // The shared text is the title, a space, then the article URL with a judul slug made from the
    // title, e.g. "Parlimen lulus belanjawan 2027" becomes parlimen-lulus-belanjawan-2027.
    assertEquals("Parlimen lulus belanjawan 2027 " + BASE + "web/article/1001?judul=parlimen-lulus-belanjawan-2027",
        HomeFeedTest.shared(phone));

    // Bookmarks are read through the notification repository, so the first tap stores feed 1001
    // and the second removes it; neither tap leaves the reader.
    phone.tap("ivArticleToolbarBookmark");
    assertEquals(Collections.singletonList("1001"), bookmarks());
    assertEquals("HomeContainer Article", screens(phone));
    phone.tap("ivArticleToolbarBookmark");
    assertEquals(new ArrayList<String>(), bookmarks());
    assertEquals("HomeContainer Article", screens(phone));
  }

  @Test
  public void linksInsideTheArticle() throws Exception {
    AppDriver phone = HomeFeedTest.home();
    phone.open("awani://article/1001");
    phone.settle(1500);
    WebView view = (WebView) phone.find("wvArticlePage");
    ShadowWebView page = shadowOf(view);
    pageLoads(view, page.getLastLoadedUrl());
    // a phone number: handed out to the system, the reader closes
    ResolveInfo dialer = new ResolveInfo();
    dialer.activityInfo = new ActivityInfo();
    dialer.activityInfo.packageName = "com.example.dialer";
    dialer.activityInfo.name = "Dialer";
    // Registers an activity answering ACTION_VIEW for this tel URI, so the package manager can
    // resolve the intent the app sends out for the link.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:0312345678")), dialer);
    follow(phone, page, view, "tel:0312345678");
    // The newest outside intent is the one the tapped link produced.
    Intent out = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
    assertEquals(Intent.ACTION_VIEW, out.getAction());
    assertEquals("tel:0312345678", out.getDataString());
    assertEquals("HomeContainer", screens(phone));

    // a deep link of the app: the system hands it back to the app, which opens the Video tab
    phone.open("awani://article/1001");
    phone.settle(1500);
    view = (WebView) phone.find("wvArticlePage");
    page = shadowOf(view);
    pageLoads(view, page.getLastLoadedUrl());
    follow(phone, page, view, "awani://video");
    assertEquals("HomeContainer", screens(phone));
    // Page 1 of the home pager is the tab the video deep link selects.
    assertEquals(1, ((ViewPager) phone.find("viewPager")).getCurrentItem());
  }

  @Test
  public void commentsPageIsBuiltByTheApp() throws Exception {
    AppDriver phone = HomeFeedTest.home();
    RootActivity root = (RootActivity) phone.current();
    // Built directly rather than through a tap, with a URL holding two query parameters to show
    // how the ampersand is escaped in the page.
    new CommentsCoordinator(component(), root.navigationManager, new DefaultScreenHolder(root), BASE + "web/article/1001?a=1&b=2")
        .createPresentation();
    phone.settle(1000);
    assertEquals("HomeContainer Comments", screens(phone));
    ShadowWebView.LoadDataWithBaseURL html = web(phone, "wvComments").getLastLoadDataWithBaseURL();
    assertEquals("http://www.anyurl.com", html.baseUrl);
    assertEquals("text/html", html.mimeType);
    // The article URL goes into the data-href attribute HTML-escaped, so a=1&b=2 becomes
    // a=1&amp;b=2.
    assertTrue(html.data, html.data.contains("<div class=\"fb-comments\" data-href=\"" + BASE
        + "web/article/1001?a=1&amp;b=2\" data-numposts=\"10\" data-order-by=\"reverse_time\"></div>"));
    // The comments page comes only from loadDataWithBaseURL; no URL is ever loaded into that
    // WebView.
    assertNull(web(phone, "wvComments").getLastLoadedUrl());
    phone.current().onBackPressed();
    phone.settle(500);
    assertEquals("HomeContainer", screens(phone));
  }

  @Test
  public void webStoryOpensInItsScreenAndItsLinksInTheBrowser() throws Exception {
    AppDriver phone = HomeFeedTest.home();
    ((RecyclerView) phone.find("rvHomeFeeds")).scrollToPosition(6);
    phone.settle(500);
    phone.tap("Sehari di Parlimen");
    phone.settle(1000);
    assertEquals("HomeContainer WebStory", screens(phone));
    WebView story = (WebView) phone.find("wvWebStory");
    assertEquals(BASE + "web/story/1", shadowOf(story).getLastLoadedUrl());
    // Returning true means the app handles the link itself; it opens a WebView screen on the link
    // as MobileUrlResolver rewrites it, http to https with app=1 added.
    assertTrue(shadowOf(story).getWebViewClient().shouldOverrideUrlLoading(story, "http://news.example/berita/1001"));
    phone.settle(1000);
    assertEquals("HomeContainer WebStory WebView", screens(phone));
    assertEquals("https://news.example/berita/1001?app=1", web(phone, "wvWebViewPage").getLastLoadedUrl());
    // This browser page shows the toolbar shadow, unlike the schedule page below.
    assertNotNull(phone.find("tbShadow"));
  }

  @Test
  public void browserOpensTheLiveTvScheduleAndFollowsLinks() throws Exception {
    AppDriver phone = HomeFeedTest.home();
    phone.tap("actionHomeContainerVideo");
    phone.settle(1500);
    phone.tap("JADUAL");
    phone.settle(1000);
    assertEquals("HomeContainer WebView", screens(phone));
    WebView view = (WebView) phone.find("wvWebViewPage");
    ShadowWebView page = shadowOf(view);
    assertEquals("https://localhost:8765/v1/tv/84/schedule", page.getLastLoadedUrl());
    // A schedule page opened from the video tab shows no toolbar shadow.
    assertNull(phone.find("tbShadow")); // the schedule page shows no toolbar shadow
    pageLoads(view, page.getLastLoadedUrl());
    // Unlike the web story, the link loads in the same WebView, rewritten to https with app=1, and
    // no new screen opens.
    assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.news.example/jadual"));
    phone.settle(500);
    assertEquals("https://www.news.example/jadual?app=1", page.getLastLoadedUrl());
    phone.tap("ivWebViewToolbarClose");
    assertEquals("HomeContainer", screens(phone));
  }

  @Test
  public void mobileUrlResolverRules() {
    MobileUrlResolver resolver = new MobileUrlResolver();
    // Listed hosts go to https and get app=1, appended with & when a query exists; an explicit
    // app=0 is kept; an unlisted host only gets https; other schemes pass through unchanged.
    assertEquals("https://news.example/berita/1?app=1", resolver.getValue("http://news.example/berita/1"));
    assertEquals("https://www.news.example/a?x=1&app=1", resolver.getValue("https://www.news.example/a?x=1"));
    assertEquals("https://preview.www.news.example/a?app=0", resolver.getValue("https://preview.www.news.example/a?app=0"));
    assertEquals("https://blog.news.example/a", resolver.getValue("http://blog.news.example/a")); // unlisted host
    assertEquals("awani://video", resolver.getValue("awani://video"));
    assertTrue(resolver.isEnabled("http://news.example/"));
    assertFalse(resolver.isEnabled("tel:0312345678"));
  }

  @Test
  public void articleUrlTemplateRules() throws Exception {
    AwaniComponent c = component();
    // A session is begun first so the notification repository holds a token to compare against.
    HomeFeedTest.await(c.getAuthRepository().beginSession(false, ""));
    NotificationModel article = HomeFeedTest.await(c.getContentRepository().getLatestFeed(1002)).get(0);
    String token = HomeFeedTest.await(c.getNotificationRepository().getToken());
    String[] templates = {"{{baseUrl}}a/{{articleId}}?src={{feedUrl}}", "{{baseUrl}}b/{{articleId}}"};
    // the first base URL, with every placeholder filled, gets the session token
    assertEquals(new Pair<>(BASE + "a/1002?src=" + BASE + "web/article/1002", Collections.singletonMap("Authorization", token)),
        articleUrl(article, 0, templates));
    assertEquals(new Pair<>(BASE + "b/1002", Collections.emptyMap()), articleUrl(article, 1, templates));
    // an index past the list falls back to the first base URL
    assertEquals(BASE + "a/1002?src=" + BASE + "web/article/1002", articleUrl(article, 2, templates).getFirst());
    // breaking news opens its own link, without headers
    NotificationModel breaking = HomeFeedTest.await(c.getContentRepository().getBreakingNews()).get(0);
    assertEquals(new Pair<>(BASE + "web/article/1001", Collections.emptyMap()), articleUrl(breaking, 0, templates));
  }

  // helpers

  /** The URL and headers the reader gives its WebView for this item, with the CMS's articleDetail set to these. */
  private Pair<String, Map<String, String>> articleUrl(NotificationModel item, int index, String[] baseUrls) throws Exception {
    JSONObject cms;
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("stub-data/cms.json")) {
      cms = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    JSONObject feature = cms.getJSONObject("feature");
    feature.getJSONObject("home").put("articleDetail", new JSONObject().put("baseUrlIndex", index).put("baseUrls", new JSONArray(baseUrls)));
    backend.server.putConfig("feature", feature.toString());
    AwaniComponent c = component();
    // Awaited so the config repository holds the new entry before the view model reads it.
    HomeFeedTest.await(c.getConfigRepository().getConfig());
    // The pair is taken from the view model's analyticsEvents output as it stands; the item,
    // repositories and helpers come from the app's own component.
    return HomeFeedTest.await(new DefaultArticleViewModel(c.getResourceProvider(), item, c.getNotificationRepository(), c.getConfigRepository(),
        c.getSubscriptionHelper(), "Berita", c.getSettingsHelper()).outputs().analyticsEvents());
  }

  /** A link tapped in the page: the client decides, and the page the WebView then starts is reported. */
  private static void follow(AppDriver phone, ShadowWebView page, WebView view, String url) throws Exception {
    // The client must claim the link, the app must then load that same URL into the WebView, and
    // only then are its load callbacks played.
    assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, url));
    phone.settle(300);
    assertEquals(url, page.getLastLoadedUrl());
    pageLoads(view, url);
    phone.settle(1000);
  }

  /** The callbacks a WebView makes while it loads the page at url. */
  private static void pageLoads(WebView view, String url) {
    // Started then finished, in the order a real load reports them; no favicon is passed.
    WebViewClient client = shadowOf(view).getWebViewClient();
    client.onPageStarted(view, url, null);
    client.onPageFinished(view, url);
  }

  private static ShadowWebView web(AppDriver phone, String id) {
    return shadowOf((WebView) phone.find(id));
  }

  /** The screens shown, bottom to top. */
  private static String screens(AppDriver phone) {
    // Only the current activity's top-level fragments are listed, in the fragment manager's order;
    // the cast fails if that activity is not a FragmentActivity.
    List<String> names = new ArrayList<>();
    for (Fragment f : ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments()) {
      // Dropping Fragment from class names gives short labels, e.g. a HomeContainerFragment and an
      // ArticleFragment read "HomeContainer Article".
      names.add(f.getClass().getSimpleName().replace("Fragment", ""));
    }
    return String.join(" ", names);
  }

  private static AwaniComponent component() {
    // The app's dependency graph, giving tests the same repository instances the screens use.
    return ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent();
  }

  private static List<String> bookmarks() {
    List<String> ids = new ArrayList<>();
    // Feed ids come from the first list getUnreadNotifications emits, in that list's order.
    for (NotificationModel n : component().getNotificationRepository().getUnreadNotifications().blockingFirst()) ids.add(n.getFeedId());
    return ids;
  }
}
