package my.com.fendavel.android.shared.services.logger

/**
 * Crash and event logging as the app's services report it (implemented by CrashlyticsLogger).
 */
interface LoggerService {

    fun enableCollection()

    fun log(messsage: String)

    fun logAndRecord(key: String, throwable: Throwable)

    fun recordException(throwable: Throwable)
}
