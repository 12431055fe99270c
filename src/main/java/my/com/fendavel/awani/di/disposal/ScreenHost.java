/*
 * Gives access to a screen's DisposeBag and lets its Identifiable presenter be stored and read
 * back.
 */
package my.com.fendavel.awani.di.disposal;

import my.com.fendavel.android.shared.commons.observables.DisposeBag;
import my.com.fendavel.awani.presentation.screens.base.Identifiable;

public interface ScreenHost {
    DisposeBag getDisposeBag();
    void setPresenter(Identifiable<?> presenter);
    Identifiable<?> getPresenter();
}
