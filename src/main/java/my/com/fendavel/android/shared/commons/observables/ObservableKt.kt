/*
 * Helpers for wiring Rx streams: they forward every signal into a subject, tie subscriptions to a
 * DisposeBag, and hold upstream values back until a second stream emits a matching value.
 */
@file:JvmName("ObservableKt")

package my.com.fendavel.android.shared.commons.observables

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.Subject
import my.com.fendavel.android.shared.utils.logging.Logger

infix fun <T : Any> Observable<T>.bind(to: Subject<T>): Disposable {
  return this.subscribe({ value ->
    to.onNext(value)
  }, { error ->
    Logger.log(this.javaClass.simpleName, "Bind Error: ${error.message ?: ""}")
    // The error is logged under the observable's runtime class name before the subject terminates
    // with it.
    error.printStackTrace()
    to.onError(error)
  }) {
    to.onComplete()
  }
}

/**
 * Adds this disposable to the bag, so it is disposed with it. A null bag leaves it undisposed.
 */
fun Disposable.disposedBy(bag: DisposeBag?): Disposable {
  bag?.add(this)
  return this
}

fun <T, U> Observable<T>.waitFor(
    other: Observable<U>,
    withValue: U,
    value: U
): Observable<T> {
  return Observable.create<T> { emitter ->
    val waiting = SerialDisposable()
    val disposables = CompositeDisposable(waiting)
    emitter.setDisposable(disposables)
    disposables.add(this.subscribe({ thisValue ->
      if (thisValue != null) {
        // This check does not depend on thisValue, so it is fixed for the whole call. When
        // withValue equals value, every value passes straight through.
        if (withValue == value) {
          emitter.onNext(thisValue)
        } else {
          // Setting a new wait disposes the previous one. For example, with value true, if
          // upstream emits A and then other emits false and then true, A is emitted on each true.
          waiting.set(other.subscribe({ otherValue ->
            if (otherValue == value) {
              emitter.onNext(thisValue)
            }
          }, { error ->
            emitter.onError(error)
          }) {
            // When other completes, the whole result completes.
            emitter.onComplete()
          })
        }
      }
    }, { error ->
      emitter.onError(error)
    }) {
      emitter.onComplete()
    })
  }
}
