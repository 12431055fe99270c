// Stand-in for the Dailymotion player SDK's PlayerWebView (com.dailymotion.dailymotion-sdk-android
// is not served by any registry). It takes the calls AstroDailyMotionPlayer makes and keeps the
// player state (video, position, pause, volume, quality) itself, sending the SDK's events from
// them; its page is a local blank one, so nothing is fetched from Dailymotion. Playing advances
// the position once a second on the main looper until the video's end.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dailymotion.android.player.sdk.events.ApiReadyEvent;
import com.dailymotion.android.player.sdk.events.DurationChangeEvent;
import com.dailymotion.android.player.sdk.events.EndEvent;
import com.dailymotion.android.player.sdk.events.FullScreenChangeEvent;
import com.dailymotion.android.player.sdk.events.LoadedMetaDataEvent;
import com.dailymotion.android.player.sdk.events.PauseEvent;
import com.dailymotion.android.player.sdk.events.PlayEvent;
import com.dailymotion.android.player.sdk.events.PlaybackReadyEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.dailymotion.android.player.sdk.events.PlayingEvent;
import com.dailymotion.android.player.sdk.events.ProgressEvent;
import com.dailymotion.android.player.sdk.events.QualitiesAvailableEvent;
import com.dailymotion.android.player.sdk.events.SeekedEvent;
import com.dailymotion.android.player.sdk.events.SeekingEvent;
import com.dailymotion.android.player.sdk.events.StartEvent;
import com.dailymotion.android.player.sdk.events.TimeUpdateEvent;
import com.dailymotion.android.player.sdk.events.VideoEndEvent;
import com.dailymotion.android.player.sdk.events.VideoStartEvent;
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PlayerWebView extends WebView {

  /** Receives the web view's load errors. */
  public interface WebViewErrorListener {
    void onErrorReceived(WebView webView, int errorCode, String description, String failingUrl);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    void onShouldOverrideUrlLoadingFailed(Exception e);

    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse);

    void onErrorReceived(WebView webView, WebResourceRequest request, WebResourceError error);
  }

  /** Receives every player event. */
  public interface EventListener {
    void onEvent(PlayerEvent event);
  }

  /** Length given to every video, in seconds: the stand-in has no media to measure. */
  static final double VIDEO_DURATION = 60.0;
  /** How far ahead of the position the player reports as buffered, in seconds. */
  static final double BUFFER_AHEAD = 10.0;
  static final List<String> QUALITIES = Arrays.asList("240", "380", "480", "720");

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tick = this::onTick;

  private EventListener eventListener;
  private WebViewErrorListener webViewErrorListener;
  private String baseUrl;
  private String videoId;
  private boolean apiReady;
  private boolean started;
  private boolean ended;
  private boolean videoPaused = true;
  private boolean fullscreenButton;
  private double positionSeconds;
  private double duration;
  private float volume = 1f;
  private String quality;

  public PlayerWebView(Context context) {
    super(context);
  }

  public PlayerWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setEventListener(EventListener listener) {
    eventListener = listener;
  }

  public void setWebViewErrorListener(WebViewErrorListener listener) {
    webViewErrorListener = listener;
  }

  /** Shows the (local) player page; the "mute" query parameter sets the starting volume. */
  public void initialize(String baseUrl, Map<String, String> queryParameters, Map<String, String> httpHeaders) {
    this.baseUrl = baseUrl;
    if (queryParameters != null && "true".equals(queryParameters.get("mute"))) {
      volume = 0f;
    }
    loadDataWithBaseURL(null, "<html><body style=\"margin:0;background:#000\"></body></html>",
        "text/html", "utf-8", null);
    apiReady = true;
    send(new ApiReadyEvent());
  }

  /** Loads the video named by the "video" parameter; without one the load error is reported. */
  public void load(Map<String, ?> params) {
    Object video = params == null ? null : params.get("video");
    stopTicking();
    if (!apiReady || video == null || video.toString().isEmpty()) {
      if (webViewErrorListener != null) {
        webViewErrorListener.onErrorReceived(this, WebViewClient.ERROR_BAD_URL, "No video to load", baseUrl);
      }
      return;
    }
    videoId = video.toString();
    positionSeconds = 0.0;
    duration = VIDEO_DURATION;
    started = false;
    ended = false;
    videoPaused = true;
    quality = QUALITIES.get(0);
    send(new LoadedMetaDataEvent());
    send(new DurationChangeEvent(String.valueOf(duration)));
    send(new QualitiesAvailableEvent(null, QUALITIES));
    send(new PlaybackReadyEvent());
  }

  public void play() {
    if (videoId == null || !videoPaused) {
      return;
    }
    if (ended) {
      ended = false;
      positionSeconds = 0.0;
    }
    videoPaused = false;
    send(new PlayEvent());
    if (!started) {
      started = true;
      send(new StartEvent());
      send(new VideoStartEvent());
    }
    send(new PlayingEvent());
    handler.postDelayed(tick, 1000L);
  }

  public void pause() {
    if (videoId == null || videoPaused) {
      return;
    }
    videoPaused = true;
    stopTicking();
    send(new PauseEvent());
  }

  /** @param time The position to go to, in seconds. */
  public void seek(double time) {
    if (videoId == null) {
      return;
    }
    send(new SeekingEvent(String.valueOf(time)));
    positionSeconds = Math.max(0.0, Math.min(time, duration));
    ended = false;
    send(new SeekedEvent(String.valueOf(positionSeconds)));
    send(new TimeUpdateEvent(String.valueOf(positionSeconds)));
  }

  public void mute() {
    volume = 0f;
    send(new VolumeChangeEvent(String.valueOf(volume)));
  }

  public void unmute() {
    volume = 1f;
    send(new VolumeChangeEvent(String.valueOf(volume)));
  }

  public void setFullscreenButton(boolean fullscreen) {
    if (fullscreenButton != fullscreen) {
      fullscreenButton = fullscreen;
      send(new FullScreenChangeEvent(String.valueOf(fullscreen)));
    }
  }

  /** Stops playback and forgets the video; the page is left blank. */
  public void release() {
    stopTicking();
    videoPaused = true;
    videoId = null;
    loadUrl("about:blank");
  }

  public boolean isEnded() {
    return ended;
  }

  public boolean getVideoPaused() {
    return videoPaused;
  }

  /** @return The position in milliseconds. */
  public long getPosition() {
    return (long) (positionSeconds * 1000);
  }

  /** @return The duration in seconds, 0 before a video is loaded. */
  public double getDuration() {
    return duration;
  }

  /** @return The buffered time in seconds. */
  public double getBufferedTime() {
    return Math.min(duration, positionSeconds + BUFFER_AHEAD);
  }

  public String getQuality() {
    return quality;
  }

  public float getVolume() {
    return volume;
  }

  private void onTick() {
    if (videoPaused || videoId == null) {
      return;
    }
    positionSeconds = Math.min(duration, positionSeconds + 1.0);
    send(new TimeUpdateEvent(String.valueOf(positionSeconds)));
    send(new ProgressEvent(String.valueOf(getBufferedTime())));
    if (positionSeconds >= duration) {
      videoPaused = true;
      ended = true;
      send(new VideoEndEvent());
      send(new EndEvent());
      return;
    }
    handler.postDelayed(tick, 1000L);
  }

  private void stopTicking() {
    handler.removeCallbacks(tick);
  }

  private void send(PlayerEvent event) {
    if (eventListener != null) {
      eventListener.onEvent(event);
    }
  }
}
