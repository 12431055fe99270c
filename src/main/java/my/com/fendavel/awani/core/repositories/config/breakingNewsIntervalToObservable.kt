/*
 * Turns a number of seconds into a timer that emits a single 0L after that delay, so 30 waits
 * thirty seconds.
 */
package my.com.fendavel.awani.core.repositories.config

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal object breakingNewsIntervalToObservable : (Int) -> ObservableSource<out Long> by { it: Int -> Observable.timer(it.toLong(), TimeUnit.SECONDS) }
