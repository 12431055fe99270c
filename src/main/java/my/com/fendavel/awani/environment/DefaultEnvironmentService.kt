/*
 * Holds a fixed AppConfig and exposes it as the provider's environment.
 */
package my.com.fendavel.awani.environment

import my.com.fendavel.awani.core.config.environment.AppConfig

class DefaultEnvironmentService(
    override val environment: AppConfig
) : EnvironmentProvider
