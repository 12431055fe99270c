package my.com.fendavel.android.shared.services.logger

/**
 * Forwards every call to each logger added, in the order they were added.
 */
class DefaultLoggerService : LoggerService {

    private val loggers = mutableListOf<LoggerService>()

    fun addLogger(logger: LoggerService) {
        loggers.add(logger)
    }

    override fun enableCollection() = loggers.forEach { it.enableCollection() }

    override fun log(messsage: String) = loggers.forEach { it.log(messsage) }

    override fun logAndRecord(key: String, throwable: Throwable) =
        loggers.forEach { it.logAndRecord(key, throwable) }

    override fun recordException(throwable: Throwable) = loggers.forEach { it.recordException(throwable) }
}
