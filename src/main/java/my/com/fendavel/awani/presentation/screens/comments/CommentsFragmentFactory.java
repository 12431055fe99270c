/*
 * Produces the comments fragment by reading a CommentsContract from the provider and passing it to
 * the module's provideFragment. A null result is rejected with NullPointerException. Nothing is
 * read until get or a static method is called.
 */
package my.com.fendavel.awani.presentation.screens.comments;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommentsFragmentFactory implements Provider<CommentsFragment> {

    private final CommentsPresentation.Module component;

    private final Provider<CommentsContract> presenterProvider;

    public CommentsFragmentFactory(CommentsPresentation.Module component,
                                   Provider<CommentsContract> presenterProvider) {
        this.component = component;
        this.presenterProvider = presenterProvider;
    }

    public static CommentsFragmentFactory create(CommentsPresentation.Module component,
                                                 Provider<CommentsContract> presenterProvider) {
        return new CommentsFragmentFactory(component, presenterProvider);
    }

    public static CommentsFragment provideFragmentFromProvider(CommentsPresentation.Module component,
                                                                    Provider<CommentsContract> presenterProvider) {
        // Calls the provider on every invocation; reuse of one view model depends on that provider
        // being memoized.
        return provideFragment(component, presenterProvider.get());
    }

    public static CommentsFragment provideFragment(CommentsPresentation.Module component, CommentsContract presenter) {
        return Preconditions.checkNotNull(component.provideFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommentsFragment get() {
        return provideFragmentFromProvider(component, presenterProvider);
    }
}
