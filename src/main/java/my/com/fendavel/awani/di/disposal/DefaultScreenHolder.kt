/*
 * Keeps the presenter currently shown in the root activity, together with one DisposeBag tied to
 * that activity's lifecycle.
 */
package my.com.fendavel.awani.di.disposal

import androidx.lifecycle.LifecycleOwner
import my.com.fendavel.android.shared.commons.observables.DisposeBag
import my.com.fendavel.awani.presentation.screens.base.Identifiable

class DefaultScreenHolder(rootActivity: LifecycleOwner) : ScreenHost {

    /**
     * Replaced wholesale by setPresenter. Passing null clears it.
     */
    private var currentScreen: Identifiable<*>? = null
    /**
     * Created once per holder, so every presenter set here shares this bag for the activity's
     * lifetime.
     */
    private val disposeBag = DisposeBag(rootActivity)

    override fun getDisposeBag(): DisposeBag = disposeBag

    override fun getPresenter(): Identifiable<*>? = currentScreen

    override fun setPresenter(value: Identifiable<*>?) {
        currentScreen = value
    }
}
