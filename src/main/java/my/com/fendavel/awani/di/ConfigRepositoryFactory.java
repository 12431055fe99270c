/*
 * Assembles a ConfigRepository from five dependencies, resolved in this order: StorageService,
 * ServiceComponent, EnvironmentProvider, LoggerService and SchedulerProvider. They are then passed
 * in the same order to ServiceModule.provideConfigRepository. It needs the same four inputs as
 * AuthRepositoryFactory plus the SchedulerProvider. Each get() runs every provider and the module
 * again, and the first provider that throws stops the rest.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;

public final class ConfigRepositoryFactory implements Provider<ConfigRepository> {
    private final ServiceModule module;

    private final Provider<StorageService> networkProvider;

    private final Provider<ServiceComponent> cacheProvider;

    private final Provider<EnvironmentProvider> storageProvider;

    private final Provider<LoggerService> analyticsProvider;

    /**
     * Supplies the SchedulerProvider, the last module argument and the one input the auth
     * repository does not take.
     */
    private final Provider<SchedulerProvider> dispatcherProvider;

    /**
     * The constructor only stores providers; nothing is resolved until get(), so the graph can be
     * wired before its dependencies exist.
     */
    public ConfigRepositoryFactory(ServiceModule module, Provider<StorageService> networkProvider, Provider<ServiceComponent> cacheProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider, Provider<SchedulerProvider> dispatcherProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ConfigRepositoryFactory create(ServiceModule module, Provider<StorageService> networkProvider, Provider<ServiceComponent> cacheProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider, Provider<SchedulerProvider> dispatcherProvider) {
        return new ConfigRepositoryFactory(module, networkProvider, cacheProvider, storageProvider, analyticsProvider, dispatcherProvider);
    }

    public static ConfigRepository provideFromProviders(ServiceModule module, Provider<StorageService> networkProvider, Provider<ServiceComponent> cacheProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider, Provider<SchedulerProvider> dispatcherProvider) {
        // Each argument has a distinct type, so a mistaken order here or in the module call fails
        // to compile rather than mixing dependencies.
        return provideValue(module, networkProvider.get(), cacheProvider.get(), storageProvider.get(), analyticsProvider.get(), dispatcherProvider.get());
    }

    public static ConfigRepository provideValue(ServiceModule module, StorageService networkProvider, ServiceComponent cacheProvider, EnvironmentProvider storageProvider, LoggerService analyticsProvider, SchedulerProvider dispatcherProvider) {
        // A null ConfigRepository from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideConfigRepository(networkProvider, cacheProvider, storageProvider, analyticsProvider, dispatcherProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigRepository get() {
        return provideFromProviders(module, networkProvider, cacheProvider, storageProvider, analyticsProvider, dispatcherProvider);
    }
}
