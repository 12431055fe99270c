/*
 * Adds boolean streams for location, GPS and permission state to the refresh and timestamp
 * toggles, plus a data-less refresh request stream.
 */
package my.com.fendavel.awani.presentation.screens.base.locations;

import io.reactivex.Observable;
import kotlin.Unit;

import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;

public interface LocationStatusEvents extends ScreenEvents.ToggleEvents {
    Observable<Boolean> observeLocationEnabled();
    Observable<Boolean> observeGpsEnabled();
    Observable<Boolean> observePermissionGranted();
    Observable<Unit> observeRefreshRequest();
}
