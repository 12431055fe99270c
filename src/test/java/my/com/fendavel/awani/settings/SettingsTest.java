/*
 * Exercises the Setting tab and the screens, outside intents and stored values its rows lead to.
 * Most tests tap through a launched app with AppDriver and then read state back from the app
 * component's repositories. Two tests instead build the view models directly: they hand them a
 * ConfigRepository proxy with some members overridden and input interfaces proxied onto
 * PublishSubjects, push events into those subjects, and read results through await, which idles
 * the main looper until a value appears. The helpers reach the tab, report what a tap opened or
 * sent, and register handler apps in Robolectric's package manager.
 */
package my.com.fendavel.awani.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.os.Build;
import android.os.Looper;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.Unit;
import my.com.fendavel.awani.core.apis.astrocms.models.Product;
import my.com.fendavel.awani.core.models.DeeplinkModel;
import my.com.fendavel.awani.core.models.FeedbackModel;
import my.com.fendavel.awani.core.models.ProductModel;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoViewModel;
import my.com.fendavel.awani.presentation.screens.crosspromo.DefaultCrossPromoViewModel;
import my.com.fendavel.awani.presentation.screens.setting.DefaultSettingViewModel;
import my.com.fendavel.awani.presentation.screens.setting.SettingPresenter;
import my.com.fendavel.awani.presentation.screens.setting.SettingsContract.Output;
import my.com.fendavel.awani.presentation.screens.setting.SettingsContract.Output.ShowFeedback;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.Browser;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.analytics.AbstractAppViewCallbacks;
import my.com.fendavel.awani.analytics.AnalyticsDispatcher;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.models.AutoPlaybackCondition;
import my.com.fendavel.awani.core.models.FeedType;
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.core.models.UlmProfileModel;
import my.com.fendavel.awani.presentation.screens.aboutus.AboutUsFragment;
import my.com.fendavel.awani.presentation.screens.article.ArticleFragment;
import my.com.fendavel.awani.presentation.screens.bookmark.BookmarkFragment;
import my.com.fendavel.awani.presentation.screens.contactus.ContactUsFragment;
import my.com.fendavel.awani.presentation.screens.documentation.DocumentationFragment;
import my.com.fendavel.awani.presentation.screens.ulmloginwebview.UlmLoginWebViewFragment;
import my.com.fendavel.awani.presentation.screens.videoautoplayback.VideoAutoPlaybackFragment;
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedFragment;
import my.com.fendavel.awani.presentation.screens.webview.WebViewFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Setting tab's rows, bookmarks, web sign-in, about/contact/autoplay, cross-promotion. */
@RunWith(PhoneRunner.class)
public class SettingsTest {
  /**
   * The local server's address, which the app uses as its base URL for web pages, the sign-in page
   * and the About Us version line.
   */
  private static final String BASE = "http://localhost:8765/";

  @Rule public final Backend backend = new Backend();

  @Test
  public void eachSettingRowDoesItsJob() throws Exception {
    AppDriver phone = settingTab();
    // opened taps, records the top fragment, then goes back, so each row is checked starting from
    // the Setting tab.
    assertEquals(BookmarkFragment.class, opened(phone, "rlSettingBookmark"));
    assertEquals(VideoAutoPlaybackFragment.class, opened(phone, "rlSettingVideoAutoplay"));
    assertEquals(AboutUsFragment.class, opened(phone, "rlSettingAboutUs"));
    assertEquals(ContactUsFragment.class, opened(phone, "rlSettingContactUs"));
    phone.tap("rlSettingFAQ");
    phone.settle(1500);
    // The FAQ row opens the documentation screen on the disclaimer page, so the check is on the
    // URL its WebView loaded.
    assertEquals(BASE + "web/doc/disclaimer", loadedUrl(phone, DocumentationFragment.class));
    back(phone);

    // feedback: a mail to the CMS addresses, when the phone has a mail app
    install("example.mail", Intent.ACTION_SENDTO, "mailto");
    phone.tap("rlSettingFeedback");
    Intent mail = lastOutside(phone);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    // The address's @ is encoded as %40 and spaces as %20, and the body is empty.
    assertEquals("mailto:aduan%40newsportal.example?subject=Maklum%20balas%20aplikasi&body=", mail.getDataString());
    // push settings: the system's notification settings of this app
    phone.tap("rlSettingNotification");
    Intent system = lastOutside(phone);
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
    assertEquals("my.com.fendavel.awani", system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

    // prayer alerts switch: stored and shown
    boolean alerts = checked(phone, "sthSettingPrayerTimes");
    phone.tap("rlSettingPrayerTimes");
    assertEquals(!alerts, checked(phone, "sthSettingPrayerTimes"));
    assertEquals(!alerts, component().getConfigRepository().isPrayerNotificationEnabled().blockingFirst());

    // list / grid layout
    phone.tap("llGridView");
    // blockingFirst reads the stored feed type synchronously, so the tap's write must already be
    // visible at this point.
    assertEquals(FeedType.GRID, component().getConfigRepository().getFeedType().blockingFirst());
    assertTrue(phone.find("ivSettingGrid").isSelected());
    phone.tap("llListView");
    assertEquals(FeedType.LIST, component().getConfigRepository().getFeedType().blockingFirst());
    assertFalse(phone.find("ivSettingGrid").isSelected());

    // production-API switch: the key the environment is chosen by at the next start
    phone.tap("rlSettingBackdoorApi");
    assertTrue(checked(phone, "sthSettingBackdoorApi"));
    // The flag is read straight from the app's shared preferences under this key, the place the
    // next start reads it from.
    assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("my.com.fendavel.awani", Context.MODE_PRIVATE)
        .getBoolean("PREF_BACKDOOR_PRODUCTION_API", false));
    assertEquals("Mulakan semula aplikasi untuk menukar API", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void bookmarksFromHomeAndVideosOpenAndDelete() throws Exception {
    AppDriver phone = home();
    phone.tap("Politik");
    phone.settle(2000);
    // The first bookmark icon on the home feed belongs to the first article of the Politik list.
    phone.tap("ivHomeFeedBookmark"); // an article
    phone.tap("actionHomeContainerVideo");
    phone.settle(2000);
    // tap answers whether it found the view, so the assertion fails here rather than later if the
    // latest list never showed the video.
    assertTrue(phone.tap("rvLatest > Sorotan perlawanan separuh akhir"));
    phone.settle(2000);
    assertEquals(VideoFeedFragment.class, top(phone).getClass());
    assertTrue(phone.tap("ivVideoFeedBookmark")); // a video, from its feed
    back(phone);
    phone.tap("actionHomeContainerSetting");
    phone.tap("rlSettingBookmark");
    phone.settle(1500);
    // texts walks the bookmark screen's view tree in order, so this list also checks that the
    // article is shown before the video.
    assertEquals(Arrays.asList("Parlimen lulus belanjawan 2027", "Sorotan perlawanan separuh akhir"), texts(phone, "tvReminderTitle"));

    assertEquals(VideoFeedFragment.class, opened(phone, "rvBookmarks > Sorotan perlawanan separuh akhir"));
    assertEquals(ArticleFragment.class, opened(phone, "rvBookmarks > Parlimen lulus belanjawan 2027"));

    // In edit mode a tap selects a row instead of opening it, and the delete button shows how many
    // rows are selected.
    phone.tap("tvIncludedNavbarEdit");
    phone.tap("rvBookmarks > Sorotan perlawanan separuh akhir");
    assertEquals("Padam (1)", ((TextView) phone.find("btnBookmarkDelete")).getText().toString());
    phone.tap("btnBookmarkDelete");
    phone.settle(1000);
    assertEquals(Arrays.asList("Parlimen lulus belanjawan 2027"), texts(phone, "tvReminderTitle"));
    List<String> stored = new ArrayList<>();
    // Bookmarks are read back through getUnreadNotifications; once the video is deleted only the
    // article's feed id is left there.
    for (NotificationModel n : component().getNotificationRepository().getUnreadNotifications().blockingFirst()) stored.add(n.getFeedId());
    assertEquals(Arrays.asList("1001"), stored);
  }

  @Test
  public void webSignInShowsTheProfileAndLogoutEndsIt() throws Exception {
    List<String> userIds = new ArrayList<>();
    ((AnalyticsDispatcher) component().getSubscriptionHelper()).addListener(new AbstractAppViewCallbacks() {
      @Override public void onProfileUpdated(UlmProfileModel profile) {
        userIds.add(profile.getEpuId());
      }
    });
    AppDriver phone = settingTab();
    phone.tap("btnLogin");
    phone.settle(1500);
    assertEquals(BASE + "ulm/login", loadedUrl(phone, UlmLoginWebViewFragment.class));
    // The sign-in WebView must identify itself with this user-agent string.
    assertEquals("AwaniApp/Android", Browser.webView(phone.find("wvWebViewPage")).getSettings().getUserAgentString());

    // Submitting the sign-in form returns to the home container with the profile loaded.
    Browser.submit(phone, "username", "ali");
    phone.settle(1500);
    assertTrue(top(phone).getClass().getSimpleName(), top(phone) instanceof my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerFragment);
    assertEquals("ali", ((TextView) phone.find("tvUserName")).getText().toString());
    assertTrue(phone.find("rlLogout").isShown());
    UlmProfileModel profile = component().getAuthRepository().getUlmProfile().blockingFirst();
    assertEquals("ali@mail.example", profile.getEmail());
    assertEquals(Arrays.asList(profile.getEpuId()), userIds);
    assertTrue(profile.getEpuId().startsWith("EP-"));

    phone.tap("rlLogout");
    // button1 is the positive button of the confirmation dialog.
    phone.tap("button1"); // "Log Keluar" in the confirmation
    phone.settle(1500);
    assertTrue(phone.find("btnLogin").isShown());
    // After logout the stored profile is not null but has an empty sub id.
    assertEquals("", component().getAuthRepository().getUlmProfile().blockingFirst().getSubId());
  }

  @Test
  public void aboutUsContactUsAndAutoplayPreference() throws Exception {
    AppDriver phone = settingTab();
    phone.tap("rlSettingAboutUs");
    phone.settle(1000);
    // The version line contains the app version and the base URL in brackets.
    assertEquals("Versi 1.0.0(" + BASE + ")", ((TextView) phone.find("tvAboutUsCopyright")).getText().toString());
    phone.tap("Terma Pengguna");
    phone.settle(1000);
    assertEquals(BASE + "web/doc/termsOfUse", loadedUrl(phone, DocumentationFragment.class));
    back(phone);
    // Two backs are needed: the first leaves the terms page, the second leaves About Us.
    back(phone);

    phone.tap("rlSettingContactUs");
    phone.settle(1000);
    assertEquals("Hubungi kami di 03-0000 0000", ((TextView) phone.find("tvContactUs")).getText().toString());
    back(phone);

    phone.tap("rlSettingVideoAutoplay");
    phone.tap("Data mudah alih dan Wi-Fi");
    back(phone);
    phone.tap("actionHomeContainerHome"); // the row is read again when the tab shows again
    phone.tap("actionHomeContainerSetting");
    // Checked after the tab is shown again, since the condition is written by the autoplay screen
    // and the Setting row reads it when the tab appears.
    assertEquals(AutoPlaybackCondition.WIFI_DATA, component().getConfigRepository().getAutoPlaybackCondition().blockingFirst());
    assertEquals("Data mudah alih dan Wi-Fi", ((TextView) phone.find("tvSettingVideoAutoPlayCondition")).getText().toString());
  }

  @Test
  public void crossPromotionOpensAnInstalledAppElseTheBrowser() throws Exception {
    // Only the entertainment app's tv scheme is installed, so of the two products exactly one has
    // a handler.
    install("example.tv", Intent.ACTION_VIEW, "tv");
    AppDriver phone = home();
    phone.tap("ivHeaderMainCrossPromo");
    phone.settle(1500);
    assertEquals(Arrays.asList("Radio", "Hiburan"), texts(phone, "tvCrossPromoTitle"));

    phone.tap("Hiburan"); // installed: its deep link, in its app
    Intent app = lastOutside(phone);
    // The installed product is opened by its deep link and addressed to its package.
    assertEquals("tv://open", app.getDataString());
    assertEquals("example.tv", app.getPackage());

    phone.tap("Radio"); // not installed: its link in the in-app browser
    phone.settle(1000);
    assertEquals("https://localhost:8765/web/p1", loadedUrl(phone, WebViewFragment.class)); // upgraded to https
  }

  @Test
  public void feedbackIsTheMailWithItsPlaceholdersElseTheContactUrlElseContactUs() throws Exception {
    // A fixed ANDROID_ID makes the {{deviceId}} placeholder's value known: "dev-42".
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
    ShowFeedback mail = (ShowFeedback) feedbackOutput(feedback(true, "Aduan {{appVersion}}",
        "OS {{osVersion}}, {{deviceModel}}, {{deviceId}}", BASE + "web/contact"));
    // The placeholders are filled from the app version, Build.VERSION.RELEASE, Build.MODEL and the
    // device id set above.
    assertEquals("Aduan 1.0.0", mail.getFeedback().getSubject());
    assertEquals("OS " + Build.VERSION.RELEASE + ", " + Build.MODEL + ", dev-42", mail.getFeedback().getBody());
    // no mail: the contact page in the in-app browser, else the contact-us screen (RateApp)
    assertEquals(BASE + "web/contact", ((Output.OpenUrl) feedbackOutput(feedback(false, "", "", BASE + "web/contact"))).getUrl());
    // A URL that is only a space counts as no URL, so the answer falls through to RateApp.
    assertEquals(Output.RateApp.INSTANCE, feedbackOutput(feedback(false, "", "", " ")));
  }

  @Test
  public void crossPromotionLeavesOutTheExcludedIdsAndOpensProductsWithoutDeepLinkByTheirLink() throws Exception {
    Map<String, Object> answers = new HashMap<>();
    // getApiKey gives the comma-separated ids to leave out; with "p1, p3" only p2 of the three
    // products is left.
    answers.put("getApiKey", "p1, p3");
    AwaniComponent c = component();
    // The real repositories are kept except for the proxied config, so products still come from
    // the backend.
    DefaultCrossPromoViewModel model = new DefaultCrossPromoViewModel(c.getResourceProvider(), c.getContentRepository(),
        config(answers), c.getAudioService());
    PublishSubject<Unit> refresh = PublishSubject.create();
    PublishSubject<ProductModel> chosen = PublishSubject.create();
    model.bindViewEvents((CrossPromoViewModel.CrossPromoViewEvent) inputs(CrossPromoViewModel.CrossPromoViewEvent.class,
        "urlClicked", refresh, "productSelected", chosen));
    refresh.onNext(Unit.INSTANCE); // pull-to-refresh before any product was loaded
    // await keeps idling the looper because ids answers null for an empty or missing list.
    assertEquals(Arrays.asList("p2"), await(() -> ids(model.getViewState().getProducts())));
    // The answer map is read on each call, so changing it here affects the next refresh without
    // rebuilding the proxy.
    answers.put("getApiKey", "");
    refresh.onNext(Unit.INSTANCE);
    assertEquals(Arrays.asList("p1", "p2", "p3"), await(() -> ids(model.getViewState().getProducts())));

    // A product with an empty deep link gives OpenUrl with its web link.
    chosen.onNext(new Product("p9", "Tanpa", "", "", "", "example.none", "", BASE + "web/p9"));
    assertEquals(BASE + "web/p9", ((CrossPromoViewModel.CrossPromoOutput.OpenUrl) model.getOutput().getValue()).getUrl());
    chosen.onNext(new Product("p2", "Hiburan", "", "", "", "example.tv", "tv://open", BASE + "web/p2"));
    // With a deep link the output is OpenProduct, and the test checks only its type.
    assertTrue(model.getOutput().getValue() instanceof CrossPromoViewModel.CrossPromoOutput.OpenProduct);
  }

  // helpers

  private static AppDriver home() throws Exception {
    // Launches the app, agrees to the privacy policy and turns down the prayer-times offer,
    // leaving the home screen open.
    AppDriver phone = new AppDriver().launch();
    phone.settle(2000);
    assertTrue(phone.tap("Setuju"));
    phone.settle(4000);
    phone.tap("Tidak Sekarang"); // the prayer-times offer
    return phone;
  }

  private static AppDriver settingTab() throws Exception {
    AppDriver phone = home();
    phone.tap("actionHomeContainerSetting");
    phone.settle(1000);
    return phone;
  }

  private static AwaniComponent component() {
    return ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent();
  }

  private static Fragment top(AppDriver phone) {
    // The last fragment the support fragment manager lists is taken as the screen on top; an empty
    // list would throw here.
    List<Fragment> all = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments();
    return all.get(all.size() - 1);
  }

  private static void back(AppDriver phone) throws Exception {
    // back always settles 1000 ms so the previous screen is laid out before the next find.
    phone.current().onBackPressed();
    phone.settle(1000);
  }

  /** Taps the view and answers the class of the screen it opened, then goes back. */
  private static Class<?> opened(AppDriver phone, String view) throws Exception {
    // The view name goes in as the assertion message, so a failed tap names the view it could not
    // find.
    assertTrue(view, phone.tap(view));
    phone.settle(1500);
    Class<?> shown = top(phone).getClass();
    back(phone);
    return shown;
  }

  /** The URL the WebView of the top screen (of that class) was asked to load. */
  private static String loadedUrl(AppDriver phone, Class<?> screen) {
    Fragment top = top(phone);
    assertEquals(screen, top.getClass());
    // Robolectric's WebView shadow records the last URL a load was asked for, without loading it.
    return shadowOf(Browser.webView(top.requireView())).getLastLoadedUrl();
  }

  private static Intent lastOutside(AppDriver phone) {
    // Answers the newest intent sent outside the app and leaves it in the list; it throws if
    // nothing was sent.
    return phone.outsideIntents.get(phone.outsideIntents.size() - 1);
  }

  private static boolean checked(AppDriver phone, String id) {
    return ((CompoundButton) phone.find(id)).isChecked();
  }

  private static List<String> texts(AppDriver phone, String id) {
    List<String> out = new ArrayList<>();
    collect(top(phone).requireView(), id, out);
    return out;
  }

  private static void collect(android.view.View v, String id, List<String> out) {
    // A view matches only if it has an id, is a TextView and its resource entry name equals the
    // given name; views with NO_ID are skipped before the name is looked up.
    if (v.getId() != android.view.View.NO_ID && v instanceof TextView
        && id.equals(v.getResources().getResourceEntryName(v.getId()))) {
      out.add(((TextView) v).getText().toString());
    }
    // The depth-first walk keeps tree order, and the loop only runs for ViewGroups.
    for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
      collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
    }
  }

  /** What the Setting tab's view model answers to a feedback press when the CMS has this feedback. */
  private static Output feedbackOutput(FeedbackModel feedback) throws Exception {
    AwaniComponent c = component();
    Map<String, Object> answers = new HashMap<>();
    answers.put("getFeedback", feedback);
    // The view model is built directly with the proxied config, whose getFeedback answers the
    // given entry; the other arguments are the app's own objects.
    DefaultSettingViewModel model = new DefaultSettingViewModel(c.getResourceProvider(), config(answers), c.getLocaleHelper(),
        c.getSubscriptionHelper(), new DeeplinkModel("app.example", new ArrayList<>(), new HashMap<>(), false),
        c.getNotificationRepository(), c.getAuthRepository(), c.getWorkerCreator());
    List<Output> out = new ArrayList<>();
    // The subscription is made before the press, so the first output is not missed.
    model.getOutput().subscribe(out::add);
    PublishSubject<Unit> press = PublishSubject.create();
    model.bindInput((SettingPresenter.Input) inputs(SettingPresenter.Input.class, "pressFeedback", press));
    press.onNext(Unit.INSTANCE);
    // Answers the first output only, waiting until one arrives.
    return await(() -> out.isEmpty() ? null : out.get(0));
  }

  private static FeedbackModel feedback(boolean active, String subject, String body, String url) {
    // The setters store what they are given, so text written into this entry, such as filled-in
    // placeholders, is what its getters answer afterwards.
    return new FeedbackModel() {
      private String s = subject;
      private String b = body;
      @Override public List<String> getEmails() { return Arrays.asList("aduan@newsportal.example"); }
      @Override public String getSubject() { return s; }
      @Override public void setSubject(String v) { s = v; }
      @Override public String getBody() { return b; }
      @Override public void setBody(String v) { b = v; }
      @Override public String getContactInformation() { return ""; }
      @Override public String getContactInformationUrl() { return url; }
      @Override public boolean isActive() { return active; }
    };
  }

  /** The app's ConfigRepository, except the named members, which answer the given values. */
  private static ConfigRepository config(Map<String, Object> answers) {
    ConfigRepository real = component().getConfigRepository();
    // Each call to a method named in answers returns Observable.just of the mapped value; every
    // other call goes to the app's real repository.
    return (ConfigRepository) Proxy.newProxyInstance(ConfigRepository.class.getClassLoader(), new Class<?>[] {ConfigRepository.class},
        (proxy, method, args) -> answers.containsKey(method.getName())
            ? Observable.just(answers.get(method.getName())) : method.invoke(real, args));
  }

  /** A view's inputs: the named streams, the others never emit. */
  private static Object inputs(Class<?> type, Object... streams) {
    Map<Object, Object> named = new HashMap<>();
    // Arguments come in name/stream pairs, for example "pressFeedback", press; an odd count fails
    // at streams[i + 1].
    for (int i = 0; i < streams.length; i += 2) named.put(streams[i], streams[i + 1]);
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> named.getOrDefault(method.getName(), Observable.never()));
  }

  private static List<String> ids(Observable<List<ProductModel>> products) {
    List<String> ids = new ArrayList<>();
    // The products stream is cast to BehaviorSubject so its latest list can be read without
    // subscribing; the value is null before anything was emitted.
    List<ProductModel> shown = ((BehaviorSubject<List<ProductModel>>) products).getValue();
    for (ProductModel p : shown == null ? new ArrayList<ProductModel>() : shown) ids.add(p.getId());
    // Null, not an empty list, so await treats "no products yet" as no answer.
    return ids.isEmpty() ? null : ids;
  }

  /** Runs the main looper until the value is there (the app's answers come through it). */
  private static <T> T await(Callable<T> value) throws Exception {
    // At most 100 rounds of idling and 50 ms sleeps, about five seconds of sleeping, before the
    // test fails with "no answer".
    for (int i = 0; i < 100; i++) {
      // The app posts its answers to the main looper, so the looper is idled before each read.
      shadowOf(Looper.getMainLooper()).idle();
      T v = value.call();
      if (v != null) return v;
      Thread.sleep(50);
    }
    throw new AssertionError("no answer");
  }

  /** Installs an app whose activity handles the action on the scheme. */
  private static void install(String pkg, String action, String scheme) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // The package has to be known to the package manager as well as its activity, so that lookups
    // by package and by intent both succeed.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    ComponentName activity = new ComponentName(pkg, pkg + ".Main");
    IntentFilter filter = new IntentFilter(action);
    // CATEGORY_DEFAULT is added because implicit intents sent to start an activity only match
    // filters that have it.
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
  }
}
