package my.com.fendavel.awani.presentation.services.player;

import io.reactivex.o;

import io.reactivex.disposables.b_2;

import java.util.List;

import kotlin.Pair;
import kotlin.v;

import my.com.fendavel.awani.core.models.PlayableMedia;
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

/**
 * Contract for the view model injected into AudioPlayerService. Event streams go in through
 * bindInputs, and state streams come out through getOutputs.
 */
public interface PlayerViewModel  extends ScreenEvents {
    b_2 bindInputs(PlayerViewModelInputs inputs);
    PlayerViewModel.PlayerViewModelOutputs getOutputs();

    public interface PlayerViewModelOutputs {
        o<PlayableMedia> observeCurrentMedia();
        /**
         * The queue comes with an Integer alongside the list, unlike PlayerControls.observeQueue,
         * which emits the list alone.
         */
        o<Pair<List<PlayableMedia>, Integer>> observeQueue();
        public o<v> onCompleted();
        public o<Throwable> getPlayerError();
        o<String> observeSubtitle();
        o<Pair<Long, Long>> observeTime();

        /**
         * Each playback state has its own stream here, while the inputs side reports state as a
         * single Integer stream through observeState.
         */
        public o<v> onReady();

        public o<v> onPlaying();

        public o<v> onBuffering();

        public o<v> onIdle();

        public o<v> onPaused();

        public o<v> onStopped();
        public o<Long> observeLength();
    }

    public interface PlayerViewModelInputs {

        public o<String> observeAudioTitle();
        o<v> onPlayClicked();
        o<v> onPauseClicked();
        o<v> onStopClicked();
        public o<v> onNextClicked();
        o<v> onPreviousClicked();

        o<v> onSeekStarted();

        o<v> onSeekFinished();
        public o<String> observeMediaUrl();
        o<Throwable> observeErrors();
        public o<String> observeTitle();
        o<Pair<Long, Long>> observeProgress();
        public o<v> onCloseClicked();
        public o<v> onRepeatClicked();
        o<Integer> observeState();
        public o<Integer> observeRepeatMode();
        o<String> observeArtwork();
        o<Long> observeDuration();
        public o<Pair<List<PlayableMedia>, Integer>> observePlaylist();
    }

}
