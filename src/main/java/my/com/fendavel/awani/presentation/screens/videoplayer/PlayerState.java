/*
 * An immutable value that holds a playback position together with the muted and playing flags.
 * equals and hashCode both use all three fields, so two states built from the same values compare
 * equal and hash alike.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

public final class PlayerState {
    private final long position;
    private final boolean muted;
    private final boolean playing;

    public PlayerState(long position, boolean muted, boolean playing) {
        this.position = position;
        this.muted = muted;
        this.playing = playing;
    }

    public final long getPosition() { return this.position; }

    public final boolean isMuted() { return this.muted; }

    public final boolean isPlaying() { return this.playing; }

    public String toString() {
        return "PlayerState(position=" + this.position + ", isMuted=" + this.muted + ", isPlaying=" + this.playing + ")";
    }

    public int hashCode() {
        // Folds the three fields with multiplier 31, each flag counting 1 when true. For position
        // 5, muted and playing: (5*31+1)*31+1 = 4837.
        int result = ((Long.hashCode(this.position) * 31 + (this.muted ? 1 : 0)) * 31 + (this.playing ? 1 : 0));
        return result;
    }

    public boolean equals(Object other) {
        // The identity check returns true at once; otherwise a null or a non-PlayerState fails
        // instanceof and falls through to false.
        if(this != other) {
            if(other instanceof PlayerState) {
                PlayerState state = (PlayerState)other;
                if(this.position == state.position && this.muted == state.muted && this.playing == state.playing) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
