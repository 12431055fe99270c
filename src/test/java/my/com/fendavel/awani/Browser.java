package my.com.fendavel.awani;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web engine for a shown WebView (Robolectric's loads nothing): fetches the page the
 * app loaded, with the user agent the app set, submits its form as GET and follows the answers,
 * asking the app's WebViewClient about every navigation and redirect as a WebView does.
 */
public final class Browser {
  private Browser() {}

  /** Fills the form field of the page shown in the top WebView with value, then submits it. */
  public static void submit(AppDriver phone, String field, String value) throws Exception {
    WebView view = webView(phone.current().getWindow().getDecorView());
    String page = shadowOf(view).getLastLoadedUrl();
    String html = new String(read(connect(page, view)), StandardCharsets.UTF_8);
    Matcher action = Pattern.compile("<form action=\"([^\"]*)\"").matcher(html);
    if (!action.find()) {
      throw new IllegalStateException("no form on " + page);
    }
    String target = new URL(new URL(page), action.group(1)) + "?" + field + "="
        + URLEncoder.encode(value, "UTF-8");
    navigate(view, target, false);
    phone.settle(1500);
  }

  /** Taps a link to url in the page shown in the top WebView. */
  public static void link(AppDriver phone, String url) throws Exception {
    WebView view = webView(phone.current().getWindow().getDecorView());
    String page = shadowOf(view).getLastLoadedUrl();
    loads(view, page); // the page the app loaded has loaded by now
    navigate(view, url, false);
    phone.settle(1500);
    String asked = shadowOf(view).getLastLoadedUrl();
    if (!asked.equals(page)) { // the app had the WebView load another URL: the engine starts it
      loads(view, asked);
      phone.settle(1500);
    }
  }

  private static void loads(WebView view, String url) {
    shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    shadowOf(view).getWebViewClient().onPageFinished(view, url);
  }

  /** The WebView shown last in the view tree, or null. */
  public static WebView webView(View v) {
    if (v.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (v instanceof WebView) {
      return (WebView) v;
    }
    WebView found = null;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      WebView w = webView(((ViewGroup) v).getChildAt(i));
      found = w != null ? w : found;
    }
    return found;
  }

  private static void navigate(WebView view, String url, boolean redirect) throws IOException {
    WebViewClient client = shadowOf(view).getWebViewClient();
    while (!client.shouldOverrideUrlLoading(view, request(url, redirect))) {
      if (!url.startsWith("http")) {
        return; // a scheme the web engine can't load: it shows its error page
      }
      client.onPageStarted(view, url, null);
      HttpURLConnection answer = connect(url, view);
      if (answer.getResponseCode() / 100 != 3) {
        read(answer);
        client.onPageFinished(view, url);
        return;
      }
      url = new URL(new URL(url), answer.getHeaderField("Location")).toString();
      redirect = true;
    }
  }

  private static HttpURLConnection connect(String url, WebView view) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setInstanceFollowRedirects(false);
    c.setRequestProperty("User-Agent", view.getSettings().getUserAgentString());
    return c;
  }

  private static byte[] read(HttpURLConnection c) throws IOException {
    try (InputStream in = c.getInputStream()) {
      return in.readAllBytes();
    }
  }

  private static WebResourceRequest request(String url, boolean redirect) {
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return redirect; }
      @Override public boolean hasGesture() { return !redirect; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }
}
