package my.com.fendavel.awani.presentation.screens.base.locations;

import android.location.Location;

import io.reactivex.o;
import kotlin.v;

import my.com.fendavel.awani.presentation.screens.base.ScreenEvents;
import my.com.fendavel.location.model.ResolvableApiException;

/**
 * Location screens also inherit the dialog visibility and content streams from DialogEvents.
 */
public interface LocationEvents extends ScreenEvents.DialogEvents {
    o<ResolvableApiException> observeResolutionRequired();
    o<Location> observeLocation();
    o<String> observeAddress();
    o<v> observeRetry();
}
