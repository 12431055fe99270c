package my.com.fendavel.android.shared.schedulers

import io.reactivex.Scheduler

/**
 * Schedulers for background work and for the main thread.
 */
interface SchedulerProvider {

    fun io(): Scheduler

    fun mainThread(): Scheduler
}
