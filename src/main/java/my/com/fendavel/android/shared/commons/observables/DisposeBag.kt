/*
 * Collects Rx disposables in a lazily created CompositeDisposable and disposes them together,
 * either on a direct dispose call or when the owner's lifecycle reaches disposeEvent. The bag
 * registers itself as a lifecycle observer when it is built and unregisters in dispose, so
 * lifecycle callbacks stop once it is disposed.
 */
package my.com.fendavel.android.shared.commons.observables

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

class DisposeBag(
    owner: LifecycleOwner,
    private val disposeEvent: Lifecycle.Event = LifecycleEvents.getLifecycleEvent(),
    private val autoDispose: Boolean = true
): Disposable, DisposableContainer, LifecycleEventObserver {

  private val lifecycle: Lifecycle = owner.lifecycle

  /**
   * Renames the delegated property's JVM getter so it does not clash with getComposite. The
   * composite is created on first use.
   */
  @get:JvmName("lazyComposite") private val composite : CompositeDisposable by lazy { CompositeDisposable() }

  init {
    // Observe the Lifecycle
    lifecycle.addObserver(this)
  }

  private fun getComposite(): CompositeDisposable {
    return composite
  }

  override fun add(disposable: Disposable): Boolean {
    return getComposite().add(disposable)
  }

  override fun delete(disposable: Disposable): Boolean {
    return getComposite().delete(disposable)
  }

  override fun remove(disposable: Disposable): Boolean {
    return getComposite().remove(disposable)
  }

  /**
   * Once the bag is disposed, later add calls dispose their argument at once and return false, as
   * CompositeDisposable does.
   */
  override fun dispose() {
    lifecycle.removeObserver(this)
    getComposite().dispose()
  }

  override fun isDisposed(): Boolean {
    return getComposite().isDisposed
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (!this.autoDispose) return

    // Only ON_PAUSE, ON_STOP and ON_DESTROY can trigger disposal, and only when the event equals
    // disposeEvent. With any other disposeEvent, the bag is disposed only by a manual call.
    if (event == Lifecycle.Event.ON_PAUSE && event == this.disposeEvent) {
      dispose()
    } else if (event == Lifecycle.Event.ON_STOP && event == this.disposeEvent) {
      dispose()
    } else if (event == Lifecycle.Event.ON_DESTROY && event == this.disposeEvent) {
      dispose()
    }
  }
}
