/*
 * Builds a video controls overlay and links it to a PlayerController. initialize inflates the
 * layout, wires each button and the seek bar to whichever controller is attached, and keeps the
 * view as root. The player side pushes its state back in through setPlaying, setMuted, seekTo and
 * updatePosition, which update the icons, the seek bar and the time labels, and the stored flags
 * decide what later presses do. initialize must run before getView. Ad mode hides the seek bar and
 * the forward and rewind buttons, and enabling the controls leaves ad mode.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import my.com.fendavel.awani.R
import java.util.Locale

/**
 * The on-screen video controls (play/pause, 10 s back and forward, seek bar, mute, full screen and,
 * in landscape, back). Each button is passed to the attached PlayerController: play -> toggleMute,
 * pause -> onPause, forward -> play, back 10 s -> toggleControls, mute -> setFullscreen(muted),
 * full screen -> setMutedState(portrait), back -> onBackPressed, seek bar -> seekTo.
 * A click on the view it is set on shows or hides the controls.
 */
class VideoPlayerControls : PlayerView2 {

    private var root: View? = null
    private var playButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var rewindButton: ImageView? = null
    private var muteButton: ImageView? = null
    private var fullscreenButton: ImageView? = null
    private var seekBar: SeekBar? = null
    private var positionText: TextView? = null
    private var durationText: TextView? = null

    /**
     * Null until attachController and again after a matching detachController; every listener
     * calls it through ?., so presses in between do nothing.
     */
    private var controller: PlayerController? = null
    private var orientation = Orientation.PORTRAIT
    /**
     * playing and muted mirror the last setPlaying and setMuted calls, and the play and mute
     * presses read them.
     */
    private var playing = false
    private var muted = false
    /**
     * Remembers setAdMode(true) so that setButtonsEnabled(true) can undo it.
     */
    private var adMode = false

    /**
     * Builds the controls view for the given orientation; only LANDSCAPE shows the back button.
     */
    fun initialize(context: Context, orientation: Orientation) {
        this.orientation = orientation
        // With no parent, the XML layout params of the root are dropped; the view takes the params
        // of whatever parent it is later added to.
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_player_controls, null, false)
        playButton = view.findViewById(R.id.ivPlayerControlsPlay)
        forwardButton = view.findViewById(R.id.ivPlayerControlsForward)
        rewindButton = view.findViewById(R.id.ivPlayerControlsRewind)
        muteButton = view.findViewById(R.id.ivPlayerControlsMute)
        fullscreenButton = view.findViewById(R.id.ivPlayerControlsFullscreen)
        seekBar = view.findViewById(R.id.sbPlayerControlsProgress)
        positionText = view.findViewById(R.id.tvPlayerControlsPosition)
        durationText = view.findViewById(R.id.tvPlayerControlsDuration)
        val backButton = view.findViewById<ImageView>(R.id.ivPlayerControlsBack)

        backButton.visibility = if (orientation == Orientation.LANDSCAPE) View.VISIBLE else View.GONE
        fullscreenButton?.setImageResource(
            if (orientation == Orientation.LANDSCAPE) android.R.drawable.ic_menu_close_clear_cancel else android.R.drawable.ic_menu_zoom
        )

        playButton?.setOnClickListener { if (playing) controller?.onPause() else controller?.toggleMute() }
        forwardButton?.setOnClickListener { controller?.play() }
        rewindButton?.setOnClickListener { controller?.toggleControls() }
        // setMuted flips the flag first, so the controller receives the new muted value, not the
        // old one.
        muteButton?.setOnClickListener {
            setMuted(!muted)
            controller?.setFullscreen(muted)
        }
        // Passes true only when the controls were built for PORTRAIT.
        fullscreenButton?.setOnClickListener { controller?.setMutedState(this.orientation == Orientation.PORTRAIT) }
        backButton.setOnClickListener { controller?.onBackPressed() }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Dragging only updates the label; the controller hears of the new position once,
                // when the finger lifts.
                if (fromUser) positionText?.text = formatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                controller?.seekTo(bar.progress.toLong())
            }
        })

        root = view
        // Setters called before initialize found null views and only stored their flags, so they
        // are applied again here to bring the new icons up to date.
        setPlaying(playing)
        setMuted(muted)
    }

    /**
     * Throws before initialize; callers can check isInitialized first.
     */
    override fun getView(): View = root!!

    override fun isInitialized(): Boolean = root != null

    override fun attachController(playerController: PlayerController): Boolean {
        controller = playerController
        return true
    }

    override fun detachController(playerController: PlayerController): Boolean {
        // Identity check: detaching a controller other than the current one leaves the current one
        // attached and returns false.
        if (controller !== playerController) return false
        controller = null
        return true
    }

    override fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
        playButton?.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    override fun setMuted(isMuted: Boolean) {
        muted = isMuted
        muteButton?.setImageResource(if (isMuted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
    }

    override fun setControlsVisible(isControlsVisible: Boolean) {
        root?.visibility = if (isControlsVisible) View.VISIBLE else View.GONE
    }

    override fun hideControls() {
        setControlsVisible(false)
    }

    /** @param position The current position in milliseconds. */
    override fun seekTo(position: Long) {
        // SeekBar clamps the progress to the max that updatePosition last set.
        seekBar?.progress = position.toInt()
        positionText?.text = formatTime(position)
    }

    /** @param position The length of the video in milliseconds. */
    override fun updatePosition(position: Long) {
        // A negative length gives a max of 0, and formatTime shows it as 00:00.
        seekBar?.max = position.coerceAtLeast(0L).toInt()
        durationText?.text = formatTime(position)
    }

    fun enableControls() {
        setButtonsEnabled(true)
    }

    fun disableControls() {
        setButtonsEnabled(false)
    }

    /** While an ad plays the seek bar and the 10 s buttons are hidden. */
    fun setAdMode(isAdMode: Boolean) {
        adMode = isAdMode
        // INVISIBLE rather than GONE keeps their space, so the remaining buttons keep their
        // positions.
        val visibility = if (isAdMode) View.INVISIBLE else View.VISIBLE
        seekBar?.visibility = visibility
        forwardButton?.visibility = visibility
        rewindButton?.visibility = visibility
    }

    override fun onClick(view: View) {
        // Toggles the whole overlay; before initialize root is null and nothing happens.
        root?.let { setControlsVisible(it.visibility != View.VISIBLE) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = false

    private fun setButtonsEnabled(enabled: Boolean) {
        listOf(playButton, forwardButton, rewindButton, muteButton, fullscreenButton, seekBar).forEach {
            it?.isEnabled = enabled
        }
        // Disabling leaves ad mode as it is; only enabling clears it.
        if (enabled && adMode) setAdMode(false)
    }

    private fun formatTime(millis: Long): String {
        // Example: 125400 ms gives 125 s, shown as "02:05". Minutes are not capped at 59, so
        // 3725000 ms shows as "62:05". Negative input shows as "00:00".
        val totalSeconds = millis.coerceAtLeast(0L) / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
