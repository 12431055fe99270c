/*
 * A base for coordinators that start child coordinators and track which one is active. coordinate
 * asks the child for its presentation and subscribes to the first unit value. It then stores the
 * child in the local table and makes it the ScreenHost presenter. When that first value arrives,
 * the child is removed from the table and this coordinator becomes the presenter again. Navigation
 * helpers delegate to UiNavigator, and the dispose bag comes from ScreenHost.
 */
package my.com.fendavel.awani.presentation.screens.base

import androidx.fragment.app.Fragment
import java.util.Dictionary
import java.util.Hashtable
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.DisposeBag
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator

abstract class BaseCoordinator<T>(
    protected val presentationComponent: AwaniComponent,
    protected val navigationManager: UiNavigator,
    protected val coordinatorManager: ScreenHost): Identifiable<T> {

    private val tag = BaseCoordinator::class.java.simpleName
    private val coordinators: Dictionary<String, Any> =
        Hashtable()

    // Created once so the same id is used when a coordinator is stored and removed
    private val coordinatorId: String = this::class.java.simpleName + "-" + System.currentTimeMillis()

    abstract fun createPresentation(): ValueStream<T>

    private fun<V> popCoordinator(childCoordinator: BaseCoordinator<V>) {
        // If no presenter is set, the log shows "Root" as the parent.
        val parentCoordinator = coordinatorManager.presenter
        val parentId = parentCoordinator?.let { it.getId() } ?: "Root"
        Logger.log(tag, "Release -> PreviousCoordinator: $parentId, CurrentCoordinator: ${getId()}" )
        coordinators.remove(childCoordinator.getId())

        coordinatorManager.presenter = this
    }

    private fun<V> pushCoordinator(childCoordinator: BaseCoordinator<V>) {

        val previousCoordinator = coordinatorManager.presenter?.let {
            Logger.log(tag, "Store -> PreviousCoordinator: ${it.getId()}, CurrentCoordinator: ${childCoordinator.getId()}" )
            it }

        if (previousCoordinator == null)
            Logger.log(tag, "Store -> PreviousCoordinator: Root, CurrentCoordinator: ${childCoordinator.getId()}" )

        coordinators.put(childCoordinator.getId(), childCoordinator)
        coordinatorManager.presenter = childCoordinator
    }

    /**
     * Only the first value from getUnitObservable releases the child, and an error from it is
     * swallowed by the empty handler.
     */
    fun<V> coordinate(childCoordinator: BaseCoordinator<V>): ValueStream<V> {
        val presentation = childCoordinator.createPresentation()
        presentation.getUnitObservable()
            .take(1L)
            .subscribe({ popCoordinator(childCoordinator) }, { })
        pushCoordinator(childCoordinator)

        return presentation
    }

    override fun getId() = coordinatorId

    protected fun goBack() {
        navigationManager.finishScreen()
    }

    val disposeBag: DisposeBag
        get() = coordinatorManager.getDisposeBag()

    /**
     * Only BaseFragment views are navigated to; any other ScreenStateHolder, such as a bottom
     * sheet, is ignored.
     */
    protected fun navigateToView(view: ScreenStateHolder<*>) {
        if (view is BaseFragment<*, *>)
            navigationManager.replaceFragment(view as Fragment)
    }

    protected fun showFragment(fragment: Fragment) {
        navigationManager.showFragment(fragment)
    }

    protected fun showAlert(message: String, url: String) = navigationManager.showAlert(message, url)
}
