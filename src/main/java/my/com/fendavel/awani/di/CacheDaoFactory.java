package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.VideoCallback;

/**
 * Nothing is cached, so every get() resolves AppViewCallbacks and asks the module again.
 */
public final class CacheDaoFactory implements Provider<VideoCallback> {
    private final ServiceModule module;

    private final Provider<AppViewCallbacks> provider;

    public CacheDaoFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static CacheDaoFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new CacheDaoFactory(module, provider);
    }

    /**
     * Resolves the dependency first, then hands it to the module.
     */
    public static VideoCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static VideoCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // If the module returns null, Preconditions throws NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(module.provideVideoCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VideoCallback get() {
        return provideFromProvider(module, provider);
    }
}
