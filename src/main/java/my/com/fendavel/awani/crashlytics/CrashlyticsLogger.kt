/*
 * Forwards logs and exceptions to Firebase Crashlytics, gated by the current environment.
 * enableCollection must run first: until it succeeds, log, recordException and logAndRecord drop
 * everything. Collection is allowed in staging or whenever the environment has logging disabled,
 * and the environment is re-read on each call.
 */
package my.com.fendavel.awani.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.awani.environment.EnvironmentProvider

class CrashlyticsLogger(private val environmentService: EnvironmentProvider) : LoggerService {

    /**
     * Set only by enableCollection and never cleared, so repeat calls skip the Crashlytics call.
     */
    private var collectionEnabled = false

    override fun enableCollection() {
        if (isCollectionAllowed() && !collectionEnabled) {
            crashlytics().setCrashlyticsCollectionEnabled(true)
            collectionEnabled = true
        }
    }

    override fun logAndRecord(key: String, throwable: Throwable) {
        if (isLoggingEnabled()) {
            crashlytics().log(key)
            crashlytics().recordException(throwable)
        }
    }

    override fun log(messsage: String) {
        if (isLoggingEnabled()) {
            crashlytics().log(messsage)
        }
    }

    override fun recordException(throwable: Throwable) {
        if (isLoggingEnabled()) {
            crashlytics().recordException(throwable)
        }
    }

    private fun crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    private fun isCollectionAllowed(): Boolean {
        val currentEnv = environmentService.environment
        // Example: a non-staging environment with logging enabled gives false, so enableCollection
        // does nothing and nothing reaches Crashlytics.
        return currentEnv.isStaging() || !currentEnv.isLoggingEnabled()
    }

    private fun isLoggingEnabled(): Boolean {
        return isCollectionAllowed() && collectionEnabled
    }
}
