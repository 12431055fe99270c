package my.com.fendavel.awani.environment

import my.com.fendavel.awani.core.config.environment.AppConfig

/**
 * Gives the environment the app runs against.
 */
interface EnvironmentProvider {
    val environment: AppConfig
}
