/*
 * Stores the callbacks a player fires, one slot per event kind, filled through the AstroPlayer
 * setter methods. The single-slot setters overwrite whatever was stored, so registering a second
 * listener for the same event drops the first. Error and time listeners instead build up in lists,
 * and a listener already present is not added twice. Fields have public getters and private
 * setters, so other code, subclasses included, can read a listener but replaces it only through
 * the setters. No listener is invoked in this class.
 */
package my.com.fendavel.player

open class AstroPlayerImpl : AstroPlayer {
    var metaDataChangedListener: MetadataListener? = null
        private set
    var audioTracksListener: ModelListListener? = null
        private set
    var bufferListener: UrlListener? = null
        private set
    var videoSizeChangedListener: SizeListener? = null
        private set
    var fullscreenListener: BooleanListener? = null
        private set
    var trackChangedListener: IntCallback? = null
        private set
    var audioTrackChangedListener: IndexListener? = null
        private set
    var firstFrameListener: RetryListener? = null
        private set
    var adListener: PlayerEventListener? = null
        private set
    var completeListener: CompletionListener? = null
        private set
    var visualQualityListener: QualityListener? = null
        private set
    var seekedListener: PlayerCommand? = null
        private set
    var captionsListListener: ListListener? = null
        private set
    var idleListener: StringListener? = null
        private set
    var playListener: LabelListener? = null
        private set
    /**
     * Several time listeners can be registered at once, and the private setter keeps the list
     * reference from being swapped from outside.
     */
    var timeListeners: MutableList<ProgressListener> = mutableListOf()
        private set

    private var surfaceDestroyedListener: Tag? = null
    /**
     * Declared val, so the list instance never changes and registering adds to it instead of
     * replacing it.
     */
    val errorListeners: MutableList<ErrorListener> = mutableListOf()
    var bandwidthListener: StateListener? = null
        private set
    var pauseListener: NameListener? = null
        private set
    var videoTracksListener: TrackListListener? = null
        private set
    var formatChangedListeners: MutableList<SpeedListener> = mutableListOf()
        private set
    var surfaceListener: SubtitleListener? = null
        private set
    var audioUnderrunListener: AudioUnderrunListener? = null
        private set
    var loadingChangedListener: FlagListener? = null
        private set
    var bufferUpdateListener: BandwidthListener? = null
        private set


    /**
     * Replaces any metadata listener stored before; the other single-slot setters below follow the
     * same overwrite rule.
     */
    override fun setOnMetaDataChangedListener(onMetaDataChangedListener: MetadataListener) {
        metaDataChangedListener = onMetaDataChangedListener
    }

    override fun setOnAudioTracksListener(onAudioTracksListener: ModelListListener) {
        audioTracksListener = onAudioTracksListener
    }

    override fun setOnBufferListener(onBufferListener: UrlListener) {
        bufferListener = onBufferListener
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: SizeListener) {
        videoSizeChangedListener = onVideoSizeChangedListener
    }

    override fun setOnFullscreenListener(onFullscreenListener: BooleanListener) {
        fullscreenListener = onFullscreenListener
    }

    override fun setOnTrackChangedListener(onTrackChangedLister: IntCallback) {
        trackChangedListener = onTrackChangedLister
    }

    override fun setOnAudioTrackChangedListener(onAudioTrackChangedListener: IndexListener) {
        audioTrackChangedListener = onAudioTrackChangedListener
    }

    override fun setOnFirstFrameListener(onFirstFrameListener: RetryListener) {
        firstFrameListener = onFirstFrameListener
    }

    override fun setOnAdListener(onAdListener: PlayerEventListener) {
        adListener = onAdListener
    }

    override fun setOnCompleteListener(onCompleteListener: CompletionListener) {
        completeListener = onCompleteListener
    }

    override fun setOnVisualQualityListener(onVisualQualityListener: QualityListener) {
        visualQualityListener = onVisualQualityListener
    }

    override fun setOnSeekedListener(onSeekedListener: PlayerCommand) {
        seekedListener = onSeekedListener
    }

    override fun setOnCaptionsListListener(onCaptionsListListener: ListListener) {
        captionsListListener = onCaptionsListListener
    }

    override fun setOnIdleListener(onIdleListener: StringListener) {
        idleListener = onIdleListener
    }

    override fun setOnErrorListener(onErrorListener: ErrorListener) {

        // indexOf compares with equals, so a listener equal to one already registered is skipped;
        // calling this twice with the same object leaves one entry, and distinct listeners keep
        // their insertion order.
        if (errorListeners.indexOf(onErrorListener) == -1) {
            errorListeners.add(onErrorListener)
        }
    }

    override fun setOnPlayListener(onPlayListener: LabelListener) {
        playListener = onPlayListener
    }

    override fun setOnTimeListener(onTimeListener: ProgressListener) {
        // Same duplicate check as for error listeners: a listener already in the list by equals is
        // not added again.
        if (timeListeners.indexOf(onTimeListener) == -1) {
            timeListeners.add(onTimeListener)
        }
    }

    /**
     * Kept in a private field with no public getter, unlike the other listeners.
     */
    override fun setOnSurfaceDestroyedListener(onSurfaceDestroyedListener: Tag) {
        this.surfaceDestroyedListener = onSurfaceDestroyedListener
    }

}
