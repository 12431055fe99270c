/*
 * Turns a view's clicks into an Rx stream that passes the first click and drops the rest within
 * the window, which is one second by default.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun View.throttledClicks(timeMillis: Long = 1000L): Observable<Unit> {
    return this.clicks().throttleFirst(timeMillis, TimeUnit.MILLISECONDS)
}
