/*
 * Static setters that fill the analytics, environment and logger fields of an AwaniXApplication
 * with given instances, one field each. They write the fields directly, so those fields must stay
 * visible to this package, and a null instance throws NullPointerException.
 */
package my.com.fendavel.awani;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class AppInjector {
    public static void injectAnalyticsService(AwaniXApplication instance, AppViewCallbacks appViewCallbacks) {
        instance.analyticsService = appViewCallbacks;
    }

    public static void injectEnvironmentService(AwaniXApplication instance, EnvironmentProvider environmentProvider) {
        instance.environmentService = environmentProvider;
    }

    public static void injectLoggerService(AwaniXApplication instance, LoggerService loggerService) {
        instance.loggerService = loggerService;
    }
}
