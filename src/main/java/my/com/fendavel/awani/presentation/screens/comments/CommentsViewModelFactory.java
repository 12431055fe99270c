/*
 * Creates the comments view model by reading a SchedulerProvider from its provider and passing it
 * to the module's provideViewModel. A null result becomes a NullPointerException with a fixed
 * message. Each get repeats both steps, so a single instance requires a memoizing wrapper.
 */
package my.com.fendavel.awani.presentation.screens.comments;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class CommentsViewModelFactory implements Provider<CommentsContract> {

    private final CommentsPresentation.Module component;

    private final Provider<SchedulerProvider> sharedProvider;

    public CommentsViewModelFactory(CommentsPresentation.Module component,
                                    Provider<SchedulerProvider> sharedProvider) {
        this.component = component;
        this.sharedProvider = sharedProvider;
    }

    public static CommentsViewModelFactory create(CommentsPresentation.Module component,
                                                  Provider<SchedulerProvider> sharedProvider) {
        return new CommentsViewModelFactory(component, sharedProvider);
    }

    public static CommentsContract provideViewModelFromProvider(CommentsPresentation.Module component,
                                                                Provider<SchedulerProvider> sharedProvider) {
        return provideViewModel(component, sharedProvider.get());
    }

    /**
     * Only the module's result is null-checked; the scheduler argument is passed on as given.
     */
    public static CommentsContract provideViewModel(CommentsPresentation.Module component,
                                                    SchedulerProvider sharedProvider) {
        return Preconditions.checkNotNull(component.provideViewModel(sharedProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommentsContract get() {
        // Performs a full resolution on every call through the static path.
        return provideViewModelFromProvider(component, sharedProvider);
    }
}
