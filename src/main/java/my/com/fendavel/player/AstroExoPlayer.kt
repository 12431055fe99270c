/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the AstroPlayer interface and forwards its events to
 * the listeners held by basePlayer. initializePlayer must run first: it builds the track selector,
 * the Handler used by media-source listeners and the player, then registers the player, analytics
 * and metadata listeners. playVideo or setAudioStreams then build DASH, HLS or progressive
 * sources, optionally wrapped in an IMA ads source, prepare them and start playback.
 * onTracksChanged, getAudioTracks and updatePlaybackState publish the track lists once per content
 * start. A self-reposting Runnable on mainHandler reports progress and buffering each second, and
 * flags such as contentStarted, adStarted, adCompleteNotified and needsPrepare carry state between
 * these callbacks.
 */
package my.com.fendavel.player

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.annotation.DrawableRes
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoSize
import com.google.gson.Gson
import my.com.fendavel.player.exception.UnsupportedDrmException
import my.com.fendavel.player.marker.Marker
import my.com.fendavel.player.util.MediaUrlChecker
import my.com.fendavel.player.model.Caption
import my.com.fendavel.player.model.Metadata2
import my.com.fendavel.player.model.NowPlaying
import my.com.fendavel.player.model.Placeholder
import my.com.fendavel.player.model.Rendition
import my.com.fendavel.player.model.VisualQuality
import java.io.IOException
import java.net.URLDecoder
import java.text.NumberFormat
import java.util.Locale

class AstroExoPlayer constructor(
    val context: Context,
    val basePlayer: AstroPlayerImpl = AstroPlayerImpl()
) : AstroPlayer {

    companion object {

        private const val TAG = "ExoVideoPlayer"

        /**
         * Shared US-locale formatter for log timestamps; the init block below sets it to exactly
         * two fraction digits with no grouping.
         */
        private var TIME_FORMAT: NumberFormat? = NumberFormat.getInstance(Locale.US)

        /**
         * Runs once when the companion is first used, before any getTimeString call reads the
         * formatter.
         */
        init {
            TIME_FORMAT!!.minimumFractionDigits = 2
            TIME_FORMAT!!.maximumFractionDigits = 2
            TIME_FORMAT!!.isGroupingUsed = false
        }

        /**
         * Labels a group's adaptive support for the track log; groups with fewer than two tracks
         * print N/A whatever the flag, and values other than the three listed print ?.
         */
        private fun getAdaptiveSupportString(trackCount: Int, adaptiveSupport: Int): String {
            if (trackCount < 2) {
                return "N/A"
            }
            return when (adaptiveSupport) {
                16 -> "YES"
                8 -> "YES_NOT_SEAMLESS"
                0 -> "NO"
                else -> "?"
            }
        }

        /**
         * Maps a discontinuity reason to a log label; only the three listed codes get names and
         * every other reason prints ?.
         */
        private fun getDiscontinuityReasonString(reason: Int): String {
            return when (reason) {
                0 -> "AUTO_TRANSITION"
                1 -> "SEEK"
                5 -> "INTERNAL"
                else -> "?"
            }
        }

        private fun getFormatSupportString(formatSupport: Int): String {
            return when (formatSupport) {
                0 -> "NO"
                1 -> "NO_UNSUPPORTED_TYPE"
                2 -> "NO_UNSUPPORTED_DRM"
                3 -> "NO_EXCEEDS_CAPABILITIES"
                4 -> "YES"
                else -> "?"
            }
        }

        private fun getRepeatModeString(repeatMode: Int): String {
            return when (repeatMode) {
                0 -> "OFF"
                1 -> "ONE"
                2 -> "ALL"
                else -> "?"
            }
        }

        /**
         * Maps a playback state to the one-letter code used in the state log line, with ? for
         * anything unlisted.
         */
        private fun getStateString(state: Int): String {
            return when (state) {
                1 -> "I"
                2 -> "B"
                3 -> "R"
                4 -> "E"
                else -> "?"
            }
        }

        /**
         * Renders milliseconds as seconds with two decimals, so 1234 becomes 1.23; C.TIME_UNSET
         * yields ? instead of a number.
         */
        private fun getTimeString(timeMs: Long): String {
            return if (timeMs == C.TIME_UNSET) "?" else TIME_FORMAT!!.format(timeMs / 1000f.toDouble())
        }

        /**
         * Marks a track [X] only when the selection exists, targets this very group by identity
         * and contains the track index.
         */
        private fun getTrackStatusString(selection: TrackSelection?, group: TrackGroup, trackIndex: Int): String {
            return getTrackStatusString(
                selection != null && selection.trackGroup === group && selection.indexOf(trackIndex) != C.INDEX_UNSET
            )
        }

        private fun getTrackStatusString(enabled: Boolean): String {
            return if (enabled) "[X]" else "[ ]"
        }

        /** The ad overlay of the ExoPlayer view the player shows in (for AdOverlayViewProvider). */
        @JvmStatic
        fun getOverlayView(player: AstroExoPlayer): ViewGroup = player.playerView!!.overlayFrameLayout!!
    }

    /**
     * Last value passed to setMuted and returned by isMuted; the temporary muting in
     * setAudioStreams does not change it.
     */
    private var muted = false
    /**
     * True from the first updatePlaybackState that sees an ad until one that sees content, so the
     * ad start callback fires once per ad.
     */
    private var adStarted = false
    /**
     * Guards the ad completion callback, which both updatePlaybackState and the progress tick can
     * send; cleared when a new ad starts.
     */
    private var adCompleteNotified = false
    /**
     * False until updatePlaybackState has published the track lists for the current content;
     * cleared by playVideo, setAudioStreams and seeks into another window so the lists are
     * published again.
     */
    private var contentStarted = false
    /**
     * Set on the first READY state; updatePlaybackState does nothing before it.
     */
    private var initialized = false

    // set while audio streams play muted until content has started
    private var restoreVolumeOnStart = false

    // skips the track changed notification right after audio streams are loaded
    private var audioStreamMode = false

    private var dialog: AlertDialog? = null
    private var playing = false
    /**
     * Marks that the player must be prepared again with mediaSource before play() can resume; set
     * by stop() and by source errors.
     */
    private var needsPrepare = false
    /**
     * isPlayingAd() as seen by the previous updatePlaybackState, used to detect the step from ad
     * to content.
     */
    private var wasPlayingAd = false

    private var adsLoader: ImaAdsLoader? = null
    /**
     * Created by initializePlayer on the calling thread; media-source event listeners are attached
     * with it, so sources cannot be built before initializePlayer has run.
     */
    private var handler: Handler? = null
    private var trackSelector: DefaultTrackSelector? = null

    private var bandwidthMeter: DefaultBandwidthMeter? = null

    private var progressRunnable: Runnable? = null

    private var playerView: PlayerView? = null
    private var exoPlayer: SimpleExoPlayer? = null

    private var mediaSource: MediaSource? = null
    private var astroPlayerView: my.com.fendavel.player.view.PlayerView? = null

    private var savedAudioAttributes: AudioAttributes? = null
    private var audioAttributes: AudioAttributes? = null

    private var selectedAudioTrack = 0
    private var selectedTrack: Metadata2? = null
    private var currentVideoQuality: Rendition? = null

    /**
     * Reference point for formatElapsedTime, taken when the instance is built.
     */
    private val startTime = SystemClock.elapsedRealtime()

    /**
     * Passed to every player initializePlayer builds, including the replacement made by detach().
     */
    private var loadControl: DefaultLoadControl? = DefaultLoadControl()

    /**
     * Built on first use, only once an ad tag wraps a source; the ads source uses it to load the
     * ad media.
     */
    private val adsMediaSourceFactory: MediaSourceFactory by lazy {
        DefaultMediaSourceFactory(context)
    }

    private var videoQualities: List<Metadata2> = ArrayList()

    private var captionTracks: List<*> = ArrayList<Any>()
    /**
     * Filled by getAudioTracks and read by selectAudioTrack and the audio format callback, so
     * indices there refer to the list from the latest getAudioTracks call.
     */
    private var audioTracks: List<Caption>? = ArrayList()

    /**
     * Video renditions rebuilt by every onTracksChanged and handed to the video tracks listener
     * when content starts.
     */
    private val videoTracks: MutableList<Rendition> = ArrayList()

    private var autoQuality = true

    /**
     * A previous() call within this many milliseconds of the window start moves to the prior
     * window instead of restarting.
     */
    private val previousThresholdMs: Long = 3000L

    /**
     * Window index last seen by a seek discontinuity; a seek that lands in a different window
     * counts as a track change.
     */
    private var currentWindowIndex = C.INDEX_UNSET

    /**
     * URL of the last metadata payload parsed, so a repeated URL is not decoded again.
     */
    private var lastMetadataUrl: String = ""

    /**
     * Handler on the thread that built the instance; progress ticks and bandwidth events run on
     * it.
     */
    private val mainHandler = Handler()

    /**
     * Forwards each bandwidth estimate in bits per second, narrowed to Int, to the bandwidth
     * listener.
     */
    private val bandwidthEventListener = BandwidthMeter.EventListener { elapsedMs, bytesTransferred, bitrateEstimate ->
        basePlayer.bandwidthListener?.onStateChanged(bitrateEstimate.toInt())
    }

    /**
     * Turns ExoPlayer state, error, seek and track events into calls on the listeners in
     * basePlayer and keeps the playing, contentStarted and needsPrepare flags current.
     */
    private val playerListener: Player.EventListener = object : Player.EventListener {

        override fun onLoadingChanged(isLoading: Boolean) {
            Log.d(TAG, "loading [$isLoading]")
            if (basePlayer.loadingChangedListener != null) {
                basePlayer.loadingChangedListener?.onFlag(isLoading)
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            val params = String.format(
                "[speed=%.2f, pitch=%.2f]",
                playbackParameters.speed,
                playbackParameters.pitch
            )

            Log.d(TAG, "playbackParameters $params")
        }

        // Logs the failure, marks the source for re-preparation when it is a source error, then
        // passes it to every error listener.
        override fun onPlayerError(error: ExoPlaybackException) {
            Log.e(TAG, "playerFailed [" + formatElapsedTime() + ", " + error.rendererIndex + "]", error)

            try {
                if (error.rendererException != null) {
                    error.rendererException.printStackTrace()
                }
            } catch (err: IllegalStateException) { /* no output */
            }

            // The ExoPlaybackException accessors throw IllegalStateException when the error is of
            // another type, so needsPrepare is only reached for source errors.
            try {
                if (error.sourceException != null) {
                    error.sourceException.printStackTrace()
                }

                needsPrepare = true
            } catch (err: IllegalStateException) { /* no output */
            }

            try {
                if (error.unexpectedException != null) {
                    error.unexpectedException.printStackTrace()
                }
            } catch (err: IllegalStateException) { /* no output */
            }

            // Listeners receive the cause when the error has no message, otherwise the error
            // itself.
            for (errorListener in basePlayer.errorListeners) {
                errorListener.onError(if (TextUtils.isEmpty(error.message)) error.cause else error)
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d(TAG, "state [" + formatElapsedTime() + ", " + playWhenReady + ", " + getStateString(
                playbackState
            ) + "]")

            // Only READY sets initialized and calls updatePlaybackState, so content and ad starts
            // are detected once the player can render.
            when (playbackState) {
                Player.STATE_IDLE -> {
                    this@AstroExoPlayer.playing = false
                    basePlayer.idleListener?.onText("IDLE")
                }

                Player.STATE_BUFFERING -> {
                    this@AstroExoPlayer.playing = false
                    basePlayer.bufferListener?.onUrl("BUFFERING")
                }

                Player.STATE_READY -> {
                    // The playing flag and the PLAYING or PAUSED report change here only while a
                    // buffer listener is set, and progress ticks start only in the PLAYING case.
                    if (basePlayer.bufferListener != null) {
                        if (playWhenReady) {
                            basePlayer.bufferListener?.onUrl("PLAYING")
                            scheduleProgressUpdate()
                            this@AstroExoPlayer.playing = true
                        } else {
                            basePlayer.bufferListener?.onUrl("PAUSED")
                            this@AstroExoPlayer.playing = false
                        }
                    }
                    initialized = true

                    updatePlaybackState()
                }
                Player.STATE_ENDED -> {
                    basePlayer.completeListener?.onComplete()
                }
            }

            // The screen stays on in buffering and ready states and may turn off once the player
            // is idle or has ended.
            if ( playerView != null ) {
                playerView!!.keepScreenOn = playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED
            }
        }

        override fun onPositionDiscontinuity(@Player.DiscontinuityReason reason: Int) {
            Log.d(TAG, "positionDiscontinuity [" + getDiscontinuityReasonString(reason) + "]")

            // Moving on to the next item by itself counts as completion of the one before.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                basePlayer.completeListener?.onComplete()
            }

            // A seek that lands in another window starts new content: contentStarted is cleared so
            // the next READY republishes the track lists, and the track change listener gets the
            // new index unless audio stream mode is on.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                if (currentWindowIndex != exoPlayer!!.currentWindowIndex) {
                    contentStarted = false
                    if (basePlayer.trackChangedListener != null && !audioStreamMode) {
                        basePlayer.trackChangedListener?.onPercent(exoPlayer!!.currentWindowIndex)
                    }

                    currentWindowIndex = exoPlayer!!.currentWindowIndex
                }

                // The first seek discontinuity after setAudioStreams ends audio stream mode, so
                // only that one window change goes unreported.
                audioStreamMode = false
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            Log.d(TAG, "repeatMode [" + getRepeatModeString(repeatMode) + "]")
        }

        override fun onSeekProcessed() {
            Log.d(TAG, "seekProcessed")

            basePlayer.seekedListener?.run()
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            Log.d(TAG, "shuffleModeEnabled [" + shuffleModeEnabled + "]" )
        }

        // Rebuilds videoTracks from every mapped renderer and logs all groups with [X] beside
        // selected tracks; each track whose sample MIME type starts with video becomes a Rendition
        // carrying its renderer, group and track indices.
        override fun onTracksChanged(
            ignored: TrackGroupArray, trackSelections: TrackSelectionArray
        ) {

            // Without mapped track info nothing is rebuilt, so videoTracks keeps its previous
            // entries.
            val trackInfo = trackSelector!!.currentMappedTrackInfo
            if (trackInfo == null) {
                Log.d(TAG, "tracksChanged: Tracks []")
                return
            }
            val logMessage = StringBuilder()
            logMessage.append("tracksChanged: Tracks [\n")

            videoTracks.clear()
            // Log tracks associated to renderers.
            for (rendererIndex in 0 until trackInfo.rendererCount) {
                val trackGroups = trackInfo.getTrackGroups(rendererIndex)
                val trackSelection = trackSelections[rendererIndex]
                if (trackGroups.length > 0) {
                    logMessage.append("  Renderer:$rendererIndex [\n")
                    for (groupIndex in 0 until trackGroups.length) {
                        val trackGroup = trackGroups[groupIndex]
                        val adaptiveSupportLabel = getAdaptiveSupportString(
                            trackGroup.length,
                            trackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false)
                        )
                        logMessage.append("    Group:$groupIndex, adaptive_supported=$adaptiveSupportLabel [\n")
                        for (trackIndex in 0 until trackGroup.length) {
                            val status = getTrackStatusString(trackSelection, trackGroup, trackIndex)
                            val formatSupport = getFormatSupportString(
                                trackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                            )
                            val trackFormat = trackGroup.getFormat(trackIndex)

                            logMessage.append("      " + status + " Track:" + trackIndex + ", " + Format.toLogString(
                                trackFormat
                            ) + ", supported=" + formatSupport + "\n")

                            if (trackFormat.sampleMimeType!!.startsWith("video")) {
                                val rendition = Rendition(
                                    trackFormat.width, trackFormat.height,
                                    trackFormat.bitrate, trackFormat.id, trackIndex, groupIndex, rendererIndex
                                )

                                videoTracks.add(rendition)
                            }

                        }
                        logMessage.append("    ]\n")
                    }
                    // Logs the metadata of the first selected format in this renderer that carries
                    // any, then stops.
                    if (trackSelection != null) {
                        for (selectionIndex in 0 until trackSelection.length()) {
                            val metadata = trackSelection.getFormat(selectionIndex).metadata
                            if (metadata != null) {
                                Log.d(TAG, "    Metadata [")
                                logMetadataEntries(metadata, "      ")
                                Log.d(TAG, "    ]")
                                break
                            }
                        }
                    }
                    logMessage.append("  ]\n")
                }
            }

            // Runs after videoTracks is rebuilt so that a content start detected here publishes
            // the fresh list.
            updatePlaybackState()

            // Log tracks not associated with a renderer.
            val unassociatedTrackGroups = trackInfo.unmappedTrackGroups
            if (unassociatedTrackGroups.length > 0) {
                logMessage.append("  Renderer:None [\n")
                for (groupIndex in 0 until unassociatedTrackGroups.length) {
                    logMessage.append("    Group:$groupIndex [\n")
                    val trackGroup = unassociatedTrackGroups[groupIndex]
                    for (trackIndex in 0 until trackGroup.length) {
                        val status = getTrackStatusString(false)
                        // Unmapped groups have no renderer to play them, so each track is logged
                        // as unselected and unsupported.
                        val formatSupport = getFormatSupportString(C.FORMAT_UNSUPPORTED_TYPE)
                        logMessage.append("      " + status + " Track:" + trackIndex + ", " + Format.toLogString(
                            trackGroup.getFormat(trackIndex)
                        ) + ", supported=" + formatSupport + "\n")
                    }
                    logMessage.append("    ]\n")
                }
                logMessage.append("  ]\n")
            }
            Log.d(TAG, logMessage.append("]\n").toString())
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
    }

    /**
     * Logs decoder and format events and turns audio and video format changes into audio track and
     * visual quality reports; both reports are skipped while an ad plays.
     */
    private val analyticsListener: AnalyticsListener = object : AnalyticsListener {

        override fun onAudioDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
            Log.d(TAG, "audioDecoderInitialized [" + formatElapsedTime() + ", " + decoderName + "]")
        }

        override fun onAudioDisabled(
            eventTime: AnalyticsListener.EventTime,
            counters: DecoderCounters
        ) {
            Log.d(TAG, "audioDisabled [" + formatElapsedTime() + "]" )
        }

        override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
            Log.d(TAG, "audioEnabled [" + formatElapsedTime() + "]" )
        }

        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?
        ) {
            Log.d(TAG, "audioFormatChanged [" + formatElapsedTime() + ", " + Format.toLogString(format) + "]")

            // Ad audio is not part of the content track list, so it neither reports nor corrects a
            // selection.
            if (isPlayingAd()) {
                return
            }

            // Reports the index of the first audio track whose label equals the new format id; no
            // call is made when none matches.
            if (audioTracks!!.isNotEmpty()) {
                if (basePlayer.audioTrackChangedListener != null) {
                    var i = 0
                    for (audioTrack in audioTracks!!) {
                        if ((format.id)!!.contentEquals(audioTrack.label)) {
                            basePlayer.audioTrackChangedListener?.onIndexSelected(i)

                            break
                        }
                        i++
                    }
                }

                // If the format in use is not the one chosen through selectAudioTrack, the
                // selection is applied again; an index outside the list gives null and skips this.
                val audioTrack = audioTracks!!.getOrNull(selectedAudioTrack)

                if (audioTrack != null && !(format.id)!!.contentEquals(audioTrack.label)) {
                    selectAudioTrack(selectedAudioTrack)

                    applyVideoQuality(selectedTrack)
                }

            }

        }

        override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
            Log.d(TAG, "audioSessionId [$audioSessionId]")
        }

        override fun onAudioUnderrun(
            eventTime: AnalyticsListener.EventTime,
            bufferSize: Int,
            bufferSizeMs: Long,
            elapsedSinceLastFeedMs: Long
        ) {
            Log.d( TAG, "audioTrackUnderrun [$bufferSize, $bufferSizeMs, $elapsedSinceLastFeedMs]", null)

            basePlayer.audioUnderrunListener?.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
        }

        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            Log.d(TAG, "droppedFrames [" + formatElapsedTime() + ", $droppedFrames]")
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            Log.d(TAG, "renderedFirstFrame [ads: " + isPlayingAd() + "]" )

            // Starts the one-second progress ticks as soon as a frame is shown, whether from
            // content or an ad.
            scheduleProgressUpdate()
        }

        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
            Log.d(TAG, "videoDecoderInitialized [" + formatElapsedTime() + ", " + decoderName + "]" )
        }

        override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
            Log.d(TAG, "videoDisabled [" + formatElapsedTime() + "]" )
        }

        override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
            Log.d(TAG, "videoEnabled [" + formatElapsedTime() + "]" )
        }

        override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?) {
            Log.d(TAG, "videoFormatChanged [" + formatElapsedTime() + ", " + Format.toLogString(format) + "]" )

            if (isPlayingAd()) {
                return
            }

            // Mode follows autoQuality; the reason is INITIAL or AUTO in auto mode depending on
            // whether currentVideoQuality is known, and API or UNKNOWN in manual mode. With
            // autoQuality set and no currentVideoQuality the report is AUTO with INITIAL and a
            // Rendition built from the new format's width, height, bitrate and id.
            if (basePlayer.visualQualityListener != null) {
                val visualQuality = VisualQuality(
                    if (autoQuality) VisualQuality.Mode.AUTO else VisualQuality.Mode.MANUAL,
                    if (autoQuality) {
                        if (currentVideoQuality == null) VisualQuality.Reason.INITIAL else VisualQuality.Reason.AUTO
                    } else {
                        if (currentVideoQuality != null) {
                            VisualQuality.Reason.API
                        } else {
                            VisualQuality.Reason.UNKNOWN
                        }
                    },
                    currentVideoQuality ?: Rendition(format.width, format.height, format.bitrate, format.id)
                )
                basePlayer.visualQualityListener?.onQualityChanged(visualQuality)
            }
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            Log.d(TAG, "videoSizeChanged [" + videoSize.width + ", " + videoSize.height + "]" )
            basePlayer.videoSizeChangedListener?.onSizeChanged(
                videoSize.width,
                videoSize.height
            )
        }

    }

    /**
     * Attached to DASH and HLS sources and to progressive sources from
     * buildProgressiveMediaSource; only downstream format changes and load errors have an effect.
     */
    private val mediaSourceListener: MediaSourceEventListener = object : MediaSourceEventListener {
        override fun onDownstreamFormatChanged(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            mediaLoadData: MediaLoadData
        ) {
            // Events without a track format are ignored.
            if (mediaLoadData.trackFormat == null) return

            // Each format listener receives the frame rate and bitrate of the new format through
            // onSpeedChanged.
            for (formatChangedListener in basePlayer.formatChangedListeners) {
                formatChangedListener.onSpeedChanged(
                    mediaLoadData.trackFormat!!.frameRate,
                    mediaLoadData.trackFormat!!.bitrate
                )
            }

        }

        override fun onLoadError(
            windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData,
            error: IOException, wasCanceled: Boolean
        ) {
            // Only logged; failures that stop playback arrive through onPlayerError.
            Log.e(TAG, "internalError [" + formatElapsedTime() + ", loadError]")
        }

        override fun onLoadCanceled(
            windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData
        ) {

        }

        override fun onLoadCompleted(
            windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData
        ) {

        }

        override fun onLoadStarted(
            windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData
        ) {

        }

        override fun onUpstreamDiscarded(
            windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId,
            mediaLoadData: MediaLoadData
        ) {

        }
    }

    /**
     * The player this instance built, or else whatever player the current view shows.
     */
    val player: Player?
        get() = exoPlayer ?: playerView?.player

    /**
     * Overrides the track choice for one renderer and returns whether it could; false means tracks
     * are not mapped yet. With adaptive set the override lists every index of group 0, for example
     * 0, 1 and 2 for a three-track group, under groupIndex; otherwise it names trackIndex alone.
     * The renderer is also re-enabled.
     */
    private fun selectTrack(rendererIndex: Int, groupIndex: Int, trackIndex: Int, adaptive: Boolean): Boolean {
        val mappedTrackInfo = trackSelector!!.currentMappedTrackInfo ?: return false
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex) ?: return false

        var override = DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
        if (adaptive) {
            val length = trackGroups[0].length
            val tracks = IntArray(length)
            for (i in 0 until length) {
                tracks[i] = i
            }
            override = DefaultTrackSelector.SelectionOverride(groupIndex, *tracks)
        }

        // Building on the current parameters keeps overrides for other renderers in place.
        val parameters = trackSelector!!.buildUponParameters()
            .setRendererDisabled(rendererIndex, false)
            .setSelectionOverride(rendererIndex, trackGroups, override)
            .build()
        trackSelector!!.setParameters(parameters)
        return true
    }

    /**
     * Wraps the content source in an IMA ads source for adTagUrl and forwards ad events and errors
     * to the ad listener; the loader is bound to exoPlayer, so the player must exist before this
     * runs.
     */
    private fun buildAdsMediaSource(mediaSource: MediaSource?, adTagUrl: String): MediaSource {
        // Each call releases the previous ads loader and builds a new one in its place.
        adsLoader?.release()
        adsLoader = ImaAdsLoader.Builder(context)
            .setAdEventListener { adEvent ->
                when (adEvent.type) {
                    AdEvent.AdEventType.STARTED -> {
                        Log.d(TAG, "Ad Load Play: ")
                        basePlayer.adListener?.onWarning("")
                    }
                    AdEvent.AdEventType.SKIPPED -> {
                        basePlayer.adListener?.onStart()
                    }
                    AdEvent.AdEventType.PAUSED -> {
                        Log.d(TAG, "Ad Load Pause: ")
                        basePlayer.adListener?.onStop()
                    }
                    AdEvent.AdEventType.COMPLETED -> {
                        Log.d(TAG, "Ad Load Completed: ")
                        basePlayer.adListener?.onPause()
                    }
                    else -> Log.d(TAG, "Ad Unhandled Status: " + adEvent.type.name)
                }
            }
            .setAdErrorListener { adErrorEvent ->
                Log.d(TAG, "Ad Load Error: ")
                basePlayer.adListener?.onMessage(TAG, "LoadError: ")
            }
            .build()
        adsLoader!!.setPlayer(exoPlayer)

        val dataSpecBuilder = DataSpec.Builder()
        // The ad tag URI is only set on the DataSpec when URLUtil accepts it as a URL; otherwise
        // the content source is returned without ads.
        if (URLUtil.isValidUrl(adTagUrl)) {
            dataSpecBuilder.setUri(Uri.parse(adTagUrl))
        } else {
            return mediaSource!!
        }
        val dataSpec = dataSpecBuilder.build()

        return AdsMediaSource(
            mediaSource!!,
            dataSpec,
            0,
            adsMediaSourceFactory,
            adsLoader!!,
            AdOverlayViewProvider(this)
        )
    }

    /**
     * Hides ExoPlayer's own controls, paints the background black and attaches the player when one
     * exists; changePlayer and initializePlayer both call it, so either may run first.
     */
    private fun setupPlayerView() {
        playerView!!.useController = false
        playerView!!.setBackgroundColor(Color.BLACK)
        if (exoPlayer != null) {
            playerView!!.player = exoPlayer
        }
    }

    /**
     * Returns a stream muted by setAudioStreams to full volume; updatePlaybackState calls it once
     * per content start.
     */
    private fun restoreVolume() {
        if (restoreVolumeOnStart) {
            exoPlayer!!.volume = 1.0f
        }
    }

    /**
     * Drives ad and content start and end callbacks from the player's ad state; it runs on READY
     * and on track changes and does nothing before the first READY. Content start publishes the
     * video, audio and caption lists, the first-frame and PLAYING callbacks and restores volume,
     * once per contentStarted cycle. For an ad followed by content, the first call sends ad
     * resume; the first call after the ad sends the content start set and then ad completion,
     * unless the tick already sent it.
     */
    private fun updatePlaybackState() {
        if (!initialized) {
            return
        }

        if (isPlayingAd()) {
            if (!adStarted) {
                basePlayer.adListener?.onResume()
                adStarted = true
                adCompleteNotified = false
            }
        } else if (!contentStarted) {
            basePlayer.videoTracksListener?.onTracksLoaded(videoTracks)
            // getAudioTracks also replaces audioTracks, so indices later passed to
            // selectAudioTrack match the list sent here.
            basePlayer.audioTracksListener?.onModelsLoaded(getAudioTracks())
            basePlayer.captionsListListener?.onListLoaded(captionTracks)
            basePlayer.firstFrameListener?.onRetry()
            basePlayer.playListener?.onLabel("PLAYING")
            contentStarted = true
            restoreVolume()
        }

        // the ad has just finished
        if (wasPlayingAd != isPlayingAd() && wasPlayingAd && !isPlayingAd() && !adCompleteNotified) {
            basePlayer.adListener?.onPause()
            adCompleteNotified = true
        }

        // Cleared after each content call so the next ad sends its start callback again.
        if (!isPlayingAd()) adStarted = false
        wasPlayingAd = isPlayingAd()
        initialized = true
    }

    /**
     * Each call cancels any pending tick, replaces progressRunnable and posts it after 1000 ms. The tick reposts whatever
     * progressRunnable holds at that moment.
     */
    private fun scheduleProgressUpdate() {
        progressRunnable?.let { mainHandler.removeCallbacks(it) }
        progressRunnable = Runnable {
            try {
                val currentPosition = exoPlayer!!.currentPosition
                val duration = exoPlayer!!.duration

                basePlayer.bufferUpdateListener?.onBandwidth(
                    exoPlayer!!.bufferedPercentage,
                    getBufferedPosition(),
                    getTotalBufferedDuration()
                )

                // An unknown or unset duration is negative; the tick returns without reposting, so
                // ticks stop until the next scheduleProgressUpdate.
                if (duration < 0L) {
                    return@Runnable
                }

                // At or past the end the tick sends ad completion once, or content completion, and
                // stops reposting.
                if (currentPosition >= duration) {
                    if (isPlayingAd()) {
                        if (!adCompleteNotified) {
                            basePlayer.adListener?.onPause()
                            adCompleteNotified = true
                        }
                    } else {
                        basePlayer.completeListener?.onComplete()
                    }
                    return@Runnable
                }

                // Ad time goes to the ad listener; content time goes to every time listener.
                if (isPlayingAd()) {
                    basePlayer.adListener?.onTiming(currentPosition, duration)
                } else {
                    for (timeListener in basePlayer.timeListeners) {
                        timeListener.onProgress(currentPosition, duration)
                    }
                }

                progressRunnable?.let { mainHandler.postDelayed(it, 1000L) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        progressRunnable?.let { mainHandler.postDelayed(it, 1000L) }
    }

    /**
     * Replaces the meter used by data sources, detaching the listener from the old one first so a
     * dropped meter no longer reports.
     */
    private fun createBandwidthMeter() {
        if (bandwidthMeter != null) {
            bandwidthMeter!!.removeEventListener(bandwidthEventListener)
        }
        bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        bandwidthMeter!!.addEventListener(mainHandler, bandwidthEventListener)
    }

    /**
     * DASH source using the same data source factory for chunks and manifest; its events go to
     * mediaSourceListener on handler.
     */
    private fun buildDashMediaSource(streamUrl: String, onlineDataSourceFactory: DataSource.Factory): MediaSource {
        val dashChunkSourceFactory = DefaultDashChunkSource.Factory(onlineDataSourceFactory)
        val dashMediaSource = DashMediaSource.Factory(dashChunkSourceFactory, onlineDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(streamUrl))
        dashMediaSource.addEventListener(handler!!, mediaSourceListener)
        return dashMediaSource
    }

    /**
     * HLS source that may prepare from the playlist without loading chunks first and uses
     * RetryLoadErrorHandlingPolicy for load errors.
     */
    private fun buildHlsMediaSource(streamUrl: String, onlineDataSourceFactory: DataSource.Factory): MediaSource {
        val hlsMediaSourceFactory = HlsMediaSource.Factory(onlineDataSourceFactory)
            .setAllowChunklessPreparation(true)
            .setLoadErrorHandlingPolicy(RetryLoadErrorHandlingPolicy())
        val hlsMediaSource = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(streamUrl))
        hlsMediaSource.addEventListener(handler!!, mediaSourceListener)
        return hlsMediaSource
    }

    /**
     * Used by setAudioStreams for URLs that are neither DASH nor HLS.
     */
    private fun buildProgressiveMediaSource(streamUrl: String, onlineDataSourceFactory: DataSource.Factory): MediaSource {
        val progressiveMediaSourceFactory = ProgressiveMediaSource.Factory(onlineDataSourceFactory)
            .setLoadErrorHandlingPolicy(RetryLoadErrorHandlingPolicy())
        val progressiveMediaSource = progressiveMediaSourceFactory.createMediaSource(MediaItem.fromUri(streamUrl))
        progressiveMediaSource.addEventListener(handler!!, mediaSourceListener)
        return progressiveMediaSource
    }

    private fun releaseBandwidthMeter() {
        if (bandwidthMeter != null) {
            bandwidthMeter!!.removeEventListener(bandwidthEventListener)
        }
        bandwidthMeter = null
    }

    private fun formatElapsedTime(): String {
        return getTimeString(SystemClock.elapsedRealtime() - startTime)
    }

    /**
     * Registers the three outputs on the current exoPlayer; initializePlayer calls it for each new
     * player.
     */
    private fun addListeners() {
        exoPlayer!!.addListener(playerListener)
        exoPlayer!!.addAnalyticsListener(analyticsListener)
        // Turns stream metadata into title and now-playing reports. ICY data wins and ends the
        // scan; otherwise ID3 text and URL frames supply the title and URL, the last of each kind
        // counting, and any PRIV frame drops the whole payload.
        exoPlayer!!.addMetadataOutput { metadata ->
            var title: String? = ""
            var url: String? = ""

            for (i in 0 until metadata.length()) {
                if (metadata[i] is IcyInfo) {
                    val icyInfo = metadata[i] as IcyInfo
                    title = icyInfo.title ?: ""
                    url = icyInfo.url ?: ""
                    break
                }

                if (metadata[i] is TextInformationFrame) {
                    title = (metadata[i] as TextInformationFrame).value
                } else if (metadata[i] is UrlLinkFrame) {
                    url = (metadata[i] as UrlLinkFrame).url
                } else if (metadata[i] is PrivFrame) {
                    return@addMetadataOutput
                }
            }

            // A title is sent on every callback, even when the URL is unchanged, unless it is null
            // or equals the literal shown.
            if (basePlayer.metaDataChangedListener != null && title != null && title != "';StreamUrl='") {
                basePlayer.metaDataChangedListener?.onTitle(title)
            }

            // Repeated URLs stop here, so each URL is parsed once until another replaces it.
            if (url == lastMetadataUrl) {
                return@addMetadataOutput
            }

            Log.d(TAG, "Metadata: $title | $url")

            val metadataUrl = url ?: ""
            try {
                // Recorded before parsing, so a URL that fails to parse is not tried again.
                lastMetadataUrl = metadataUrl
                // The URL text is URL-decoded and parsed as JSON into NowPlaying; any failure
                // reports a null current song.
                val decoded = URLDecoder.decode(metadataUrl)
                val nowPlaying = Gson().fromJson(decoded, NowPlaying::class.java)
                if (basePlayer.metaDataChangedListener != null && nowPlaying.currentSong != null) {
                    basePlayer.metaDataChangedListener?.onCurrentSong(nowPlaying.currentSong)
                }
            } catch (e: Exception) {
                basePlayer.metaDataChangedListener?.onCurrentSong(null)
            }
        }
    }

    /**
     * Logs one line per metadata entry; the when checks the named subclasses first, so the generic
     * Id3Frame branch only covers frames none of them match, and entries of other types are
     * skipped.
     */
    private fun logMetadataEntries(metadata: Metadata, prefix: String) {
        for (i in 0 until metadata.length()) {
            val entry = metadata[i]
            when (entry) {
                is TextInformationFrame -> {
                    Log.d(TAG, prefix + String.format("%s: value=%s", entry.id, entry.value))
                }
                is UrlLinkFrame -> {
                    Log.d(TAG, prefix + String.format("%s: url=%s", entry.id, entry.url))
                }
                is PrivFrame -> {
                    Log.d(TAG, prefix + String.format("%s: owner=%s", entry.id, entry.owner))
                }
                is GeobFrame -> {
                    Log.d(
                        TAG, prefix + String.format(
                            "%s: mimeType=%s, filename=%s, description=%s",
                            entry.id, entry.mimeType, entry.filename, entry.description
                        )
                    )
                }
                is ApicFrame -> {
                    Log.d(
                        TAG, prefix + String.format(
                            "%s: mimeType=%s, description=%s",
                            entry.id, entry.mimeType, entry.description
                        )
                    )
                }
                is CommentFrame -> {
                    Log.d(
                        TAG, prefix + String.format(
                            "%s: language=%s, description=%s",
                            entry.id, entry.language, entry.description
                        )
                    )
                }
                is Id3Frame -> {
                    Log.d(TAG, prefix + String.format("%s", entry.id))
                }
                is EventMessage -> {
                    Log.d(
                        TAG, prefix + String.format(
                            "EMSG: scheme=%s, id=%d, value=%s",
                            entry.schemeIdUri, entry.id, entry.value
                        )
                    )
                }
            }
        }
    }

    /**
     * Chooses audioTracks[index] by passing its height, bitrate and width fields to selectTrack as
     * renderer, group and track, without adaptation; selectedAudioTrack changes only when
     * selectTrack returns true. An index outside the list throws.
     */
    fun selectAudioTrack(index: Int) {
        val audioTrack = audioTracks!![index]
        if (selectTrack(audioTrack.height, audioTrack.bitrate, audioTrack.width, false)) {
            selectedAudioTrack = index
        }
    }

    /**
     * Plays a URL from the start without captions, ads or mute changes.
     */
    override fun playUrl(videoStreamUrl: String) {
        playVideo(videoStreamUrl, null, null, 0L, null, null)
    }

    fun applyVideoQuality(track: Metadata2?) {
        if (trackSelector!!.currentMappedTrackInfo != null && track != null) {
            throw NullPointerException()
        }
    }

    /**
     * Maps the public mode through toResizeMode and applies it only when a view is attached;
     * without one the value is dropped.
     */
    fun setResizeMode(mode: Int) {
        val resizeMode = toResizeMode(mode)
        if (playerView != null) {
            playerView!!.resizeMode = resizeMode
        }
    }

    /**
     * Rebuilds the player with no marker; caught exceptions are only printed, leaving whatever
     * state was reached.
     */
    override fun detach() {
        try {
            // A player built by an earlier call is released before it is replaced.
            exoPlayer?.release()
            initializePlayer(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts content playback: resets start flags, builds a fresh bandwidth meter and data source
     * factory, picks the source type from the URL, wraps it with ads when adTagUrl is non-empty,
     * then prepares, plays and seeks. exoPlayer must exist, so initializePlayer has to run first.
     */
    override fun playVideo(
        streamUrl: String,
        captions: List<Metadata2>?,
        adTagUrl: String?,
        startPosition: Long?,
        muted: Boolean?,
        autoPlay: Boolean?
    ) {
        needsPrepare = false
        contentStarted = false
        // Clearing this stops updatePlaybackState from forcing full volume, so the volume set
        // before stays.
        restoreVolumeOnStart = false

        createBandwidthMeter()
        // The bandwidth meter just created measures every load made through this factory.
        val dataSourceFactory = DefaultDataSourceFactory(context, "my.com.fendavel.player", bandwidthMeter)

        val source: MediaSource = if (MediaUrlChecker.isDashUrl(streamUrl)) {
            buildDashMediaSource(streamUrl, dataSourceFactory)
        } else if (MediaUrlChecker.isHlsUrl(streamUrl)) {
            buildHlsMediaSource(streamUrl, dataSourceFactory)
        } else {
            // Progressive URLs here are built without mediaSourceListener, so format listeners get
            // no events for them.
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl))
        }

        // Captions are only logged as unsupported and otherwise ignored.
        if (captions != null && captions.isNotEmpty()) {
            Log.w(TAG, "Captions currently not supported, please look at latest exoplayer docs to implement it.")
        }

        mediaSource = if (adTagUrl != null && !TextUtils.isEmpty(adTagUrl)) buildAdsMediaSource(source, adTagUrl) else source

        exoPlayer!!.setMediaSource(mediaSource!!)
        exoPlayer!!.prepare()
        exoPlayer!!.playWhenReady = true
        // A null start position means the beginning of the item.
        exoPlayer!!.seekTo(startPosition ?: 0L)

        // Mode 1 becomes resize mode 0 through toResizeMode.
        setResizeMode(1)

        // Null leaves the current mute state and volume as they are.
        if (muted != null) {
            setMuted(muted)
        }
    }

    /**
     * Zero when no player exists; otherwise the player's value, which is C.TIME_UNSET while the
     * duration is unknown.
     */
    override fun getDuration(): Long {
        return if (exoPlayer != null) exoPlayer!!.duration else 0L
    }

    override fun getPosition(): Long {
        return if (exoPlayer != null) exoPlayer!!.currentPosition else 0L
    }

    /**
     * Moves playback forward by ms milliseconds within the current window.
     */
    override fun setVolume(ms: Int) {
        if (exoPlayer != null) {
            exoPlayer!!.seekTo(exoPlayer!!.currentWindowIndex, exoPlayer!!.currentPosition + ms)
        }
    }

    /**
     * Plays the audio URLs as one playlist starting at window index, muted until
     * updatePlaybackState sees content start and restores full volume. The first track change
     * report is skipped through audioStreamMode.
     */
    override fun setAudioStreams(audioStreamUrls: List<String>, index: Int) {
        needsPrepare = false
        audioStreamMode = true
        contentStarted = false
        restoreVolumeOnStart = true

        exoPlayer!!.volume = 0.0f

        val concatenatingMediaSource = ConcatenatingMediaSource()

        createBandwidthMeter()
        val dataSourceFactory = DefaultDataSourceFactory(context, "my.com.fendavel.player", bandwidthMeter)

        for (streamUrl in audioStreamUrls) {
            val source: MediaSource = if (MediaUrlChecker.isDashUrl(streamUrl)) {
                buildDashMediaSource(streamUrl, dataSourceFactory)
            } else if (MediaUrlChecker.isHlsUrl(streamUrl)) {
                buildHlsMediaSource(streamUrl, dataSourceFactory)
            } else {
                buildProgressiveMediaSource(streamUrl, dataSourceFactory)
            }
            concatenatingMediaSource.addMediaSource(source)
        }

        mediaSource = concatenatingMediaSource
        exoPlayer!!.setMediaSource(mediaSource!!)
        exoPlayer!!.prepare()

        // Out-of-range indices fall back to the first stream: with three URLs, 5 or -1 become 0
        // and 2 stays 2.
        val windowIndex = if (index < 0 || index > concatenatingMediaSource.size - 1) 0 else index
        // C.TIME_UNSET seeks to the window's default position.
        exoPlayer!!.seekTo(windowIndex, C.TIME_UNSET)

        play()
        // Mode 2 becomes resize mode 3 through toResizeMode.
        setResizeMode(2)
    }

    /**
     * Builds the audio track list from the current mapping and stores it in audioTracks before
     * returning it, empty when nothing is mapped. An entry is added each time an audio track's
     * non-empty language differs from the previous entry's in the same renderer, so en, en, ms
     * gives two entries while en, ms, en gives three. Only the first entry across all renderers is
     * marked default.
     */
    fun getAudioTracks(): List<Caption> {
        val tracks: MutableList<Caption> = ArrayList()
        audioTracks = tracks

        val mappedTrackInfo = trackSelector!!.currentMappedTrackInfo
        if (mappedTrackInfo == null) {
            Log.d(TAG, "getAudioTracks: Tracks []")
            return tracks
        }

        val logMessage = StringBuilder()
        logMessage.append("getAudioTracks: Tracks [\n")

        var isDefault = true
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            // currentTrackSelections is indexed by renderer in the same order as the mapped info.
            val trackSelection = exoPlayer!!.currentTrackSelections[rendererIndex]
            if (trackGroups.length > 0) {
                var language = ""
                for (groupIndex in 0 until trackGroups.length) {
                    val trackGroup = trackGroups[groupIndex]
                    for (trackIndex in 0 until trackGroup.length) {
                        val status = getTrackStatusString(trackSelection, trackGroup, trackIndex)
                        val formatSupport = getFormatSupportString(
                            mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                        )
                        val format = trackGroup.getFormat(trackIndex)

                        if (format.sampleMimeType!!.startsWith("audio")) {
                            logMessage.append("      " + status + " Track:" + trackIndex + ", " + Format.toLogString(
                                trackGroup.getFormat(trackIndex)
                            ) + ", supported=" + formatSupport + "\n")

                            // one entry per language
                            if (!TextUtils.isEmpty(format.language) && !format.language!!.contentEquals(language)) {
                                language = format.language!!
                                val audioTrack = Caption(
                                    format.language, format.language,
                                    rendererIndex, groupIndex, trackIndex, format.id, isDefault, isDefault
                                )
                                if (isDefault) {
                                    isDefault = false
                                }
                                tracks.add(audioTrack)
                            }
                        }
                    }
                }

                // Logs metadata of the first selected format that has any, as onTracksChanged
                // does.
                if (trackSelection != null) {
                    for (selectionIndex in 0 until trackSelection.length()) {
                        val metadata = trackSelection.getFormat(selectionIndex).metadata
                        if (metadata != null) {
                            Log.d(TAG, "    Metadata [")
                            logMetadataEntries(metadata, "      ")
                            Log.d(TAG, "    ]")
                            break
                        }
                    }
                }
            }
        }

        Log.d(TAG, logMessage.append("]\n").toString())
        return tracks
    }

    override fun isMuted(): Boolean {
        return muted
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Requires a player; it throws before initializePlayer has run.
     */
    override fun isPlayingAd(): Boolean {
        return exoPlayer!!.isPlayingAd
    }

    /**
     * Volume is either 0 or full; the flag also feeds isMuted.
     */
    override fun setMuted(muted: Boolean) {
        this.muted = muted
        exoPlayer!!.volume = if (this.muted) 0f else 1f
    }

    fun getBufferedPosition(): Long {
        return exoPlayer?.bufferedPosition ?: 0L
    }

    override fun next() {
        if (exoPlayer != null) {
            exoPlayer!!.next()
        }
    }

    fun getTotalBufferedDuration(): Long {
        return exoPlayer?.totalBufferedDuration ?: 0L
    }

    /**
     * Tears down in order: meter, dialog, pending tick, then stop, which also releases the ads
     * loader, and finally release of the player.
     */
    override fun onDestroy() {
        releaseBandwidthMeter()

        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }

        progressRunnable?.let { mainHandler.removeCallbacks(it) }

        stop()
        release()
    }

    /**
     * Cancels the pending tick before pausing so no progress is reported while paused; onResume
     * schedules ticks again.
     */
    override fun onPause() {
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }

        progressRunnable?.let { mainHandler.removeCallbacks(it) }

        pause()
    }

    override fun onResume() {
        play()
        scheduleProgressUpdate()
    }

    /**
     * Pauses only; unlike onPause it leaves the progress tick scheduled.
     */
    override fun onStop() {
        pause()
    }

    /**
     * Overload that passes no config.
     */
    @Throws(UnsupportedDrmException::class)
    fun initializePlayer(marker: Marker?) {
        initializePlayer(marker, null)
    }

    /**
     * Does nothing without a player; otherwise clears playWhenReady and reports PAUSED.
     */
    override fun pause() {
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = false
            playing = false
            basePlayer.pauseListener?.onName("PAUSED")
        }
    }

    /**
     * Re-prepares when needed, then sets playWhenReady and reports PLAYING; does nothing without a
     * player.
     */
    override fun play() {
        if (exoPlayer != null) {
            // Set after a source error or a stop, so resuming prepares the same media source again.
            if (needsPrepare && mediaSource != null) {
                exoPlayer!!.prepare(mediaSource!!)
                needsPrepare = false
            }

            exoPlayer!!.playWhenReady = true
            playing = true
            basePlayer.playListener?.onLabel("PLAYING")
        }
    }

    /**
     * Goes to the previous window only when one exists and the position is at most 3000 ms; at
     * 2500 ms it moves back, at 4000 ms it restarts the current window through seekTo(0).
     */
    override fun previous() {
        if (exoPlayer != null) {
            if (exoPlayer!!.previousWindowIndex != C.INDEX_UNSET && exoPlayer!!.currentPosition <= previousThresholdMs) {
                exoPlayer!!.previous()
                return
            }
            seekTo(0L)
        }
    }

    /**
     * Creates a new Handler, track selector and player and wires the view and listeners; Handler()
     * needs a Looper on the calling thread, and the view setup and listeners attach to the player
     * built here.
     */
    fun initializePlayer(marker: Marker?, config: Placeholder?) {
        handler = Handler()
        trackSelector = DefaultTrackSelector(context)
        val renderersFactory = DefaultRenderersFactory(context.applicationContext)

        if (config != null) {
            DefaultLoadControl.Builder()
            throw NullPointerException()
        }

        exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector!!)
            .setLoadControl(loadControl!!)
            .build()

        // A view attached earlier through changePlayer picks up the new player here.
        if (playerView != null) {
            setupPlayerView()
        }

        addListeners()
    }

    /**
     * Releases the ads loader and the player when each is present.
     */
    override fun release() {
        if (adsLoader != null) {
            adsLoader!!.release()
        }

        if (exoPlayer != null) {
            exoPlayer!!.release()
        }
    }

    /**
     * With focus handling off, the player's current attributes are saved on the first such call
     * and reapplied with focus handling disabled. With it on, media-usage attributes are built
     * once from contentType and reused, so later contentType values have no effect.
     */
    override fun onPlaybackStateChanged2(handleAudioFocus: Boolean, contentType: Int) {
        if (!handleAudioFocus) {
            if (savedAudioAttributes == null) {
                savedAudioAttributes = exoPlayer!!.audioAttributes
            }
            exoPlayer!!.setAudioAttributes(savedAudioAttributes!!, handleAudioFocus)
            return
        }

        if (audioAttributes == null) {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(contentType)
                .build()
        }
        exoPlayer!!.setAudioAttributes(audioAttributes!!, true)
    }

    override fun seekTo(position: Long) {
        if (exoPlayer != null) {
            exoPlayer!!.seekTo(position)
        }
    }

    override fun seekToDefaultPosition() {
        if (exoPlayer != null) {
            exoPlayer!!.seekToDefaultPosition()
        }
    }

    /**
     * needsPrepare is set so the next play() prepares mediaSource again; the ads loader is
     * released as well.
     */
    override fun stop() {
        if (adsLoader != null) {
            adsLoader!!.release()
        }

        if (exoPlayer != null) {
            exoPlayer!!.stop()
            needsPrepare = true
        }
    }

    override fun playVideoWithAd(videoStreamUrl: String, adTagUrl: String?) {
        playVideo(videoStreamUrl, null, adTagUrl, 0L, null, null)
    }

    /**
     * Moves playback back by ms milliseconds within the current window.
     */
    override fun setPlaybackRate(ms: Int) {
        if (exoPlayer != null) {
            exoPlayer!!.seekTo(exoPlayer!!.currentWindowIndex, exoPlayer!!.currentPosition - ms)
        }
    }

    /**
     * Moves the player into the ExoPlayer PlayerView held by view and reapplies the view setup; if
     * there is no player or view holds another kind of view, nothing changes. isFullscreen is not
     * read.
     */
    override fun changePlayer(view: my.com.fendavel.player.view.PlayerView?, isFullscreen: Boolean) {
        if (player != null && view?.playerView != null && view.playerView is PlayerView) {
            astroPlayerView = view
            val targetView = view.playerView as PlayerView
            PlayerView.switchTargetView(player!!, playerView, targetView)
            playerView = targetView
            setupPlayerView()
        }
    }

    /**
     * Maps the public mode to the PlayerView resize mode value: 1 to 0, 2 to 3, 3 to 1, 4 to 2, 5
     * to 4, and anything else to 0.
     */
    private fun toResizeMode(mode: Int): Int {
        return when (mode) {
            1 -> 0
            2 -> 3
            3 -> 1
            4 -> 2
            5 -> 4
            else -> 0
        }
    }

    /**
     * This and the setters below store the listener in basePlayer, whose fields the callbacks
     * above read.
     */
    override fun setOnMetaDataChangedListener(onMetaDataChangedListener: MetadataListener) {
        basePlayer.setOnMetaDataChangedListener(onMetaDataChangedListener)
    }

    fun supportsAudioTracks(): Boolean {
        return true
    }

    override fun setOnAudioTracksListener(onAudioTracksListener: ModelListListener) {
        basePlayer.setOnAudioTracksListener(onAudioTracksListener)
    }

    override fun setOnBufferListener(onBufferListener: UrlListener) {
        basePlayer.setOnBufferListener(onBufferListener)
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: SizeListener) {
        basePlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
    }

    override fun setOnFullscreenListener(onFullscreenListener: BooleanListener) {
        basePlayer.setOnFullscreenListener(onFullscreenListener)
    }

    override fun setOnTrackChangedListener(onTrackChangedLister: IntCallback) {
        basePlayer.setOnTrackChangedListener(onTrackChangedLister)
    }

    override fun setOnAudioTrackChangedListener(onAudioTrackChangedListener: IndexListener) {
        basePlayer.setOnAudioTrackChangedListener(onAudioTrackChangedListener)
    }

    override fun setOnFirstFrameListener(onFirstFrameListener: RetryListener) {
        basePlayer.setOnFirstFrameListener(onFirstFrameListener)
    }

    override fun setOnAdListener(onAdListener: PlayerEventListener) {
        basePlayer.setOnAdListener(onAdListener)
    }

    override fun setOnCompleteListener(onCompleteListener: CompletionListener) {
        basePlayer.setOnCompleteListener(onCompleteListener)
    }

    override fun setOnVisualQualityListener(onVisualQualityListener: QualityListener) {
        basePlayer.setOnVisualQualityListener(onVisualQualityListener)
    }

    override fun setOnSeekedListener(onSeekedListener: PlayerCommand) {
        basePlayer.setOnSeekedListener(onSeekedListener)
    }

    override fun setFullScreenButtonState(
        state: AstroPlayer.FullScreenButtonState,
        @DrawableRes enterIcon: Int?,
        @DrawableRes exitIcon: Int?
    ) {
        basePlayer.setFullScreenButtonState(state, enterIcon, exitIcon)
    }

    override fun setOnCaptionsListListener(onCaptionsListListener: ListListener) {
        basePlayer.setOnCaptionsListListener(onCaptionsListListener)
    }

    override fun setOnIdleListener(onIdleListener: StringListener) {
        basePlayer.setOnIdleListener(onIdleListener)
    }

    override fun setOnPlayListener(onPlayListener: LabelListener) {
        basePlayer.setOnPlayListener(onPlayListener)
    }

    override fun setOnTimeListener(onTimeListener: ProgressListener) {
        basePlayer.setOnTimeListener(onTimeListener)
    }

    override fun setOnSurfaceDestroyedListener(onSurfaceDestroyedListener: Tag) {
        basePlayer.setOnSurfaceDestroyedListener(onSurfaceDestroyedListener)
    }

    override fun setOnErrorListener(onErrorListener: ErrorListener) {
        basePlayer.setOnErrorListener(onErrorListener)
    }
}
