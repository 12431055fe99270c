/*
 * Wires the bookmark screen from three AwaniComponent getters: getResourceProvider for schedulers,
 * getNotificationRepository, and getFeedHelper for the NotificationListCallback. The builder
 * requires a BookmarkModule and an AwaniComponent. initialize chains the dependency providers into
 * BookmarkViewModelFactory and that into BookmarkFragmentFactory, wrapping each factory in
 * DoubleCheck. The first provideFragment call resolves everything, and the same fragment is
 * returned afterwards.
 */
package my.com.fendavel.awani.presentation.screens.bookmark;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.NotificationListCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

/**
 * {@link BookmarkComponent} the component is used to construct {@link BookmarkFragment}
 */
public final class BookmarkComponent implements BookmarkFragmentBuilder.FragmentFactory {
    private BookmarkSharedProvider sharedProvider;

    private BookmarkNotificationRepositoryProvider notificationRepositoryProvider;

    private BookmarkFeatureProvider featureProvider;

    /**
     * Memoized view model: module.createViewModel runs on first use, and the fragment factory
     * receives that same instance thereafter.
     */
    private Provider<BookmarkViewModel> viewModelProvider;

    /**
     * Memoized, so repeated provideFragment calls return one fragment for this component.
     */
    private Provider<BookmarkFragment> fragmentProvider;

    public static BookmarkComponentBuilder builder() {
        return new BookmarkComponentBuilder();
    }

    /**
     * Providers are built before the factories that capture them. No getter on the AwaniComponent
     * or module runs here, so a failing getter surfaces only on the first provideFragment call.
     */
    private void initialize(final BookmarkComponentBuilder builder) {
        this.sharedProvider = new BookmarkSharedProvider(builder.componentDependency);
        this.notificationRepositoryProvider = new BookmarkNotificationRepositoryProvider(builder.componentDependency);
        this.featureProvider = new BookmarkFeatureProvider(builder.componentDependency);
        this.viewModelProvider = DoubleCheck.provider(BookmarkViewModelFactory
                .create(builder.componentModule,
                        sharedProvider,
                        notificationRepositoryProvider,
                        featureProvider)
        );
        this.fragmentProvider = DoubleCheck.provider(BookmarkFragmentFactory
                .create(builder.componentModule,
                        viewModelProvider)
        );
    }

    @Override
    public BookmarkFragment provideFragment() {
        // One call resolves dependencies, then the view model, then the fragment; later calls hit
        // the cache.
        return fragmentProvider.get();
    }

    private BookmarkComponent(BookmarkComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Both setters are required before build; a second call to either replaces the earlier value.
     */
    public static final class BookmarkComponentBuilder {
        private BookmarkFragmentBuilder.BookmarkModule componentModule;

        private AwaniComponent componentDependency;

        public BookmarkFragmentBuilder.FragmentFactory build() {
            // A missing module throws IllegalStateException naming BookmarkModule, and a missing
            // dependency throws likewise for AwaniComponent.
            Preconditions.checkBuilderRequirement(componentModule, BookmarkFragmentBuilder.BookmarkModule.class);
            Preconditions.checkBuilderRequirement(componentDependency, AwaniComponent.class);
            return new BookmarkComponent(this);
        }

        public BookmarkComponentBuilder setBookmarkModule(BookmarkFragmentBuilder.BookmarkModule module) {
            this.componentModule = Preconditions.checkNotNull(module);
            return this;
        }

        public BookmarkComponentBuilder setComponentDependency(AwaniComponent component) {
            // Null is rejected immediately with NullPointerException.
            this.componentDependency = Preconditions.checkNotNull(component);
            return this;
        }

        private BookmarkComponentBuilder() {
        }
    }

    /**
     * Forwards to getResourceProvider on every get and throws NullPointerException with the
     * message below on null; caching comes only from the wrapping in initialize.
     */
    private static class BookmarkSharedProvider implements Provider<SchedulerProvider> {
        private final AwaniComponent component;

        BookmarkSharedProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public SchedulerProvider get() {
            return Preconditions.checkNotNull(component.getResourceProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BookmarkNotificationRepositoryProvider implements Provider<NotificationRepository> {
        private final AwaniComponent component;

        BookmarkNotificationRepositoryProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public NotificationRepository get() {
            return Preconditions.checkNotNull(component.getNotificationRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same forwarding pattern, reading getFeedHelper as the NotificationListCallback.
     */
    private static class BookmarkFeatureProvider implements Provider<NotificationListCallback> {
        private final AwaniComponent component;

        BookmarkFeatureProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public NotificationListCallback get() {
            return Preconditions.checkNotNull(component.getFeedHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
