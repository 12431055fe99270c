/*
 * Stateless Tag marker for the video feed; the private constructor leaves INSTANCE as its only
 * instance.
 */
package my.com.fendavel.awani.presentation.commons.adapters.videofeed;

import my.com.fendavel.player.Tag;

public final class VideoFeedPlaybackListener implements Tag {
    public static final VideoFeedPlaybackListener INSTANCE = new VideoFeedPlaybackListener();

    private VideoFeedPlaybackListener() {}
}
