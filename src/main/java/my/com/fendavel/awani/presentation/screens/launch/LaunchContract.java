package my.com.fendavel.awani.presentation.screens.launch;

import io.reactivex.o;
import io.reactivex.disposables.b_2;
import io.reactivex.subjects.PublishSubject;

import kotlin.v;

import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

/**
 * Screen contract: the view binds a LaunchInput and reads dialog, retry and refresh events back
 * through signals().
 */
public interface LaunchContract extends ScreenEvents {

    interface LaunchInput extends ScreenEvents.ToggleEvents {
        o<String> queries();
    }

    interface LaunchEvents extends ScreenEvents.DialogEvents {
        PublishSubject<v> retries();

        PublishSubject<v> refreshes();
    }

    LaunchEvents signals();

    /**
     * Takes the view's input streams and returns a b_2 tied to this binding.
     */
    b_2 bind(LaunchInput input);
}
