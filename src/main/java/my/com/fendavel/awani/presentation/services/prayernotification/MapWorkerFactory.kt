package my.com.fendavel.awani.presentation.services.prayernotification

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class MapWorkerFactory
constructor(private val workerFactories: Map<Class<out ListenableWorker>, Provider<AssistedWorkerFactory>>) :
    WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Takes the first entry whose key is the named class or a subclass of it. If several
        // match, map iteration order decides. A name that cannot be loaded yields null.
        val workerClass = try { Class.forName(workerClassName) } catch (e: ClassNotFoundException) { return null }
        val entry: Map.Entry<Class<out ListenableWorker>, Provider<AssistedWorkerFactory>>? =
            workerFactories.entries.firstOrNull {
                workerClass.isAssignableFrom(it.key)
            }
        entry?.value?.let {
            return it.get().createWorker(appContext, workerParameters)
        }
        // Reached only when no registered key matches.
        return null
    }
}
