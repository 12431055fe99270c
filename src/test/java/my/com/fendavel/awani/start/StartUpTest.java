/*
 * Runs the app's start-up against the local test back end and checks what start-up leaves behind.
 * Most tests launch the app with AppDriver and let it settle until a view or a dialog title
 * appears. They then read state straight from the app's component through app(). The Backend rule
 * supplies the server, and some tests change its config, logins or tokens first. restart shows
 * what stored preferences carry into a second launch. A few tests call view-model, HTTP-client or
 * repository code directly, with no screen.
 */
package my.com.fendavel.awani.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.config.ProdConfig;
import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification;
import my.com.fendavel.awani.di.ServiceModule;
import my.com.fendavel.awani.environment.DefaultEnvironmentService;
import my.com.fendavel.awani.presentation.screens.loading.DefaultLoadingViewModel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.StubBackend;

/** The start-up flow against the stand-in back end, and the rules it rests on. */
@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpTest {
  /**
   * A fresh back end for each test; tests use its server field to put config entries, expire
   * logins or revoke tokens before the app asks for them.
   */
  @Rule public final Backend backend = new Backend();

  /**
   * Casts the running application to reach its component, so tests read the same repositories the
   * screens use.
   */
  private static AwaniComponent app() {
    return ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent();
  }

  private static String title(AppDriver phone) {
    // String.valueOf turns the CharSequence title into a String so it can be compared with
    // assertEquals; a dialog with a null title would give the text "null", not null.
    return phone.dialog() == null ? null : String.valueOf(shadowOf((AlertDialog) phone.dialog()).getTitle());
  }

  /** Finishes the running app and starts it again from the launcher (preferences survive). */
  private static void restart(AppDriver phone) throws Exception {
    // The 500 ms settle lets the finished activity go before launch starts a new one.
    phone.current().finish();
    phone.settle(500);
    phone.launch();
  }

  @Test
  public void loadingFetchesSessionAndConfigThenShowsCmsLanding() throws Exception {
    // Parses the bundled cms.json into plain maps so single entries can be changed and the whole
    // theme sent back as the server's awaniTheme config.
    JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    @SuppressWarnings("unchecked")
    Map<String, Object> theme = (Map<String, Object>) ((Map<?, ?>) json.fromJson(new String(
        getClass().getClassLoader().getResourceAsStream("stub-data/cms.json").readAllBytes()))).get("awaniTheme");
    @SuppressWarnings("unchecked")
    Map<String, Object> landing = (Map<String, Object>) theme.get("landing");
    // A title the second start can only show if the first start stored this theme.
    landing.put("title", "Judul dari CMS");
    landing.put("delay", 5000);
    ((Map<?, ?>) theme.get("colors")).remove("placeholderColors"); // placeholderColors is optional
    // Put before launch, so the very first config request already returns this theme.
    backend.server.putConfig("awaniTheme", json.toJson(theme));

    AppDriver phone = new AppDriver().launch();
    // The agree button appears only once loading has finished, so from here the session token and
    // the config fetched at start-up can be read.
    assertTrue(phone.settleUntil(() -> phone.find("btnPrivacyPolicyAgree") != null, 20000));
    assertFalse(app().getAuthRepository().getToken().blockingFirst().isEmpty());
    assertEquals("1.0.0", app().getConfigRepository().getForceUpdate().getForceUpdateVersion());

    // the theme stored by the first start shows while the second one loads
    restart(phone);
    // The screen dump is the failure message, showing what was up instead of the loading screen.
    assertTrue(phone.screen(), phone.screen().contains("LoadingFragment"));
    assertEquals("Judul dari CMS", ((TextView) phone.find("tvLoadingTitle")).getText().toString());
    // the image loader waits for the view's first frame: the phone's clock runs on (AppDriver.settle keeps it still)
    assertTrue(phone.settleUntil(() -> {
      // Each poll moves the main looper's clock 50 ms, which the driver's settle alone does not
      // do.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return ((ImageView) phone.find("ivRootBackground")).getDrawable() instanceof BitmapDrawable;
    }, 3000));
  }

  @Test
  public void forceUpdateAsksForTheStore() throws Exception {
    // The back end asks for 1.2.0, newer than the app's 1.0.0, so start-up stops at a dialog
    // instead of the privacy policy.
    backend.server.putConfig("forceUpdate",
        "{\"versions\":{\"android\":\"1.2.0\"},\"title\":\"Kemas kini diperlukan\",\"message\":\"Sila kemas kini.\"}");
    AppDriver phone = new AppDriver().launch();
    assertTrue(phone.settleUntil(() -> title(phone) != null, 20000));
    assertEquals("Kemas kini diperlukan", title(phone));
    // No agree button: the update dialog holds start-up before the privacy screen.
    assertNull(phone.find("btnPrivacyPolicyAgree"));
    phone.tap("OK");
    // OK sends an intent outside the app; the last one recorded must target the Play Store
    // package.
    assertEquals("com.android.vending", phone.outsideIntents.get(phone.outsideIntents.size() - 1).getPackage());
  }

  @Test
  public void versionComparisonForForceUpdate() throws Exception {
    // The view model is built directly from the app's own repositories, and its private
    // isNewerVersion is reached by reflection.
    DefaultLoadingViewModel loading = new DefaultLoadingViewModel(app().getResourceProvider(),
        app().getConfigRepository(), app().getAuthRepository(), app().getSubscriptionHelper());
    Method newer = DefaultLoadingViewModel.class.getDeclaredMethod("isNewerVersion");
    newer.setAccessible(true);
    // the app is 1.0.0
    String[][] cases = {{"1.0.0", "false"}, {"1.0.1", "true"}, {"1.10.0", "true"}, {"2.0.0", "true"},
        {"0.9.9", "false"}, {"0.10.0", "false"}, {"1.0", "false"}};
    // For each case the version is put on the server, and the config is fetched and awaited so the
    // repository holds it before the check. The cases demand that each part compare as a number:
    // 1.10.0 is newer than 1.0.0, 0.10.0 is not, and 1.0 does not count as newer.
    for (String[] c : cases) {
      backend.server.putConfig("forceUpdate", "{\"versions\":{\"android\":\"" + c[0] + "\"}}");
      app().getConfigRepository().getConfig().blockingFirst();
      // The message names the version that failed.
      assertEquals(c[0], Boolean.parseBoolean(c[1]), newer.invoke(loading));
    }
  }

  @Test
  public void connectionErrorDialogRetriesOnceTheServerIsUp() throws Exception {
    // Shut down before launch, so the first requests fail and the connection error dialog shows.
    backend.server.shutdown();
    AppDriver phone = new AppDriver().launch();
    assertTrue(phone.settleUntil(() -> title(phone) != null, 20000));
    assertEquals("Tiada Sambungan", title(phone));

    // This server is not the rule's, so the finally shuts it down even when an assertion fails.
    StubBackend again = new StubBackend();
    again.start();
    try {
      phone.tap("Cuba Lagi");
      assertTrue(phone.settleUntil(() -> phone.find("btnPrivacyPolicyAgree") != null, 10000));
      // Retrying against the running server dismisses the dialog and start-up goes on.
      assertNull(title(phone));
    } finally {
      again.shutdown();
    }
  }

  @Test
  public void expiredLoginShowsLoginExpiredDialog() throws Exception {
    AppDriver phone = new AppDriver().launch();
    assertTrue(phone.settleUntil(() -> phone.find("btnPrivacyPolicyAgree") != null, 20000));
    // sign in on the stand-in's web login, then start the app's session with the code it hands back
    try (Response login = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
        .url("http://localhost:" + StubBackend.PORT + "/ulm/authorize?username=siti").build()).execute()) {
      // Redirects are off so the Location header stays readable; everything up to code= is
      // dropped, so ...?code=abc leaves abc.
      String code = login.header("Location").replaceAll(".*code=", "");
      // Trades the code for a session and waits for it, so the stored login exists before it
      // expires.
      app().getAuthRepository().beginSession(true, code).blockingFirst();
    }
    // After expiry the stored login is refused on the next start: the dialog shows and the stored
    // token becomes empty.
    backend.server.expireLogins();

    restart(phone);
    assertTrue(phone.settleUntil(() -> title(phone) != null, 10000));
    assertEquals("Sesi Tamat", title(phone));
    assertEquals("", app().getAuthRepository().getToken().blockingFirst());
  }

  @Test
  public void privacyPolicyLinksOpenDocumentationAndAgreeIsRemembered() throws Exception {
    AppDriver phone = new AppDriver().launch();
    assertTrue(phone.settleUntil(() -> phone.find("tvPrivacyPolicySubTitle") != null, 20000));
    TextView policy = (TextView) phone.find("tvPrivacyPolicySubTitle");
    Spanned text = (Spanned) policy.getText();
    // The span covering the first character of the phrase is clicked directly.
    int at = text.toString().indexOf("Dasar Privasi");
    text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(policy);
    phone.settle(1000);
    // The documentation page loads the privacy policy from the back end's web path.
    assertEquals("http://localhost:8765/web/doc/privacyPolicy",
        shadowOf((WebView) phone.find("wvDocumentationPage")).getLastLoadedUrl());
    phone.tap("ivDocumentationToolbarClose");
    assertNull(phone.find("wvDocumentationPage"));

    // Agreeing stores that the first launch is over, so the restart below goes straight home
    // without the privacy screen.
    phone.tap("Setuju");
    assertTrue(phone.settleUntil(() -> phone.screen().contains("HomeContainerFragment"), 10000));
    assertFalse(app().getConfigRepository().isFirstLaunch());

    restart(phone);
    assertTrue(phone.settleUntil(() -> phone.screen().contains("HomeContainerFragment"), 10000));
    assertFalse(phone.screen().contains("PrivacyPolicyFragment"));
  }

  @Test
  public void aProductionBuildSendsNoHttpTrafficToTheCrashReporter() throws Exception {
    // A proxy LoggerService that records the first argument of each log call and returns null for
    // every method.
    List<String> logged = new ArrayList<>();
    LoggerService crashReporter = (LoggerService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LoggerService.class},
        (proxy, method, args) -> {
          if (method.getName().equals("log")) logged.add((String) args[0]);
          return null;
        });
    Context context = RuntimeEnvironment.getApplication();
    // Builds the HTTP client the production environment gets, with the recording logger as its
    // crash reporter.
    ServiceModule module = new ServiceModule(context);
    OkHttpClient client = module.provideHttpClient(new DefaultEnvironmentService(new ProdConfig(context)), crashReporter,
        module.provideSharedPreferencesStorage(module.provideSharedPreferences(context)));
    try (Response image = client.newCall(new Request.Builder()
        .url("http://localhost:" + StubBackend.PORT + "/img/landing.png").build()).execute()) {
      assertTrue(image.isSuccessful());
    }
    // No log calls at all were made for the image request.
    assertEquals(new ArrayList<String>(), logged);
  }

  @Test
  public void sessionIsRefreshedOn401AndInboxIsPaged() throws Exception {
    // Starts a session with an empty code. revokeTokens then makes the next request fail with 401,
    // so the inbox call has to get a new token before it answers.
    app().getAuthRepository().beginSession(true, "").blockingFirst();
    String token = app().getAuthRepository().getToken().blockingFirst();
    backend.server.revokeTokens();
    List<InboxNotification> first = app().getNotificationRepository().getInboxNotifications(1, 2, "awani").blockingFirst();
    assertNotEquals(token, app().getAuthRepository().getToken().blockingFirst());

    // Pages are numbered from 1. With two per page, page 1 must equal the first two entries of a
    // ten-entry page, page 2 the rest, and page 3 must be empty.
    List<InboxNotification> second = app().getNotificationRepository().getInboxNotifications(2, 2, "awani").blockingFirst();
    List<InboxNotification> all = app().getNotificationRepository().getInboxNotifications(1, 10, "awani").blockingFirst();
    assertEquals(2, first.size());
    assertEquals(all.subList(0, 2).toString(), first.toString());
    assertEquals(all.subList(2, all.size()).toString(), second.toString());
    assertTrue(app().getNotificationRepository().getInboxNotifications(3, 2, "awani").blockingFirst().isEmpty());
  }
}
