package my.com.fendavel.awani.presentation.screens.base;

import io.reactivex.Observable;

import my.com.fendavel.awani.core.models.AlertDialogModel;

/**
 Common events exposed by screens.
 */
public interface ScreenEvents {
    /**
     * Groups the refreshing flag stream with observeTimestamp, which carries Long values.
     */
    interface ToggleEvents {
        /**
         @return an observable that returns the current refreshing state.
         */
        Observable<Boolean> observeRefreshing();

        Observable<Long> observeTimestamp();
    };

    /**
     * Dialog streams: the visibility flag and the AlertDialogModel to show.
     */
    interface DialogEvents {
        /**
         @return an observable that returns the current visibility state
         */
        Observable<Boolean> observeVisible();
        /**
         @return an observable that returns the alert dialog content model
         */
        Observable<AlertDialogModel> observeAlertDialog();
    }
}
