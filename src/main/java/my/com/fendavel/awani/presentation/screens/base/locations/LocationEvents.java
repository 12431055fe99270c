/*
 * Extends the dialog events with streams for resolution requests, location fixes, an address
 * string and retry signals that carry no data.
 */
package my.com.fendavel.awani.presentation.screens.base.locations;

import android.location.Location;

import io.reactivex.Observable;
import kotlin.Unit;

import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;
import my.com.fendavel.location.model.ResolvableApiException;

public interface LocationEvents extends ScreenEvents.DialogEvents {
    Observable<ResolvableApiException> observeResolutionRequired();
    Observable<Location> observeLocation();
    Observable<String> observeAddress();
    Observable<Unit> observeRetry();
}
