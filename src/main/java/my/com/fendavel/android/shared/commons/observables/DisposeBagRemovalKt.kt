/*
 * Detaches a disposable from a bag without disposing it, and returns null when the bag is null.
 */
package my.com.fendavel.android.shared.commons.observables

import io.reactivex.disposables.Disposable

fun Disposable.removeFrom(bag: DisposeBag?): Boolean? {
  return bag?.delete(this)
}
