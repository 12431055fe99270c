/*
 * Produces a FeedCallback by resolving the AppViewCallbacks that AppConfigFactory builds and
 * passing it to ServiceModule.provideFeedCallback.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.FeedCallback;

public final class PrefsStoreFactory implements Provider<FeedCallback> {
    private final ServiceModule module;

    private final Provider<AppViewCallbacks> provider;

    public PrefsStoreFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        // Only stores the provider; the AppViewCallbacks is not requested until get().
        this.provider = provider;
    }

    public static PrefsStoreFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new PrefsStoreFactory(module, provider);
    }

    public static FeedCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static FeedCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // checkNotNull replaces a null FeedCallback with NullPointerException and this message.
        return Preconditions.checkNotNull(module.provideFeedCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedCallback get() {
        // No instance is cached, so every call rebuilds through the provider and the module.
        return provideFromProvider(module, provider);
    }
}
