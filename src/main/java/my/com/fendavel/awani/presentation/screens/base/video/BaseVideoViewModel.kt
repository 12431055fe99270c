/*
 * Turns a stream of (current, total) playback seconds into percentage marks for subclasses. As a
 * side effect, it stores the latest pair in fields that subclasses can read or overwrite through
 * protected accessors.
 */
package my.com.fendavel.awani.presentation.screens.base.video

import io.reactivex.ObservableTransformer
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

abstract class BaseVideoViewModel constructor(
    scheduler: SchedulerProvider
) : BaseViewModel(scheduler) {

    /**
     * Pairs with an unchanged current second are dropped before snapToQuartile runs. Equal
     * consecutive results are then dropped as well, so a mark that holds across several seconds is
     * emitted once.
     */
    protected fun getAllQuartersPercentage(): ObservableTransformer<Pair<Int, Int>, Int> {
        return ObservableTransformer { input ->
            input
                .distinctUntilChanged { previous, new -> previous.first == new.first }
                .map { (current, total) ->
                    currentSeconds = current
                    totalSeconds = total
                    snapToQuartile(currentSeconds, totalSeconds)
                }
                .distinctUntilChanged { previous, new -> previous == new }
                // only pass on the 0/25/50/75/100 percent marks
                .filter { it % 25 == 0 }
        }
    }

    /**
     * Written both by the transformer's map and by the setters, so whichever ran last wins. Every
     * subscription to the transformer writes to these same fields.
     */
    private var totalSeconds : Int = 0
    private var currentSeconds : Int = 0

    protected fun getTotalSeconds(): Int {
        return totalSeconds
    }

    protected  fun getCurrentSeconds(): Int {
        return currentSeconds
    }

    protected  fun setTotalSeconds(value: Int) {
        totalSeconds = value
    }

    protected  fun setCurrentSeconds(value: Int) {
        currentSeconds = value
    }

}
