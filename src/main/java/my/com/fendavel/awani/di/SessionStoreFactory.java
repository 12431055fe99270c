/*
 * Makes an ArticleCallback from an AppViewCallbacks via ServiceModule.provideArticleCallback; the
 * factory holds only the module and the provider.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.ArticleCallback;

public final class SessionStoreFactory implements Provider<ArticleCallback> {
    private final ServiceModule module;

    /**
     * Provider of the AppViewCallbacks argument, the same type every analytics callback factory
     * here consumes.
     */
    private final Provider<AppViewCallbacks> provider;

    public SessionStoreFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SessionStoreFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new SessionStoreFactory(module, provider);
    }

    /**
     * Resolves the dependency, then defers to provideValue so both static paths share the null
     * check.
     */
    public static ArticleCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static ArticleCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // Null from the module becomes NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideArticleCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ArticleCallback get() {
        // Each call repeats the lookup and the module call; no result is kept.
        return provideFromProvider(module, provider);
    }
}
