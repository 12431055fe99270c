/*
 * Builds a NotificationActionCallback from an AppViewCallbacks: the Provider is resolved first and
 * its value passed to ServiceModule.provideNotificationActionCallback. AppViewCallbacks is the
 * type AppConfigFactory produces.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.NotificationActionCallback;

public final class ApiClientFactory implements Provider<NotificationActionCallback> {
    private final ServiceModule module;

    private final Provider<AppViewCallbacks> provider;

    public ApiClientFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ApiClientFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new ApiClientFactory(module, provider);
    }

    public static NotificationActionCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static NotificationActionCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // checkNotNull turns a null result into a NullPointerException carrying this message
        // rather than returning null.
        return Preconditions.checkNotNull(module.provideNotificationActionCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationActionCallback get() {
        // Every call resolves the AppViewCallbacks provider afresh and asks the module again; no
        // instance is kept.
        return provideFromProvider(module, provider);
    }
}
