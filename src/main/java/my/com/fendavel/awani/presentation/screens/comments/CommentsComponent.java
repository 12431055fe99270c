/*
 * Wires the comments screen from one dependency, the SchedulerProvider returned by
 * AwaniComponent.getResourceProvider. The builder checks that a CommentsPresentation.Module and an
 * AwaniComponent were set. initialize feeds the scheduler provider to CommentsViewModelFactory and
 * the result to CommentsFragmentFactory, both memoized with DoubleCheck. The first fragment call
 * creates the view model and fragment, and later calls return the same fragment.
 */
package my.com.fendavel.awani.presentation.screens.comments;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;

/**
 {@link CommentsComponent} the component is used to construct {@link CommentsFragment}
 */

public final class CommentsComponent implements CommentsPresentation.Builder {
    private CommentsSharedProvider sharedProvider;

    private Provider<CommentsContract> viewModelProvider;

    private Provider<CommentsFragment> fragmentProvider;

    public static CommentsComponentBuilder builder() {
        return new CommentsComponentBuilder();
    }

    /**
     * Providers are created before the factories that capture them; nothing is resolved until
     * fragment is first called.
     */
    private void initialize(final CommentsComponentBuilder builder) {
        this.sharedProvider = new CommentsSharedProvider(builder.componentDependency);
        this.viewModelProvider = DoubleCheck.provider(CommentsViewModelFactory
                .create(builder.componentModule,
                        sharedProvider)
        );
        this.fragmentProvider = DoubleCheck.provider(CommentsFragmentFactory
                .create(builder.componentModule,
                        viewModelProvider)
        );
    }

    @Override
    public CommentsFragment fragment() {
        // After the first call this returns the cached fragment without touching the module again.
        return fragmentProvider.get();
    }

    private CommentsComponent(CommentsComponentBuilder builder) {
        initialize(builder);
    }

    public static final class CommentsComponentBuilder {
        private CommentsPresentation.Module componentModule;

        private AwaniComponent componentDependency;

        public CommentsPresentation.Builder build() {
            // Throws IllegalStateException if either setter was skipped, before any provider is
            // created.
            Preconditions.checkBuilderRequirement(componentModule, CommentsPresentation.Module.class);
            Preconditions.checkBuilderRequirement(componentDependency, AwaniComponent.class);
            return new CommentsComponent(this);
        }

        public CommentsComponentBuilder setCommentsModule(CommentsPresentation.Module module) {
            this.componentModule = Preconditions.checkNotNull(module);
            return this;
        }

        public CommentsComponentBuilder setComponentDependency(AwaniComponent component) {
            this.componentDependency = Preconditions.checkNotNull(component);
            return this;
        }

        private CommentsComponentBuilder() {
        }
    }

    private static class CommentsSharedProvider implements Provider<SchedulerProvider> {
        private final AwaniComponent component;

        CommentsSharedProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public SchedulerProvider get() {
            // Fetched and null-checked on every get, but read only once per component because the
            // view model above it is memoized.
            return Preconditions.checkNotNull(component.getResourceProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
