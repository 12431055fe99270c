/*
 * Exposes one value type as an Observable, alongside a Unit-only Observable.
 */
package my.com.fendavel.awani.di.disposal;

import io.reactivex.Observable;

import kotlin.Unit;

public interface ValueStream<T> {
    Observable<T> getValueObservable();
    Observable<Unit> getUnitObservable();
}
