/*
 * Assembles a ContentRepository by resolving a ServiceComponent, a StorageService, an
 * EnvironmentProvider and a LoggerService, in that order, and passing them to
 * ServiceModule.provideContentRepository. Unlike AuthRepositoryFactory, the ServiceComponent comes
 * before the StorageService throughout the constructor, fields and calls, so edits must keep that
 * order. Every get() repeats the lookups and the module call; no instance is kept.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;

public final class ContentRepositoryFactory implements Provider<ContentRepository> {
    private final ServiceModule module;

    /**
     * Supplies the ServiceComponent, the first module argument here.
     */
    private final Provider<ServiceComponent> cacheProvider;

    /**
     * Supplies the StorageService, second here though first in the auth and config factories.
     */
    private final Provider<StorageService> networkProvider;

    private final Provider<EnvironmentProvider> storageProvider;

    private final Provider<LoggerService> analyticsProvider;

    public ContentRepositoryFactory(ServiceModule module, Provider<ServiceComponent> cacheProvider, Provider<StorageService> networkProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ContentRepositoryFactory create(ServiceModule module, Provider<ServiceComponent> cacheProvider, Provider<StorageService> networkProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider) {
        return new ContentRepositoryFactory(module, cacheProvider, networkProvider, storageProvider, analyticsProvider);
    }

    public static ContentRepository provideFromProviders(ServiceModule module, Provider<ServiceComponent> cacheProvider, Provider<StorageService> networkProvider, Provider<EnvironmentProvider> storageProvider, Provider<LoggerService> analyticsProvider) {
        // The first provider to throw stops resolution before later providers or the module run.
        return provideValue(module, cacheProvider.get(), networkProvider.get(), storageProvider.get(), analyticsProvider.get());
    }

    public static ContentRepository provideValue(ServiceModule module, ServiceComponent cacheProvider, StorageService networkProvider, EnvironmentProvider storageProvider, LoggerService analyticsProvider) {
        // checkNotNull makes a null repository fail with NullPointerException and this message.
        return Preconditions.checkNotNull(module.provideContentRepository(cacheProvider, networkProvider, storageProvider, analyticsProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContentRepository get() {
        // Delegates through the static path so get() and direct static callers build the
        // repository the same way.
        return provideFromProviders(module, cacheProvider, networkProvider, storageProvider, analyticsProvider);
    }
}
