/*
 * Produces the AppViewCallbacks that ApiClientFactory, CacheDaoFactory and the other callback
 * factories take as input, built by ServiceModule.provideAppViewCallbacks from a Context and an
 * EnvironmentProvider. The Context provider is read before the EnvironmentProvider one, and if
 * either throws, the module is never called.
 */
package my.com.fendavel.awani.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class AppConfigFactory implements Provider<AppViewCallbacks> {
    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the EnvironmentProvider; LocalStorageFactory is the factory here that makes that
     * type.
     */
    private final Provider<EnvironmentProvider> storageProvider;

    public AppConfigFactory(ServiceModule module, Provider<Context> contextProvider, Provider<EnvironmentProvider> storageProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    public static AppConfigFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<EnvironmentProvider> storageProvider) {
        return new AppConfigFactory(module, contextProvider, storageProvider);
    }

    public static AppViewCallbacks provideFromProviders(ServiceModule module, Provider<Context> contextProvider, Provider<EnvironmentProvider> storageProvider) {
        return provideValue(module, contextProvider.get(), storageProvider.get());
    }

    public static AppViewCallbacks provideValue(ServiceModule module, Context contextProvider, EnvironmentProvider storageProvider) {
        // A null result throws NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(module.provideAppViewCallbacks(contextProvider, storageProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppViewCallbacks get() {
        // Each call rebuilds from both providers; this class keeps no instance between calls.
        return provideFromProviders(module, contextProvider, storageProvider);
    }
}
