/*
 * Produces a LocationService by resolving a Context and passing it to the location-service method
 * of the module; get() and the static helpers all end in that one call.
 */
package my.com.fendavel.awani.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import ads.provider.LocationService;

public final class NotifierFactory implements Provider<LocationService> {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    public NotifierFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NotifierFactory create(ServiceModule module, Provider<Context> contextProvider) {
        return new NotifierFactory(module, contextProvider);
    }

    public static LocationService provideFromProvider(ServiceModule module, Provider<Context> contextProvider) {
        return provideValue(module, contextProvider.get());
    }

    public static LocationService provideValue(ServiceModule module, Context contextProvider) {
        // A null LocationService throws NullPointerException with this message, so dependants
        // never get null.
        return Preconditions.checkNotNull(module.provideHuaweiLocationService(contextProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationService get() {
        // Each call resolves the Context and asks the module again; nothing is stored here.
        return provideFromProvider(module, contextProvider);
    }
}
