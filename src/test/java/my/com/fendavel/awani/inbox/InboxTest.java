/*
 * Drives the Notification tab's inbox and the push-message service under Robolectric, with the
 * Backend rule giving each test its own server and request log. Inbox tests launch the app, tap
 * the consent button and open the tab. They then read rows(), which turns the list's attached
 * children into a "|"-joined string, marking new items with "*" and ad banners as "Ad". Push tests
 * hand a built RemoteMessage straight to the service's onMessageReceived and read back what the
 * shadow NotificationManager recorded.
 */
package my.com.fendavel.awani.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.firebase.messaging.RemoteMessage;
import java.time.Duration;
import java.util.List;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import my.com.fendavel.awani.presentation.services.firebasemessaging.DefaultFirebaseNotificationService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Notification tab's inbox and push messages, against the stand-in. */
@RunWith(PhoneRunner.class)
public class InboxTest {
  @Rule public final Backend backend = new Backend();

  @Test
  public void inboxListsItsPageWithLeaderboardAndMarksCachedItemsRead() throws Exception {
    // Only the leaderboard placement is enabled, so the only ad in the list is the banner under
    // the header.
    String off = "{\"enable\": false, \"adUnitId\": \"\", \"interval\": 5, \"duration\": 300, \"type\": 0}";
    backend.server.putConfig("advertisement", "{\"leaderboard\": {\"enable\": true, \"adUnitId\": \"/1/banner\", \"interval\": 5,"
        + " \"duration\": 300, \"type\": 0}, \"interstitial\": " + off + ", \"mrec\": " + off + ", \"preRoll\": " + off
        + ", \"preRollLiveTv\": " + off + "}");
    AppDriver phone = new AppDriver().launch();
    phone.settle(2000);
    assertTrue(phone.tap("Setuju"));
    phone.settle(2000);
    NotificationRepository repository = ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent().getNotificationRepository();
    // Fetches the same first page of 20 through the repository; saving its second item caches it
    // as read, so that row is expected without "*".
    List<InboxNotification> page = repository.getInboxNotifications(1, 20, "awani").blockingFirst();
    repository.saveNotification(page.get(1)); // opened before: cached as read
    phone.tap("actionHomeContainerNotification");
    phone.settle(2000);
    // Proves the tab made its own request for that page rather than reusing the test's fetch.
    assertTrue(backend.server.requests.contains("/v1/inbox?page=1&size=20&partner=awani"));
    // the leaderboard placeholder under the header, then the partner's items newest first, the cached one not new
    assertEquals("Ad|Parlimen lulus belanjawan 2027*|Harimau Malaya ke separuh akhir|Jadual siaran baharu*", rows(phone));
  }

  @Test
  public void tappingAnItemOpensItsLinkInTheInAppBrowser() throws Exception {
    AppDriver phone = inbox();
    // An item without a link must leave the notification screen in place, with no browser opened.
    phone.tap("inboxList > Harimau Malaya ke separuh akhir"); // no link: stays
    phone.settle(1000);
    assertTrue(phone.screen().contains("fragment: NotificationFragment") && !phone.screen().contains("WebViewFragment"));
    phone.tap("inboxList > Parlimen lulus belanjawan 2027");
    phone.settle(2000);
    assertTrue(phone.screen(), phone.screen().contains("fragment: WebViewFragment"));
    // the article's page (links are opened over https)
    assertEquals("https://localhost:8765/web/article/1001", shadowOf((WebView) phone.find("wvWebViewPage")).getLastLoadedUrl());
    // Opening an item marks it read, so only the opened row loses its "*"; nothing was cached
    // beforehand in this test.
    assertEquals("Parlimen lulus belanjawan 2027|Harimau Malaya ke separuh akhir*|Jadual siaran baharu*", rows(phone));
  }

  @Test
  public void clearAllStoresTheLatestIdAndTheBadgeGoes() throws Exception {
    AppDriver phone = new AppDriver().launch();
    phone.settle(2000);
    assertTrue(phone.tap("Setuju"));
    phone.settle(3000);
    // The badge shows at start because the newest inbox id differs from the stored one, of which
    // there is none.
    assertNotNull(phone.find("vNotificationBadge")); // n1 is newer than the (no) id stored
    phone.tap("actionHomeContainerNotification");
    phone.settle(2000);
    // Counts first-page loads before the pull so the next check can require exactly one more.
    long loads = backend.server.requests.stream().filter(r -> r.startsWith("/v1/inbox?page=1&")).count();
    phone.pull("inboxList"); // clear all: the list is loaded afresh
    assertEquals(loads + 1, backend.server.requests.stream().filter(r -> r.startsWith("/v1/inbox?page=1&")).count());
    assertEquals("Parlimen lulus belanjawan 2027*|Harimau Malaya ke separuh akhir*|Jadual siaran baharu*", rows(phone));
    // After clearing, getDeviceToken yields the newest item's id "n1", the value the badge
    // compares against, and the badge view is gone.
    assertEquals("n1", ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent()
        .getNotificationRepository().getDeviceToken().blockingFirst());
    assertNull(phone.find("vNotificationBadge"));
  }

  @Test
  public void pushMessagePostsANotificationThatOpensTheDeepLink() throws Exception {
    AppDriver phone = inbox();
    push("title", "Harimau Malaya menang", "body", "Tonton sorotan", "deeplink", "awani://article/1003",
        "image_url", "http://localhost:8765/img/1003.png");
    // Polls up to 40 times, advancing the main looper 250 ms each time, until the notification is
    // posted after its image is fetched.
    for (int i = 0; i < 40 && manager().getAllNotifications().isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the image downloads meanwhile
      Thread.sleep(50);
    }
    Notification posted = last();
    assertEquals("SYOK_Notification", posted.getChannelId());
    assertEquals("Harimau Malaya menang", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Tonton sorotan", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The notification's PendingIntent targets RootActivity; sending it must route the deep link
    // to the article screen.
    Intent open = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(RootActivity.class.getName(), open.getComponent().getClassName());
    posted.contentIntent.send();
    phone.settle(3000);
    assertTrue(phone.screen(), phone.screen().contains("fragment: ArticleFragment"));
  }

  /** A silent message (Content-available: 1) posts nothing; a message without a deep link opens awani://. */
  @Test
  public void silentMessagesPostNothingAndMissingDeepLinkMeansTheAppHome() throws Exception {
    // No image URL in these messages, so the manager is read right after each call without
    // waiting.
    push("title", "Senyap", "body", "x", "Content-available", "1");
    assertEquals(0, manager().getAllNotifications().size());
    push("title", "Tanpa pautan", "body", "Buka aplikasi");
    // With no deep link in the data, the content intent falls back to the bare app scheme.
    assertEquals("awani://", shadowOf(last().contentIntent).getSavedIntent().getDataString());
  }

  private static void push(String... data) {
    RemoteMessage.Builder message = new RemoteMessage.Builder("awani@fcm.googleapis.com");
    // Data arrives as alternating keys and values; an odd count makes data[i + 1] throw.
    for (int i = 0; i < data.length; i += 2) {
      message.addData(data[i], data[i + 1]);
    }
    // A fresh service is built and created per message, and its handler is called directly instead
    // of through real message delivery.
    Robolectric.buildService(DefaultFirebaseNotificationService.class).create().get().onMessageReceived(message.build());
  }

  private static org.robolectric.shadows.ShadowNotificationManager manager() {
    return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
  }

  private static Notification last() {
    List<Notification> all = manager().getAllNotifications();
    // The newest posted notification; throws if nothing was posted.
    return all.get(all.size() - 1);
  }

  private static AppDriver inbox() throws Exception {
    AppDriver phone = new AppDriver().launch();
    phone.settle(2000);
    assertTrue(phone.tap("Setuju"));
    phone.settle(2000);
    phone.tap("actionHomeContainerNotification");
    phone.settle(2000);
    return phone;
  }

  /** The inbox rows: "Ad" for the banner, titles with "*" when marked new, joined by "|". */
  private static String rows(AppDriver phone) {
    StringBuilder b = new StringBuilder();
    ViewGroup list = (ViewGroup) phone.find("inboxList");
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView title = row.findViewById(R.id.tvReminderTitle);
      // A row with a title gives the title, plus "*" when its new badge is visible. A row without
      // a title, without the header image and with children is the ad banner. Anything else is
      // skipped.
      String text = title != null ? title.getText() + (row.findViewById(R.id.vReminderNewBadge).getVisibility() == View.VISIBLE ? "*" : "")
          : row.findViewById(R.id.ivHeaderNotificationImage) == null && ((ViewGroup) row).getChildCount() > 0 ? "Ad" : null;
      if (text != null) {
        b.append(b.length() == 0 ? "" : "|").append(text);
      }
    }
    return b.toString();
  }
}
