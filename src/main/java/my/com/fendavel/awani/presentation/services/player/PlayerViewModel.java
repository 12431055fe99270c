/*
 * Declares a player view model split into inputs and outputs: a caller hands a
 * PlayerViewModelInputs of RxJava observables to bindInputs and reads results from the
 * PlayerViewModelOutputs returned by getOutputs. Playback state reaches callers as separate Unit
 * streams for ready, playing, buffering, idle, paused and stopped. Inputs carry user clicks, seek
 * start and finish, media details and the raw state as an Integer.
 */
package my.com.fendavel.awani.presentation.services.player;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import my.com.fendavel.awani.core.models.PlayableMedia;
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

public interface PlayerViewModel  extends ScreenEvents {
    /**
     * Returns a Disposable, which under RxJava's contract lets the caller cancel the binding by
     * disposing it.
     */
    Disposable bindInputs(PlayerViewModelInputs inputs);
    PlayerViewModel.PlayerViewModelOutputs getOutputs();

    public interface PlayerViewModelOutputs {
        Observable<PlayableMedia> observeCurrentMedia();
        Observable<Pair<List<PlayableMedia>, Integer>> observeQueue();
        public Observable<Unit> onCompleted();
        public Observable<Throwable> getPlayerError();
        Observable<String> observeSubtitle();
        Observable<Pair<Long, Long>> observeTime();

        public Observable<Unit> onReady();

        public Observable<Unit> onPlaying();

        public Observable<Unit> onBuffering();

        public Observable<Unit> onIdle();

        public Observable<Unit> onPaused();

        public Observable<Unit> onStopped();
        public Observable<Long> observeLength();
    }

    public interface PlayerViewModelInputs {

        public Observable<String> observeAudioTitle();
        Observable<Unit> onPlayClicked();
        Observable<Unit> onPauseClicked();
        Observable<Unit> onStopClicked();
        public Observable<Unit> onNextClicked();
        Observable<Unit> onPreviousClicked();

        Observable<Unit> onSeekStarted();

        Observable<Unit> onSeekFinished();
        public Observable<String> observeMediaUrl();
        Observable<Throwable> observeErrors();
        public Observable<String> observeTitle();
        Observable<Pair<Long, Long>> observeProgress();
        public Observable<Unit> onCloseClicked();
        public Observable<Unit> onRepeatClicked();
        Observable<Integer> observeState();
        public Observable<Integer> observeRepeatMode();
        Observable<String> observeArtwork();
        Observable<Long> observeDuration();
        /**
         * Carries the same list-and-Integer pair type that observeQueue in the outputs emits.
         */
        public Observable<Pair<List<PlayableMedia>, Integer>> observePlaylist();
    }

}
