package my.com.fendavel.player;

import my.com.fendavel.player.model.NowPlaying;

/** The metadata listener. */
public interface MetadataListener {

    /** @param title The video title. */
    void onTitle(String title);

    /** @param currentSong The current song information. */
    void onCurrentSong(NowPlaying.CurrentSong currentSong);
}
