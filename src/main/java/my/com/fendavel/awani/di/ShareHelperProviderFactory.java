/*
 * Builds a ProductCallback from an AppViewCallbacks through ServiceModule.provideProductCallback;
 * get() chains to provideFromProvider, which resolves the dependency and hands it to provideValue.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.ProductCallback;

public final class ShareHelperProviderFactory implements Provider<ProductCallback> {
    private final ServiceModule module;

    private final Provider<AppViewCallbacks> provider;

    public ShareHelperProviderFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ShareHelperProviderFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        // Wraps the constructor; it resolves nothing, so the provider may be wired before its
        // object exists.
        return new ShareHelperProviderFactory(module, provider);
    }

    public static ProductCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static ProductCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // Null from the module fails here with NullPointerException and this message.
        return Preconditions.checkNotNull(module.provideProductCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProductCallback get() {
        // Every call repeats both the resolution and the module invocation.
        return provideFromProvider(module, provider);
    }
}
