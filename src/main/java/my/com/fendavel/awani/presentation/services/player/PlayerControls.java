package my.com.fendavel.awani.presentation.services.player;

import io.reactivex.o;

import java.util.List;

import kotlin.Pair;
import kotlin.v;

import my.com.fendavel.awani.core.models.PlayableMedia;

/**
 * Commands return nothing. Results such as completion and errors arrive only through the
 * observable streams declared above them.
 */
public interface PlayerControls {
    public o<List<PlayableMedia>> observeQueue() ;

    o<Boolean> observeIsPlaying();

    public o<String> observeTitle();

    o<v> onCompletion();
    o<Throwable> getError();
    o<PlayableMedia> getMediaItem();
    public o<Pair<Long, Long>> getTime();
    public o<Pair<PlayableMedia, String>> observeTrackChange();

    void prepare();
    void release();

    void play();
    void pause();
    void stop();
    void seekTo(int position);
    void rewind();
    void next();
}
