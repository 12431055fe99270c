/*
 * Presents one AstroPlayer that routes each call to either an ExoPlayer-backed or a
 * Dailymotion-backed delegate, chosen by the URL passed to playVideo. Both delegates are built
 * around the same basePlayer, so listeners are registered on it once and stay in effect whichever
 * delegate is active. changePlayer records the PlayerView, and playVideo hands that view to a
 * newly selected delegate, so the view should be attached through changePlayer before playback
 * starts. Playback, query and lifecycle calls go only to the delegate that is current at the time
 * of the call.
 */
package my.com.fendavel.player

import android.content.Context
import my.com.fendavel.player.model.Metadata2
import my.com.fendavel.player.util.MediaUrlChecker
import my.com.fendavel.player.view.PlayerView

class AstroDynamicPlayer(
    context: Context,
    private val basePlayer: AstroPlayerImpl = AstroPlayerImpl()
) : AstroPlayer {
    /**
     * Although declared lazy, it is created during construction, because currentPlayer is
     * initialised from it.
     */
    private val exoPlayer: AstroExoPlayer by lazy { AstroExoPlayer(context, basePlayer) }
    /**
     * The Lazy object is kept separately so that release can test isInitialized without creating
     * the Dailymotion player.
     */
    private val dailyMotionPlayerLazy = lazy { AstroDailyMotionPlayer(basePlayer) }
    private val dailyMotionPlayer: AstroDailyMotionPlayer by dailyMotionPlayerLazy
    /**
     * The last view given to changePlayer; it is null until then, and in that case a delegate
     * switch passes null.
     */
    private var playerView: PlayerView? = null
    /**
     * Stays the ExoPlayer delegate until a Dailymotion URL is played.
     */
    private var currentPlayer: AstroPlayer = exoPlayer

    override fun isPrepared(): Boolean {
        // Queries report only the state of the current delegate.
        return currentPlayer.isPrepared()
    }

    override fun playUrl(videoStreamUrl: String) {
        // Options that are not given are passed as null, and the delegate decides how to handle
        // them.
        playVideo(videoStreamUrl, null, null, null, null, null)
    }

    override fun detach() {
        currentPlayer.detach()
    }

    override fun playVideo(
        videoStreamUrl: String,
        captions: List<Metadata2>?,
        adUrl: String?,
        startPosition: Long?,
        autoPlay: Boolean?,
        muted: Boolean?
    ) {
        val isDailymotionVideo = MediaUrlChecker.isDailymotionUrl(videoStreamUrl)

        if (isDailymotionVideo) {
            // A Dailymotion URL always detaches the view and rebinds it, even when the Dailymotion
            // player was already current.
            currentPlayer = dailyMotionPlayer
            playerView?.detachPlayer()
            // force is not passed here, so the interface default of false applies.
            changePlayer(playerView)
        } else {
            // reset the view unless it already holds player type 1
            if (playerView?.getCurrentPlayerType() != 1) {
                playerView?.resetPlayer()
            }
            // Rebinding happens only on a switch. After a Dailymotion video, an ordinary URL gives
            // true and calls changePlayer; two ordinary URLs in a row give false and keep the
            // existing binding.
            val needToSetChangePlayer = currentPlayer != exoPlayer
            currentPlayer = exoPlayer

            if (needToSetChangePlayer) {
                changePlayer(playerView)
            }
        }

        // The chosen delegate receives every argument unchanged.
        currentPlayer.playVideo(videoStreamUrl, captions, adUrl, startPosition, autoPlay, muted)
    }

    override fun getDuration(): Long {
        return currentPlayer.getDuration()
    }

    override fun getPosition(): Long {
        return currentPlayer.getPosition()
    }

    override fun setVolume(volume: Int) {
        currentPlayer.setVolume(volume)
    }

    override fun setAudioStreams(audioStreamUrls: List<String>, position: Int) {
        currentPlayer.setAudioStreams(audioStreamUrls, position)
    }

    override fun isMuted(): Boolean {
        return currentPlayer.isMuted()
    }

    override fun isPlaying(): Boolean {
        return currentPlayer.isPlaying()
    }

    override fun isPlayingAd(): Boolean {
        return currentPlayer.isPlayingAd()
    }

    override fun setMuted(mute: Boolean) {
        currentPlayer.setMuted(mute)
    }

    override fun setFullScreenButtonState(
        state: AstroPlayer.FullScreenButtonState,
        portraitIconRes: Int?,
        landscapeIconRes: Int?
    ) {
        currentPlayer.setFullScreenButtonState(state, portraitIconRes, landscapeIconRes)
    }

    override fun pause() {
        currentPlayer.pause()
    }

    override fun play() {
        currentPlayer.play()
    }

    override fun previous() {
        currentPlayer.previous()
    }

    override fun release() {
        // Release does not depend on currentPlayer. The ExoPlayer delegate always exists by this
        // point, so it is released unconditionally; the Dailymotion delegate is released only if
        // it was ever created.
        exoPlayer.release()
        if (dailyMotionPlayerLazy.isInitialized()) {
            dailyMotionPlayer.release()
        }
    }

    override fun onPlaybackStateChanged2(playWhenReady: Boolean, playbackState: Int) {
        currentPlayer.onPlaybackStateChanged2(playWhenReady, playbackState)
    }

    override fun seekTo(position: Long) {
        currentPlayer.seekTo(position)
    }

    override fun seekToDefaultPosition() {
        currentPlayer.seekToDefaultPosition()
    }

    override fun stop() {
        currentPlayer.stop()
    }

    override fun playVideoWithAd(videoStreamUrl: String, adTagUrl: String?) {
        // An ad tag goes through the same URL-based delegate selection as playVideo.
        playVideo(videoStreamUrl, null, adTagUrl, null, null, null)
    }

    override fun setPlaybackRate(rate: Int) {
        currentPlayer.setPlaybackRate(rate)
    }

    override fun changePlayer(view: PlayerView?, force: Boolean) {
        // The view is stored before delegating, so a later switch in playVideo rebinds the same
        // view.
        playerView = view
        currentPlayer.changePlayer(view, force)
    }

    override fun next() {
        currentPlayer.next()
    }

    override fun onDestroy() {
        // Only the current delegate receives lifecycle callbacks; an inactive delegate is not
        // notified.
        currentPlayer.onDestroy()
    }

    override fun onPause() {
        currentPlayer.onPause()
    }

    override fun onResume() {
        currentPlayer.onResume()
    }

    override fun onStop() {
        currentPlayer.onStop()
    }

    override fun setOnMetaDataChangedListener(onMetaDataChangedListener: MetadataListener) {
        // Listeners go to basePlayer instead of currentPlayer, so they survive a switch between
        // delegates.
        basePlayer.setOnMetaDataChangedListener(onMetaDataChangedListener)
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
