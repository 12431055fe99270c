/*
 * Provides the main-thread and io RxJava schedulers through one lazily created instance. The
 * private constructor means the only way to get it is through get().
 */
package my.com.fendavel.android.shared.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl private constructor() : SchedulerProvider {

    companion object {
        private var instance: SchedulerProvider? = null

        fun get(): SchedulerProvider {
            if (instance == null) {
                instance = SchedulerProviderImpl()
            }
            return instance as SchedulerProvider
        }
    }

    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()
}
