/*
 * Builds a WorkerCreator from a Context through ServiceModule.provideWorkerCreator; the Context
 * comes from a Provider such as the one ContextFactory implements.
 */
package my.com.fendavel.awani.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class WorkerCreatorFactory implements Provider<WorkerCreator> {
    private final ServiceModule module;

    /**
     * Source of the Context, read only when a WorkerCreator is requested.
     */
    private final Provider<Context> contextProvider;

    public WorkerCreatorFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static WorkerCreatorFactory create(ServiceModule module, Provider<Context> contextProvider) {
        return new WorkerCreatorFactory(module, contextProvider);
    }

    public static WorkerCreator provideFromProvider(ServiceModule module, Provider<Context> contextProvider) {
        // Resolves the Context first; a throwing provider stops before the module runs.
        return provideValue(module, contextProvider.get());
    }

    public static WorkerCreator provideValue(ServiceModule module, Context contextProvider) {
        // A null WorkerCreator throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideWorkerCreator(contextProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkerCreator get() {
        // Nothing is stored, so each call makes the module build or return a WorkerCreator again.
        return provideFromProvider(module, contextProvider);
    }
}
