/*
 * Declares a media player contract. RxJava observables report the queue, playing state, title,
 * completion, errors, current item, a pair of Long values and track changes. Plain methods drive
 * the lifecycle (prepare, release) and playback (play, pause, stop, seekTo, rewind, next).
 */
package my.com.fendavel.awani.presentation.services.player;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import my.com.fendavel.awani.core.models.PlayableMedia;

public interface PlayerControls {
    public Observable<List<PlayableMedia>> observeQueue() ;

    Observable<Boolean> observeIsPlaying();

    public Observable<String> observeTitle();

    Observable<Unit> onCompletion();
    Observable<Throwable> getError();
    Observable<PlayableMedia> getMediaItem();
    public Observable<Pair<Long, Long>> getTime();
    public Observable<Pair<PlayableMedia, String>> observeTrackChange();

    void prepare();
    void release();

    void play();
    void pause();
    void stop();
    void seekTo(int position);
    void rewind();
    void next();
}
