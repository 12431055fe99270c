/*
 * Yields a FeedViewCallback: the AppViewCallbacks is taken from its Provider and handed to
 * ServiceModule.provideFeedViewCallback, whether entered through get() or through the static
 * helpers.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.FeedViewCallback;

public final class SearchIndexFactory implements Provider<FeedViewCallback> {
    private final ServiceModule module;

    private final Provider<AppViewCallbacks> provider;

    public SearchIndexFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SearchIndexFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new SearchIndexFactory(module, provider);
    }

    public static FeedViewCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        // The provider is asked exactly once per call, then the value goes to provideValue.
        return provideValue(module, provider.get());
    }

    public static FeedViewCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideFeedViewCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedViewCallback get() {
        // Keeps nothing between calls, so each get() may give a different object unless the module
        // reuses one.
        return provideFromProvider(module, provider);
    }
}
