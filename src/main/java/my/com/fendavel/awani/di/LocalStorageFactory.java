/*
 * Builds an EnvironmentProvider from a StorageService through
 * ServiceModule.provideEnvironmentService. EnvironmentProvider is an input to AnalyticsFactory,
 * AppConfigFactory and the auth, config and content repository factories. Each get() here calls
 * the module afresh rather than reusing an earlier result.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class LocalStorageFactory implements Provider<EnvironmentProvider> {
    private final ServiceModule module;

    private final Provider<StorageService> networkProvider;

    public LocalStorageFactory(ServiceModule module, Provider<StorageService> networkProvider) {
        this.module = module;
        this.networkProvider = networkProvider;
    }

    public static LocalStorageFactory create(ServiceModule module, Provider<StorageService> networkProvider) {
        return new LocalStorageFactory(module, networkProvider);
    }

    public static EnvironmentProvider provideFromProvider(ServiceModule module, Provider<StorageService> networkProvider) {
        return provideValue(module, networkProvider.get());
    }

    public static EnvironmentProvider provideValue(ServiceModule module, StorageService networkProvider) {
        // A null result throws NullPointerException with this message rather than reaching
        // dependants.
        return Preconditions.checkNotNull(module.provideEnvironmentService(networkProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EnvironmentProvider get() {
        // Resolves the StorageService first; if that provider throws, the module is never called.
        return provideFromProvider(module, networkProvider);
    }
}
