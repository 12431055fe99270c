/*
 * Defines the contract that every player delegate implements. Playback, query and lifecycle
 * methods have defaults that do nothing or return false or 0, so an implementation overrides only
 * what it supports. The listener setters have no body and must be implemented.
 */
package my.com.fendavel.player

import androidx.annotation.DrawableRes
import my.com.fendavel.player.model.Metadata2
import my.com.fendavel.player.view.PlayerView

/**
 * General interface that every player implementation should implement
 */
interface AstroPlayer {
    /**
     * An implementation that does not override this reports that it is not prepared.
     */
    fun isPrepared(): Boolean = false

    fun playUrl(videoStreamUrl: String) {}

    fun detach() {}

    fun playVideo(
        videoStreamUrl: String,
        captions: List<Metadata2>?,
        adUrl: String?,
        startPosition: Long?,
        autoPlay: Boolean?,
        muted: Boolean?
    ) {}

    /**
     * Duration and position default to 0, so a delegate without these overrides always reports 0.
     */
    fun getDuration(): Long = 0L

    fun getPosition(): Long = 0L

    fun setVolume(volume: Int) {}

    fun setAudioStreams(audioStreamUrls: List<String>, position: Int) {}

    fun isMuted(): Boolean = false

    fun isPlaying(): Boolean = false

    fun isPlayingAd(): Boolean = false

    fun setMuted(mute: Boolean) {}

    fun setFullScreenButtonState(
        state: FullScreenButtonState,
        @DrawableRes portraitIconRes: Int? = null,
        @DrawableRes landscapeIconRes: Int? = null
    ) {}

    fun pause() {}

    fun play() {}

    fun next() {}

    fun previous() {}

    fun release() {}

    /**
     * Takes the play-when-ready flag and a numeric playback state; the default ignores both.
     */
    fun onPlaybackStateChanged2(playWhenReady: Boolean, playbackState: Int) {}

    fun seekTo(position: Long) {}

    fun seekToDefaultPosition() {}

    fun stop() {}

    fun playVideoWithAd(videoStreamUrl: String, adTagUrl: String?) {}

    fun setPlaybackRate(rate: Int) {}

    /**
     * force defaults to false, and this default also applies to calls made through overriding
     * implementations.
     */
    fun changePlayer(view: PlayerView?, force: Boolean = false) {}

    fun onResume() {}

    fun onDestroy() {}

    fun onPause() {}

    fun onStop() {}

    /**
     * The listener setters are abstract, so every implementation must accept each listener type.
     */
    fun setOnCompleteListener(onCompleteListener: CompletionListener)

    fun setOnCaptionsListListener(onCaptionsListListener: ListListener)

    fun setOnSeekedListener(onSeekedListener: PlayerCommand)

    fun setOnPlayListener(onPlayListener: LabelListener)

    fun setOnTimeListener(onTimeListener: ProgressListener)

    fun setOnErrorListener(onErrorListener: ErrorListener)

    fun setOnVisualQualityListener(onVisualQualityListener: QualityListener)

    fun setOnBufferListener(onBufferListener: UrlListener)

    fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: SizeListener)

    fun setOnFullscreenListener(onFullscreenListener: BooleanListener)

    fun setOnTrackChangedListener(onTrackChangedLister: IntCallback)

    fun setOnAudioTrackChangedListener(onAudioTrackChangedListener: IndexListener)

    fun setOnAudioTracksListener(onAudioTracksListener: ModelListListener)

    fun setOnFirstFrameListener(onFirstFrameListener: RetryListener)

    fun setOnMetaDataChangedListener(onMetaDataChangedListener: MetadataListener)

    fun setOnIdleListener(onIdleListener: StringListener)

    fun setOnAdListener(onAdListener: PlayerEventListener)

    fun setOnSurfaceDestroyedListener(onSurfaceDestroyedListener: Tag)

    /**
     * The values accepted by setFullScreenButtonState.
     */
    enum class FullScreenButtonState {
        IN_PORTRAIT,
        IN_LANDSCAPE
    }
}
