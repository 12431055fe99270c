/*
 * Adapts a Dailymotion PlayerWebView to the AstroPlayer interface. Playback calls are forwarded to
 * the web view, and the web view's events, errors and link clicks are turned into calls on the
 * listeners held by basePlayer. Nothing happens until changePlayer supplies a PlayerView whose
 * player view is a PlayerWebView; before that, every call on the nullable webView is skipped and
 * playerView throws. changePlayer then calls detach, which installs an error listener, a
 * WebViewClient and an event listener on the adopted view. The first ApiReadyEvent sets started,
 * which setMuted checks, and every listener setter is delegated to basePlayer.
 */
package my.com.fendavel.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.DrawableRes

import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlaybackReadyEvent
import com.dailymotion.android.player.sdk.events.AdEndEvent
import com.dailymotion.android.player.sdk.events.PlayingEvent
import com.dailymotion.android.player.sdk.events.ProgressEvent
import com.dailymotion.android.player.sdk.events.AdPauseEvent
import com.dailymotion.android.player.sdk.events.QualitiesAvailableEvent
import com.dailymotion.android.player.sdk.events.AdPlayEvent
import com.dailymotion.android.player.sdk.events.QualityChangeEvent
import com.dailymotion.android.player.sdk.events.AdStartEvent
import com.dailymotion.android.player.sdk.events.SeekedEvent
import com.dailymotion.android.player.sdk.events.AdTimeUpdateEvent
import com.dailymotion.android.player.sdk.events.SeekingEvent
import com.dailymotion.android.player.sdk.events.ApiReadyEvent
import com.dailymotion.android.player.sdk.events.StartEvent
import com.dailymotion.android.player.sdk.events.TimeUpdateEvent
import com.dailymotion.android.player.sdk.events.DurationChangeEvent
import com.dailymotion.android.player.sdk.events.EndEvent
import com.dailymotion.android.player.sdk.events.VideoEndEvent
import com.dailymotion.android.player.sdk.events.VideoStartEvent
import com.dailymotion.android.player.sdk.events.FullScreenChangeEvent
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.LoadedMetaDataEvent
import com.dailymotion.android.player.sdk.events.PauseEvent

import my.com.fendavel.player.model.Metadata2
import my.com.fendavel.player.view.PlayerView

/**
 * basePlayer owns the listener fields, and this class reads them only when an event arrives, so a
 * listener set before or after changePlayer is still reached.
 */
class AstroDailyMotionPlayer(val basePlayer: AstroPlayerImpl = AstroPlayerImpl()) : AstroPlayer {
    /**
     * The PlayerView currently hosting webView; changePlayer removes webView from it before it
     * adopts another container.
     */
    private var container: PlayerView? = null
    private var webView: PlayerWebView? = null
    /**
     * Copied from the adopted web view and used only to start external activities for intercepted
     * links.
     */
    private var context: Context? = null
    /**
     * Set to true by the first ApiReadyEvent and never cleared here; setMuted does nothing until then.
     */
    private var started: Boolean = false
    /**
     * Replaced by the list carried on each QualitiesAvailableEvent, or by the single entry "240" when that list
     * is null.
     */
    private var qualities: List<String> = listOf()
    /**
     * Starts at -1 so the first TimeUpdateEvent is reported unless the position is itself -1;
     * afterwards it holds the last position sent to the time listeners.
     */
    private var lastPosition: Long = -1L

    private fun log(message: String) {
        Log.d("DailyMotion", message)
    }

    /**
     * Passes null for mute and controls, which playVideo turns into "true" for both player
     * parameters.
     */
    override fun playUrl(videoStreamUrl: String) = playVideo(videoStreamUrl, null, null, 0L, null, null)

    /**
     * Buffered time scaled by 1000 to match getDuration and seekTo, e.g. 42.7 becomes 42700; 0
     * when there is no web view.
     */
    val bufferedPosition: Long
        get() = ((webView?.getBufferedTime() ?: 0.0) * 1000).toLong()
    /**
     * How far buffering runs ahead of the playhead, e.g. a buffered position of 42700 and a
     * position of 40000 give 2700; it goes negative if the position passes the buffered mark.
     */
    val bufferSize: Long
        get() {
            return bufferedPosition - getPosition()
        }

    /**
     * Throws NullPointerException if read before changePlayer has assigned a web view.
     */
    val playerView: View
        get() = webView!!

    /**
     * Installs the error listener, the link-handling WebViewClient and the event listener on the
     * current web view; changePlayer calls it each time it adopts a new PlayerWebView, so the
     * hooks are bound to that view.
     */
    override fun detach() {
        webView?.setWebViewErrorListener(object : PlayerWebView.WebViewErrorListener {
            // Shared by all five callbacks below; a callback whose error carries no text reports
            // the last recorded message.
            private var errorMessage: String = ""

            override fun onErrorReceived(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                log("WebView [" + (webView?.hashCode() ?: 0) + "] received an error with code: " + errorCode + ", description: " + description + " from URL: " + failingUrl)
                if (description != null) {
                    errorMessage = description
                }
                // Each callback notifies every registered error listener with a new Throwable
                // built from the current message.
                basePlayer.errorListeners.forEach {
                    it.onError(Throwable(errorMessage))
                }
            }

            override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                log("WebView [" + (view?.hashCode() ?: 0) + "] received an SSL error with primaryCode: " + sslError?.primaryError)
                if (sslError != null) {
                    // The SSL callback records the numeric primary error code as its message.
                    errorMessage = sslError.primaryError.toString()
                }
                basePlayer.errorListeners.forEach {
                    it.onError(Throwable(errorMessage))
                }
            }

            override fun onShouldOverrideUrlLoadingFailed(exception: Exception) {
                exception.printStackTrace()
                log("onShouldOverrideUrlLoadingFailed " + exception)
                exception.printStackTrace()
                errorMessage = exception.toString()
                basePlayer.errorListeners.forEach {
                    it.onError(Throwable(errorMessage))
                }
            }

            override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
                log("WebView [" + (webView?.hashCode() ?: 0) + "] received an HTTP error with statusCode: " + webResourceResponse?.statusCode)
                webResourceResponse?.let {
                    // HTTP errors use the response's reason phrase rather than its status code as
                    // the message.
                    errorMessage = it.reasonPhrase
                }

                basePlayer.errorListeners.forEach {
                    it.onError(Throwable(errorMessage))
                }
            }

            override fun onErrorReceived(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                log("WebView [" + (webView?.hashCode() ?: 0) + "] received an error with code: ${webResourceError?.errorCode}, description: ${webResourceError?.description}from URL: ${webResourceRequest?.url?.toString()}")
                webResourceError?.let {
                    errorMessage = it.description.toString()
                }
                basePlayer.errorListeners.forEach {
                    it.onError(Throwable(errorMessage))
                }
            }

        })
        webView?.setWebViewClient(object : WebViewClient() {
            // Every URL the page tries to open is first passed to the surface listener's
            // onSubtitle.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                basePlayer.surfaceListener?.onSubtitle(url)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // The new-task flag lets startActivity run from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.let {
                    // The intent is started only when some activity can handle it, which avoids
                    // ActivityNotFoundException; otherwise the link is dropped.
                    if (intent.resolveActivity(it.packageManager) != null) {
                        it.startActivity(intent)
                    }
                }
                // Returning true keeps the WebView from navigating itself, so the player page
                // stays loaded.
                return true
            }
        })

        // Maps player events to basePlayer listener calls; events not named here only get logged.
        webView?.setEventListener { event ->
            when (event) {
                is ApiReadyEvent -> {
                    log(event.name)
                    started = true
                }
                is StartEvent -> log(event.name)
                is LoadedMetaDataEvent -> log(event.name)
                is ProgressEvent -> {
                    val currentPosition = getPosition()
                    val bufferSize = bufferSize
                    val bufferedPosition = bufferedPosition
                    // Percentage of the remaining duration already buffered, e.g. duration 60000,
                    // position 20000 and bufferSize 10000 give 100*10000/40000 = 25; the zero
                    // check avoids division by zero when the position equals the duration.
                    val percentageBuffered = if (getDuration() - currentPosition == 0L) 0 else (100 * bufferSize / (getDuration() - currentPosition)).toInt()
                    log(event.name + " (bufferSize: $bufferSize, bufferedPosition: $bufferedPosition, bufferedPercentage: $percentageBuffered)")
                    basePlayer.bufferUpdateListener?.onBandwidth(percentageBuffered, bufferedPosition, bufferSize)
                }
                is DurationChangeEvent -> {
                    log(event.name + " (duration: ${getDuration()})")
                }
                is TimeUpdateEvent -> {
                    // skip time updates that report an unchanged position
                    if (getPosition() == lastPosition)
                        return@setEventListener
                    log(event.name + " (position: ${getPosition()}, duration: ${getDuration()})")
                    // timeListeners is null-checked like the single listeners, and each entry gets
                    // the position and duration in the same call.
                    basePlayer.timeListeners?.forEach { it.onProgress(getPosition(), getDuration()) }
                    // Stored after notifying, so a later update at the same position is skipped by
                    // the check above.
                    lastPosition = getPosition()
                }
                is AdTimeUpdateEvent -> log(event.name)
                is SeekingEvent, is SeekedEvent -> {
                    log(event.name + " (currentTime: ${getPosition()})")
                    // The seeked listener runs on both SeekingEvent and SeekedEvent.
                    basePlayer.seekedListener?.run()
                }
                is VideoStartEvent -> log(event.name)
                is AdStartEvent, is AdPlayEvent, is PlayingEvent -> {
                    // Prints whether the web view reports the video as not paused, or null without
                    // a web view.
                    log(event.name + " (played: " + webView?.let { !it.getVideoPaused() } + ')')
                    // AdStartEvent also tells the ad listener through onWarning(null); AdPlayEvent
                    // and PlayingEvent do not.
                    if (event is AdStartEvent) {
                        basePlayer.adListener?.onWarning(null)
                    }
                    // The same "PLAYING" label goes to both the play listener and the buffer
                    // listener.
                    basePlayer.playListener?.onLabel("PLAYING")
                    basePlayer.bufferListener?.onUrl("PLAYING")
                }
                is EndEvent -> {
                    log(event.name + " (ended: " + (webView?.isEnded ?: null) + ')')
                    basePlayer.completeListener?.onComplete()
                }
                is PlayEvent -> {
                    log(event.name)
                }
                is AdPauseEvent, is AdEndEvent, is VideoEndEvent, is PauseEvent -> {
                    log(event.name + " (paused: " + (webView?.getVideoPaused() ?: null) + ')')
                    // Only AdEndEvent calls the ad listener's onPause; all four events in this
                    // branch report "PAUSED" to the play and buffer listeners.
                    if (event is AdEndEvent) {
                        basePlayer.adListener?.onPause()
                    }
                    basePlayer.playListener?.onLabel("PAUSED")
                    basePlayer.bufferListener?.onUrl("PAUSED")
                }
                is QualitiesAvailableEvent -> {
                    log(event.name + " (" + event.qualities?.joinToString(",") + ')')
                    qualities = event.qualities ?: listOf("240")
                }
                is QualityChangeEvent -> {
                    log(event.name + " (quality: " + webView?.getQuality() + ')')
                }
                is VolumeChangeEvent -> {
                    log(event.name + " (volume: " + (webView?.getVolume() ?: null) + ')')
                }
                is FullScreenToggleRequestedEvent -> {
                    log(event.name)
                    // Always passes true, whatever the current fullscreen state.
                    basePlayer.fullscreenListener?.onToggle(true)
                }
                is FullScreenChangeEvent -> {
                    log(event.name)
                }
                is PlaybackReadyEvent -> {
                    log(event.name)
                    // PlaybackReadyEvent is reported to the first-frame listener through onRetry.
                    basePlayer.firstFrameListener?.onRetry()
                }
                else -> {
                    log(event.name)
                }
            }
        }
    }

    override fun playVideo(videoStreamUrl: String, duration: List<Metadata2>?, audioUrl: String?, autoStart: Long?, mute: Boolean?, controls: Boolean?) {
        // controls and mute become "false" only when passed as false; true and null both give
        // "true", so playUrl starts muted with controls shown.
        val playerParams = mapOf(
                "sharing-enable" to "false",
                "like-enable" to "false",
                "collections-enable" to "false",
                "fullscreen-action" to "trigger_event",
                "ui-logo" to "false",
                "controls" to if (controls == false) "false" else "true",
                "mute" to if (mute == false) "false" else "true",
                "disable-queue" to "true"
        )

        // The web view is initialized with the stream URL and these parameters before the video is
        // loaded and played, so they apply to that load.
        webView?.initialize(videoStreamUrl, playerParams, emptyMap())

        // The last path segment of the URL is used as the video id, e.g. a URL ending in
        // "/video/abc123" loads "abc123"; a URL with no path gives a null id.
        val id = Uri.parse(videoStreamUrl).lastPathSegment
        val videoParams = mapOf("video" to id)

        webView?.load(videoParams)
        webView?.play()
    }

    /**
     * Converts the web view's duration to milliseconds, e.g. 12.5 becomes 12500; 0 without a web
     * view.
     */
    override fun getDuration(): Long = ((webView?.getDuration() ?: 0.0) * 1000).toLong()

    /**
     * Returned as the web view reports it, with no scaling; 0 without a web view.
     */
    override fun getPosition(): Long = webView?.getPosition() ?: 0

    override fun setVolume(percentage: Int) {
        var newPosition = (webView?.getPosition() ?: 0L) + percentage
        if (newPosition > getDuration()) {
            newPosition = getDuration()
        }
        seekTo(newPosition)
    }

    /**
     * A missing web view counts as paused, so this returns false.
     */
    override fun isPlaying(): Boolean = !(webView?.getVideoPaused() ?: true)

    override fun setMuted(mute: Boolean) {
        // Mute requests that arrive before the first ApiReadyEvent are dropped, not queued.
        if (!started) return
        if (mute) webView?.mute() else webView?.unmute()
    }

    override fun onDestroy() {
        // Releases the web view but keeps the reference, so later calls still reach the released
        // view.
        webView?.release()
    }

    override fun onPause() {
        // The WebView lifecycle call comes first, then playback is paused.
        webView?.onPause()
        this.pause()
    }

    override fun onResume() {
        webView?.onResume()
        // play runs after every resume, whether or not the video was playing before onPause.
        this.play()
    }

    override fun onStop() {
        // Stopping only pauses, so the loaded video and position are kept.
        this.stop()
    }

    override fun setFullScreenButtonState(state: AstroPlayer.FullScreenButtonState, @DrawableRes fullScreenIcon: Int?, @DrawableRes minimizeIcon: Int?) {
        // Portrait hides the player's fullscreen button and landscape shows it; the icon arguments
        // are not used.
        when (state) {
            AstroPlayer.FullScreenButtonState.IN_PORTRAIT -> {
                webView?.setFullscreenButton(false)
            }
            AstroPlayer.FullScreenButtonState.IN_LANDSCAPE -> {
                webView?.setFullscreenButton(true)
            }
            else -> {
                // don't do anything
            }
        }
    }

    override fun pause() {
        webView?.pause()
    }

    override fun play() {
        webView?.play()
    }

    override fun release() {
        webView?.release()
    }

    override fun seekTo(millis: Long) {
        // Milliseconds are converted to seconds for the web view, e.g. 90500 becomes 90.5.
        webView?.seek(millis.toDouble() / 1000)
    }

    override fun stop() {
        webView?.pause()
    }

    override fun playVideoWithAd(videoStreamUrl: String, adTagUrl: String?) {
        playVideo(videoStreamUrl, null, adTagUrl, 0L, null, null)
    }

    override fun setPlaybackRate(percentage: Int) {
        val newPosition = (webView?.getPosition() ?: 0L) - percentage
        seekTo(if (newPosition >= 0) newPosition else 0L)
    }

    override fun changePlayer(newPlayer: PlayerView?, isSwitch: Boolean) {
        // A new container with a player view is always required before any web view is adopted or
        // moved.
        if (newPlayer?.getPlayerView() != null) {
            if (isSwitch) {
                // On a switch the old web view is taken out of the old container, and the new
                // container's view becomes the player; the cast throws ClassCastException if that
                // view is not a PlayerWebView.
                container?.removeView(webView)
                container = newPlayer
                webView = container?.getPlayerView() as PlayerWebView
                context = webView?.context
                detach()
            } else {
                // Without a switch, a PlayerWebView is adopted only when no web view is held yet;
                // this is the first-time setup path.
                if (webView == null && newPlayer.getPlayerView() is PlayerWebView) {
                    container = newPlayer
                    webView = newPlayer.getPlayerView() as PlayerWebView
                    context = webView?.context
                    detach()
                } else {
                    // Otherwise the existing web view stays, it is removed from the old container,
                    // and the new container attaches this player itself.
                    container?.removeView(webView)
                    newPlayer.attachPlayer(this)
                    container = newPlayer
                }
            }
        } else if (isSwitch) {

            // A switch to a container with no player view drops the reference without releasing
            // the web view; a non-switch call with no player view changes nothing.
            webView = null
        }
    }

    override fun isMuted(): Boolean {
        return false
    }

    override fun isPrepared(): Boolean {
        return false
    }

    override fun isPlayingAd(): Boolean {
        // Ad state comes from basePlayer; no event handler in this class updates it.
        return basePlayer.isPlayingAd()
    }

    override fun setOnMetaDataChangedListener(listener: MetadataListener) {
        basePlayer.setOnMetaDataChangedListener(listener)
    }

    override fun setOnAudioTracksListener(listener: ModelListListener) {
        basePlayer.setOnAudioTracksListener(listener)
    }

    override fun setOnBufferListener(listener: UrlListener) {
        basePlayer.setOnBufferListener(listener)
    }

    override fun setOnVideoSizeChangedListener(listener: SizeListener) {
        basePlayer.setOnVideoSizeChangedListener(listener)
    }

    override fun setOnFullscreenListener(listener: BooleanListener) {
        basePlayer.setOnFullscreenListener(listener)
    }

    override fun setOnTrackChangedListener(listener: IntCallback) {
        basePlayer.setOnTrackChangedListener(listener)
    }

    override fun setOnAudioTrackChangedListener(listener: IndexListener) {
        basePlayer.setOnAudioTrackChangedListener(listener)
    }

    override fun setAudioStreams(streams: List<String>, index: Int) {
        basePlayer.setAudioStreams(streams, index)
    }

    override fun setOnFirstFrameListener(listener: RetryListener) {
        basePlayer.setOnFirstFrameListener(listener)
    }

    override fun setOnAdListener(listener: PlayerEventListener) {
        basePlayer.setOnAdListener(listener)
    }

    override fun setOnCompleteListener(listener: CompletionListener) {
        basePlayer.setOnCompleteListener(listener)
    }

    override fun setOnVisualQualityListener(listener: QualityListener) {
        basePlayer.setOnVisualQualityListener(listener)
    }

    override fun next() {

    }

    override fun setOnSeekedListener(listener: PlayerCommand) {
        basePlayer.setOnSeekedListener(listener)
    }

    override fun previous() {

    }

    override fun setOnCaptionsListListener(listener: ListListener) {
        basePlayer.setOnCaptionsListListener(listener)
    }

    override fun setOnIdleListener(listener: StringListener) {
        basePlayer.setOnIdleListener(listener)
    }

    override fun onPlaybackStateChanged2(playWhenReady: Boolean, playbackState: Int) {
        // Playback state changes are handled entirely by basePlayer.
        basePlayer.onPlaybackStateChanged2(playWhenReady, playbackState)
    }

    override fun seekToDefaultPosition() {

    }

    override fun setOnPlayListener(listener: LabelListener) {
        basePlayer.setOnPlayListener(listener)
    }

    override fun setOnTimeListener(listener: ProgressListener) {
        basePlayer.setOnTimeListener(listener)
    }

    override fun setOnSurfaceDestroyedListener(listener: Tag) {
        basePlayer.setOnSurfaceDestroyedListener(listener)
    }

    override fun setOnErrorListener(listener: ErrorListener) {
        basePlayer.setOnErrorListener(listener)
    }

    companion object
}
