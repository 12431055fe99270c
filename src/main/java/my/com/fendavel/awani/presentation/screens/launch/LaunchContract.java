/*
 * Declares the launch screen contract: the view hands its input streams, including a string query
 * stream, to bind and gets back a Disposable for that binding, while signals() exposes subjects
 * for retries, refreshes and the inherited dialog events.
 */
package my.com.fendavel.awani.presentation.screens.launch;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

public interface LaunchContract extends ScreenEvents {

    interface LaunchInput extends ScreenEvents.ToggleEvents {
        Observable<String> queries();
    }

    interface LaunchEvents extends ScreenEvents.DialogEvents {
        /**
         * A PublishSubject replays nothing, so an observer sees only retries emitted after it
         * subscribes; the same holds for refreshes.
         */
        PublishSubject<Unit> retries();

        PublishSubject<Unit> refreshes();
    }

    LaunchEvents signals();

    /**
     * Takes the view's input streams and returns a Disposable tied to this binding.
     */
    Disposable bind(LaunchInput input);
}
