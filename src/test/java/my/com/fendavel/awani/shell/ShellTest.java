/*
 * Checks the home container shell and the routing around it: tab titles that come from CMS config,
 * the inbox badge, the interstitial request, prayer onboarding, deep links, DeeplinkModel's route
 * checks, and the intents UiNavigator sends outside the app. Config changes are made by reading an
 * entry from the bundled cms.json, editing it, and putting it on the Backend server before home
 * launches the app. The intent checks add handlers to the shadow package manager and pop each sent
 * intent, newest first, with sent.
 */
package my.com.fendavel.awani.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.ads.InterstitialAd;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.models.DeeplinkModel;
import my.com.fendavel.awani.di.navigation.UiNavigator;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The home container shell, deep links, the navigator's intents and the ads stand-in. */
@RunWith(PhoneRunner.class)
public class ShellTest {
  @Rule public final Backend backend = new Backend();
  /**
   * Moshi with the Object adapter reads JSON into plain maps and lists and writes them back, so
   * CMS entries can be edited as maps.
   */
  private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

  private static AwaniComponent app() {
    return ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent();
  }

  /** A CMS entry of the stand-in's data, to change and put back. */
  @SuppressWarnings("unchecked")
  private Map<String, Object> cms(String key) throws Exception {
    // The file is read and parsed again on every call, so edits to one returned map never leak
    // into the next call.
    return (Map<String, Object>) ((Map<String, Object>) json.fromJson(new String(
        getClass().getClassLoader().getResourceAsStream("stub-data/cms.json").readAllBytes()))).get(key);
  }

  /** Starts the app from the launcher and agrees to the privacy policy: the shell shows. */
  private static AppDriver home(AppDriver phone) throws Exception {
    phone.launch();
    // Waits up to 20 s for either the privacy-policy button or the bottom bar, since either one
    // may come up first.
    phone.settleUntil(() -> phone.find("btnPrivacyPolicyAgree") != null || phone.find("bnvHomeContainerBottomBar") != null, 20000);
    if (phone.find("btnPrivacyPolicyAgree") != null) {
      phone.tap("btnPrivacyPolicyAgree");
    }
    // phone.screen() is the assertion message, so a timeout reports what was on screen.
    assertTrue(phone.screen(), phone.settleUntil(() -> phone.find("bnvHomeContainerBottomBar") != null, 10000));
    phone.settle(1000);
    return phone;
  }

  private static void restart(AppDriver phone) throws Exception {
    // Finishing the activity and launching again through home counts as a new app start for the
    // launch-based checks.
    phone.current().finish();
    phone.settle(500);
    home(phone);
  }

  private static int page(AppDriver phone) {
    // The ViewPager's current index is the shown tab: 0 Utama, 1 Video, 2 Podcast, 3 the inbox
    // tab, 4 Tetapan.
    return ((ViewPager) phone.find("viewPager")).getCurrentItem();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void tabsAreTitledFromCmsAndTappingShowsThePage() throws Exception {
    Map<String, Object> theme = cms("awaniTheme");
    ((Map<String, Object>) ((List<Object>) theme.get("tabs")).get(3)).put("title", "Peti Masuk");
    backend.server.putConfig("awaniTheme", json.toJson(theme));
    AppDriver phone = home(new AppDriver());
    Menu menu = ((BottomNavigationView) phone.find("bnvHomeContainerBottomBar")).getMenu();
    String[] titles = {"Utama", "Video", "Podcast", "Peti Masuk", "Tetapan"};
    for (int i = 0; i < titles.length; i++) {
      assertEquals(titles[i], menu.getItem(i).getTitle().toString());
    }
    phone.tap("Tetapan");
    assertEquals(4, page(phone));
    assertNotNull(phone.find("svSettingContainer"));
    phone.tap("Video");
    assertEquals(1, page(phone));
    assertNotNull(phone.find("clVideoContainer"));
  }

  @Test
  public void inboxBadgeShowsUntilTheNewestIdIsStored() throws Exception {
    AppDriver phone = home(new AppDriver());
    assertNotNull(phone.find("vNotificationBadge"));
    phone.tap("actionHomeContainerNotification");
    // The badge goes away once the notification repository's stored token reads "n1", waited on
    // for up to 5 s.
    assertTrue(phone.settleUntil(() -> "n1".equals(app().getNotificationRepository().getDeviceToken().blockingFirst()), 5000));
    assertNull(phone.find("vNotificationBadge"));
    restart(phone);
    // After a restart the badge stays hidden, so the stored value lasts across launches.
    assertNull(phone.find("vNotificationBadge"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void interstitialIsAskedOnceTheLaunchCountReachesTheInterval() throws Exception {
    Map<String, Object> ads = cms("advertisement");
    Map<String, Object> interstitial = (Map<String, Object>) ads.get("interstitial");
    interstitial.put("enable", true);
    interstitial.put("adUnitIdHuawei", "hw-interstitial");
    // With an interval of 2, the first launch requests no interstitial and the second launch
    // requests one.
    interstitial.put("interval", 2);
    backend.server.putConfig("advertisement", json.toJson(ads));
    // The request log is static, so it is cleared before launching to drop requests from earlier
    // tests.
    InterstitialAd.requests.clear();

    AppDriver phone = home(new AppDriver());
    assertTrue(InterstitialAd.requests.isEmpty());
    // getPlaybackSpeed reads 1 after the first launch and 0 after the restart, the same point at
    // which the ad is requested.
    assertEquals(1, app().getConfigRepository().getPlaybackSpeed());
    restart(phone);
    assertEquals(List.of("hw-interstitial"), InterstitialAd.requests);
    assertEquals(0, app().getConfigRepository().getPlaybackSpeed());
  }

  @Test
  public void prayerOnboardingAcceptSchedulesTheDailyWorkerAndOpensPrayerTimes() throws Exception {
    AppDriver phone = home(new AppDriver());
    // The prayer onboarding dialog comes up on its own once the shell shows.
    assertEquals("Waktu Solat", String.valueOf(shadowOf((AlertDialog) phone.dialog()).getTitle()));
    phone.tap("Aktifkan");
    phone.settle(1000);
    assertTrue(app().getConfigRepository().isPrayerOnboardingSeen());
    List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosForUniqueWork("periodic_worker").get();
    // Accepting puts the unique periodic work "periodic_worker" in the ENQUEUED state.
    assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    assertTrue(phone.screen().contains("PrayerTimesContainerFragment"));
  }

  @Test
  public void deepLinksAtStartAndWhileRunningSelectTheirScreens() throws Exception {
    AppDriver phone = home(new AppDriver());
    // The activity is finished first, so the video link below starts the app rather than reaching
    // a running one.
    phone.current().finish();
    phone.settle(500);
    phone.open("awani://video");
    assertTrue(phone.settleUntil(() -> phone.find("viewPager") != null && page(phone) == 1, 10000));

    phone.open("awani://notification/abc"); // an article id that is no number
    phone.open("awani://podcast");
    // The non-numeric notification link is followed by the podcast link, and the podcast page
    // being shown proves routing still works after it.
    assertEquals(2, page(phone));
    // A web link on the site's host selects a tab just like the app scheme does.
    phone.open("https://www.news-portal.example/setting");
    assertEquals(4, page(phone));
    phone.open("awani://search");
    assertTrue(phone.screen().contains("SearchContainerFragment"));
  }

  private static DeeplinkModel link(String uri) {
    Uri u = Uri.parse(uri);
    Map<String, String> query = new HashMap<>();
    for (String key : u.getQueryParameterNames()) {
      query.put(key, u.getQueryParameter(key));
    }
    return new DeeplinkModel(u.getHost(), u.getPathSegments(), query, true);
  }

  @Test
  public void deeplinkModelRoutesAndWwwHosts() {
    assertTrue(link("awani://home").isHome() && link("awani://berita-politik").isHome());
    assertFalse(link("awani://berita-politik/123-tajuk").isHome());
    assertTrue(link("awani://video").isCategoryVideo() && link("awani://video/category/sukan").isCategoryVideo());
    assertTrue(link("awani://video/latest").isLatestVideo() && link("awani://video-terkini").isLatestVideo());
    assertTrue(link("awani://video/live").isFullScreenTv() && link("awani://live-tv").isFullScreenTv());
    assertTrue(link("awani://video/live/schedule").isTvSchedule() && link("awani://jadual").isTvSchedule());
    assertTrue(link("awani://video/trending").isTrendingVideo() && link("awani://video/feature").isFeaturedVideo());
    assertTrue(link("awani://video/x7abc").isSpecificVideo() && !link("awani://video/latest").isSpecificVideo());
    assertTrue(link("awani://rancangan-x/r1/e1").isSpecificVideoShow());
    assertTrue(link("awani://podcast").isSpecificPodcast() && link("awani://podcast/list").isListPodcast());
    assertTrue(link("awani://podcastplayer/latest").isLatestPodcastPlayer() && link("awani://podcastplayer/p1").isPlaylistPodcastPlayer());
    assertTrue(link("awani://notification/1001").isOpenSpecificNotificationFeed() && !link("awani://notification").isOpenSpecificNotificationFeed());
    assertTrue(link("awani://setting/notificationSetting").isNotificationSetting() && link("awani://setting/autoplay").isVideoAutoPlaybackSetting());
    assertTrue(link("awani://setting/bookmark").isBookmarkSetting() && link("awani://setting/feedback").isFeedbackSetting() && link("awani://setting/faq").isFAQSetting());
    assertTrue(link("awani://setting/aboutus/privacypolicy").isPrivacyPolicyAboutUsSetting() && link("awani://pages/about").isAboutUsSetting());
    assertTrue(link("awani://pages/terms").isTnCAboutUsSetting() && link("awani://setting/aboutus/websitedisclaimer").isWebsiteDisclaimerAboutUsSetting());
    assertTrue(link("awani://topic/belanjawan").isTrendingTopic() && link("awani://authenticated?code=c1").isULMAuthentication());
    assertEquals("banjir", link("awani://search?q=banjir").getQueryParameter("q"));
    assertTrue(link("awani://home").isHomeContainer() && !link("awani://search").isHomeContainer());
    for (String host : DeeplinkModel.Companion.getWWW_DEEPLINK_HOSTS()) {
      DeeplinkModel www = link("https://" + host + "/video/live/schedule");
      assertTrue(host, www.isTvSchedule() && www.getFirstPath().equals("video") && www.getThirdPath().equals("schedule"));
    }
    // For a host outside the www list, getFirstPath answers the host itself.
    assertEquals("other.example", link("https://other.example/video").getFirstPath());
    assertTrue(DeeplinkModel.Companion.getEMPTY_DEEPLINKMODEL().isEmpty() && !new DeeplinkModel("app.example", List.of(), Map.of(), true).isEmpty());
  }

  private static void install(ShadowPackageManager pm, String pkg, String action, String scheme) throws Exception {
    ComponentName app = new ComponentName(pkg, pkg + ".Main");
    // Only an activity and its filter are added here, enough for intents to resolve to pkg.Main.
    pm.addActivityIfNotPresent(app);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    pm.addIntentFilterForActivity(app, filter);
  }

  private static Intent sent(AppDriver phone) throws Exception {
    phone.settle(100);
    // The newest intent is removed, so each check sees only what its own call sent.
    return phone.outsideIntents.remove(phone.outsideIntents.size() - 1);
  }

  @Test
  public void navigatorIntents() throws Exception {
    AppDriver phone = home(new AppDriver());
    RootActivity root = (RootActivity) phone.current();
    UiNavigator navigator = root.navigationManager;
    // Intents sent while the app starts up are dropped so sent only sees the navigator's.
    phone.outsideIntents.clear();

    navigator.showAlert("Berita", "http://localhost:8765/web/article/1001");
    Intent share = sent(phone);
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    // showAlert sends a chooser whose inner intent carries the title and URL joined by one space.
    assertEquals("Berita http://localhost:8765/web/article/1001",
        share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

    // nothing handles a link or an e-mail yet: nothing is opened, the e-mail says so
    navigator.showConfirm("https://example.org/p", "");
    navigator.shareContent(List.of("aduan@newsportal.example"), "Maklum balas", "Isi");
    phone.settle(100);
    // With no handler installed, showConfirm sends nothing and shareContent shows the error toast
    // in place of a mail.
    assertTrue(phone.outsideIntents.isEmpty());
    assertEquals(root.getString(my.com.fendavel.awani.R.string.feedback_email_error), ShadowToast.getTextOfLatestToast());

    ShadowPackageManager pm = shadowOf(root.getPackageManager());
    install(pm, "browser.example", Intent.ACTION_VIEW, "https");
    install(pm, "com.whatsapp", Intent.ACTION_VIEW, "whatsapp");
    install(pm, "jp.naver.line.android", Intent.ACTION_VIEW, "line");
    install(pm, "mail.example", Intent.ACTION_SENDTO, "mailto");
    navigator.showConfirm("https://example.org/p", "");
    Intent view = sent(phone);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://example.org/p", view.getDataString());
    // The https link goes out with no package, so the system chooses the handler.
    assertNull(view.getPackage());
    navigator.showConfirm("whatsapp://", "");
    // For the two messaging schemes the intent is addressed to the package that handles the
    // scheme.
    assertEquals("com.whatsapp", sent(phone).getPackage());
    navigator.showConfirm("line://", "");
    assertEquals("jp.naver.line.android", sent(phone).getPackage());
    navigator.showConfirm("mailto:aduan@newsportal.example", "");
    assertEquals(Intent.ACTION_SENDTO, sent(phone).getAction());
    navigator.shareContent(List.of("aduan@newsportal.example"), "Maklum balas", "Isi");
    Intent mail = sent(phone);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    // Decoded, the mail URI holds the address, subject and body as given.
    assertEquals("mailto:aduan@newsportal.example?subject=Maklum balas&body=Isi", Uri.decode(mail.getDataString()));

    navigator.dismissDialog();
    Intent details = sent(phone);
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
    // dismissDialog opens this app's details page in system settings.
    assertEquals("package:my.com.fendavel.awani", details.getDataString());
    navigator.navigateBack();
    Intent notifications = sent(phone);
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
    assertEquals("my.com.fendavel.awani", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    navigator.hideProgress();
    // hideProgress sends an intent addressed to this store package.
    assertEquals("com.android.vending", sent(phone).getPackage());
  }
}
