/*
 * Disposes a single disposable and stops observing once its owner's lifecycle reaches
 * disposeEvent.
 */
package my.com.fendavel.android.shared.commons.observables

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

private class DisposedWithObserver : LifecycleEventObserver {

  /**
   * onStateChanged reads all three fields, so they must be assigned before the observer is added,
   * or it throws UninitializedPropertyAccessException.
   */
  internal lateinit var disposeEvent: Lifecycle.Event
  internal lateinit var owner: LifecycleOwner
  internal lateinit var disposable: Disposable

  fun unbindAndDispose(owner: LifecycleOwner) {
    // Removing the observer first stops further callbacks after disposal.
    owner.lifecycle.removeObserver(this)
    disposable.dispose()
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_PAUSE && event == this.disposeEvent) {
      this.unbindAndDispose(owner)
    } else if (event == Lifecycle.Event.ON_STOP && event == this.disposeEvent) {
      this.unbindAndDispose(owner)
    } else if (event == Lifecycle.Event.ON_DESTROY && event == this.disposeEvent) {
      this.unbindAndDispose(owner)
    }
  }

}
