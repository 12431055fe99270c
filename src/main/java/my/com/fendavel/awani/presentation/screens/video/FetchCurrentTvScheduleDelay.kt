/*
 * Ignores its input and returns a timer that emits once after the current live-TV model's interval
 * in seconds, read at call time; an interval of 30 waits 30 seconds.
 */
package my.com.fendavel.awani.presentation.screens.video

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import my.com.fendavel.awani.core.models.LiveTvModel

internal class FetchCurrentTvScheduleDelay(private val currentLiveTv: Ref.ObjectRef<LiveTvModel>) : Function1<Observable<Any>, ObservableSource<*>?> {
	override fun invoke(it: Observable<Any>): ObservableSource<*>? = Observable.timer(currentLiveTv.element!!.interval.toLong(), TimeUnit.SECONDS)
}
