package my.com.fendavel.awani.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import ads.provider.c_2;

/**
 * Resolves the Context on every get() and asks the module for a new value; no instance is kept
 * here.
 */
public final class NotifierFactory implements Provider<c_2> {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    public NotifierFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NotifierFactory create(ServiceModule module, Provider<Context> contextProvider) {
        return new NotifierFactory(module, contextProvider);
    }

    public static c_2 provideFromProvider(ServiceModule module, Provider<Context> contextProvider) {
        return provideValue(module, contextProvider.get());
    }

    /**
     * A null from the module throws NullPointerException with the fixed message.
     */
    public static c_2 provideValue(ServiceModule module, Context contextProvider) {
        return Preconditions.checkNotNull(module.provideHuaweiLocationService(contextProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public c_2 get() {
        return provideFromProvider(module, contextProvider);
    }
}
