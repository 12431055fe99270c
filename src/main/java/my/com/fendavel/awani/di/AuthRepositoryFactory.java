/*
 * Assembles an AuthRepository from four dependencies, a StorageService, a ServiceComponent, an
 * EnvironmentProvider and a LoggerService, each pulled from its Provider and passed to
 * ServiceModule.provideAuthRepository in that order. provideFromProviders resolves them left to
 * right, so a provider that throws stops the chain before later providers or the module run. get()
 * repeats this on every call without keeping an instance.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;

public final class AuthRepositoryFactory implements Provider<AuthRepository> {
    private final ServiceModule module;

    /**
     * Supplies the StorageService, the first argument to the module.
     */
    private final Provider<StorageService> networkProvider;

    private final Provider<ServiceComponent> cacheProvider;

    private final Provider<EnvironmentProvider> storageProvider;

    /**
     * Supplies the LoggerService, the type AnalyticsFactory builds.
     */
    private final Provider<LoggerService> analyticsProvider;

    public AuthRepositoryFactory(ServiceModule module, Provider<StorageService> networkProvider, Provider<ServiceComponent> cacheProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AuthRepositoryFactory create(ServiceModule module, Provider<StorageService> networkProvider, Provider<ServiceComponent> cacheProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider) {
        return new AuthRepositoryFactory(module, networkProvider, cacheProvider, storageProvider, analyticsProvider);
    }

    public static AuthRepository provideFromProviders(ServiceModule module, Provider<StorageService> networkProvider, Provider<ServiceComponent> cacheProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider) {
        // Argument order must match the parameter list of provideAuthRepository; ServiceComponent
        // goes second here, unlike ContentRepositoryFactory, where it comes first.
        return provideValue(module, networkProvider.get(), cacheProvider.get(), storageProvider.get(), analyticsProvider.get());
    }

    public static AuthRepository provideValue(ServiceModule module, StorageService networkProvider, ServiceComponent cacheProvider, EnvironmentProvider storageProvider, LoggerService analyticsProvider) {
        // Null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideAuthRepository(networkProvider, cacheProvider, storageProvider, analyticsProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthRepository get() {
        return provideFromProviders(module, networkProvider, cacheProvider, storageProvider, analyticsProvider);
    }
}
