package my.com.fendavel.awani.presentation.screens.base.locations;

import io.reactivex.o;
import kotlin.v;

import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

/**
 * Extends ToggleEvents, so status screens also expose the refreshing and timestamp streams.
 */
public interface LocationStatusEvents extends ScreenEvents.ToggleEvents {
    o<Boolean> observeLocationEnabled();
    o<Boolean> observeGpsEnabled();
    o<Boolean> observePermissionGranted();
    o<v> observeRefreshRequest();
}
