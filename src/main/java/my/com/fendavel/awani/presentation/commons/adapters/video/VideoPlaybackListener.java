/*
 * Stateless Tag marker with one shared INSTANCE; the private constructor prevents any other
 * instance.
 */
package my.com.fendavel.awani.presentation.commons.adapters.video;

import my.com.fendavel.player.Tag;

public final class VideoPlaybackListener implements Tag {
    public static final VideoPlaybackListener INSTANCE = new VideoPlaybackListener();

    private VideoPlaybackListener() {}
}
