/*
 * Produces an AudioClipCallback by taking an AppViewCallbacks from its Provider and giving it to
 * ServiceModule.provideAudioClipCallback; create, the Provider path and the value path all end in
 * that one module call.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.AudioClipCallback;

public final class ApiServiceFactory implements Provider<AudioClipCallback> {
    private final ServiceModule module;

    private final Provider<AppViewCallbacks> provider;

    public ApiServiceFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ApiServiceFactory create(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return new ApiServiceFactory(module, provider);
    }

    public static AudioClipCallback provideFromProvider(ServiceModule module, Provider<AppViewCallbacks> provider) {
        return provideValue(module, provider.get());
    }

    public static AudioClipCallback provideValue(ServiceModule module, AppViewCallbacks provider) {
        // Null from the module fails fast with NullPointerException and this message.
        return Preconditions.checkNotNull(module.provideAudioClipCallback(provider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AudioClipCallback get() {
        // Does no caching: each call reads the provider and invokes the module again.
        return provideFromProvider(module, provider);
    }
}
