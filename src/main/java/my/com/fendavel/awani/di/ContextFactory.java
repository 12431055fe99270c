/*
 * Supplies the Context from ServiceModule.provideContext with no other inputs; AppConfigFactory,
 * NotifierFactory and WorkerCreatorFactory take this type in.
 */
package my.com.fendavel.awani.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ContextFactory implements Provider<Context> {
    private final ServiceModule module;

    public ContextFactory(ServiceModule module) {
        this.module = module;
    }

    public static ContextFactory create(ServiceModule module) {
        return new ContextFactory(module);
    }

    public static Context provideProxy(ServiceModule instance) {
        // Simply forwards to provideValue; both names reach the same null-checked module call.
        return provideValue(instance);
    }

    public static Context provideValue(ServiceModule instance) {
        // A null Context throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideProxy(module);
    }
}
