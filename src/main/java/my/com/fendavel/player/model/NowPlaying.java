/*
 * Gson model holding the current song, read from the JSON key current_song, with its title and
 * cover image URL.
 */
package my.com.fendavel.player.model;

import com.google.gson.annotations.SerializedName;

public class NowPlaying {

    @SerializedName("current_song")
    public CurrentSong currentSong;

    public class CurrentSong {
        public String title;
        public String base64EncodedMediaCoverImageUrl;
    }
}
