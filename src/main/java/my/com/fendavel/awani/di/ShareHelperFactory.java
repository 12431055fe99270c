/*
 * Builds a NotificationListCallback by getting an AppViewCallbacks from its Provider and passing
 * it to ServiceModule.provideNotificationListCallback.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.NotificationListCallback;

public final class ShareHelperFactory implements Provider<NotificationListCallback> {
    private final ServiceModule module;

    /**
     * Holds the AppViewCallbacks provider unresolved until get() or provideFromProvider asks it.
     */
    private final Provider<AppViewCallbacks> provider;

    public ShareHelperFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ShareHelperFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new ShareHelperFactory(module, provider);
    }

    public static NotificationListCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static NotificationListCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // checkNotNull turns a null NotificationListCallback into NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideNotificationListCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationListCallback get() {
        // Goes through the static provider path; nothing is cached, so the module runs on every
        // call.
        return provideFromProvider(module, provider);
    }
}
