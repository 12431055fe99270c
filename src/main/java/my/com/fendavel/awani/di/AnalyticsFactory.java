/*
 * Builds a LoggerService: get() takes the EnvironmentProvider from its Provider and hands it to
 * ServiceModule.provideLoggerService, and the same steps can be reached statically from a Provider
 * or from a ready value.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class AnalyticsFactory implements Provider<LoggerService>  {
    private final ServiceModule module;

    private final Provider<EnvironmentProvider> provider;

    public AnalyticsFactory(ServiceModule module, Provider<EnvironmentProvider> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AnalyticsFactory create(ServiceModule module, Provider<EnvironmentProvider> provider) {
        return new AnalyticsFactory(module, provider);
    }

    public static LoggerService provideFromProvider(ServiceModule module, Provider<EnvironmentProvider> provider) {
        return provideValue(module, provider.get());
    }

    public static LoggerService provideValue(ServiceModule module, EnvironmentProvider provider) {
        // A null from the module makes checkNotNull throw NullPointerException with this message,
        // so callers never see null.
        return Preconditions.checkNotNull(module.provideLoggerService(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoggerService get() {
        // Nothing is cached here; every get() resolves the provider and calls the module again.
        return provideFromProvider(module, provider);
    }
}
