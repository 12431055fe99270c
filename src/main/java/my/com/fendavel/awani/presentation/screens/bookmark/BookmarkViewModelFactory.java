/*
 * Creates the bookmark view model from three providers (schedulers, notification repository and
 * list callback) plus the module's createViewModel. Construction only stores references. Each get
 * reads all three providers and calls the module again, and a null result becomes a
 * NullPointerException. Callers that want one instance wrap the factory in a memoizing provider.
 */
package my.com.fendavel.awani.presentation.screens.bookmark;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.NotificationListCallback;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

public final class BookmarkViewModelFactory implements Provider<BookmarkViewModel> {

    private final BookmarkFragmentBuilder.BookmarkModule component;

    private final Provider<SchedulerProvider> sharedProvider;

    private final Provider<NotificationRepository> notificationRepositoryProvider;

    private final Provider<NotificationListCallback> featureProvider;

    public BookmarkViewModelFactory(BookmarkFragmentBuilder.BookmarkModule component,
                                    Provider<SchedulerProvider> sharedProvider,
                                    Provider<NotificationRepository> notificationRepositoryProvider,
                                    Provider<NotificationListCallback> featureProvider) {
        this.component = component;
        this.sharedProvider = sharedProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.featureProvider = featureProvider;
    }

    /**
     * Static equivalent of the constructor; it stores the providers without calling them.
     */
    public static BookmarkViewModelFactory create(BookmarkFragmentBuilder.BookmarkModule component,
                                                  Provider<SchedulerProvider> sharedProvider,
                                                  Provider<NotificationRepository> notificationRepositoryProvider,
                                                  Provider<NotificationListCallback> featureProvider) {
        return new BookmarkViewModelFactory(component, sharedProvider, notificationRepositoryProvider, featureProvider);
    }

    /**
     * Reads providers left to right; if one throws, the later ones are not read and the module is
     * not called.
     */
    public static BookmarkViewModel provideViewModelFromProviders(BookmarkFragmentBuilder.BookmarkModule component,
                                                                   Provider<SchedulerProvider> sharedProvider,
                                                                   Provider<NotificationRepository> notificationRepositoryProvider,
                                                                   Provider<NotificationListCallback> featureProvider) {
        return provideViewModel(component,
                sharedProvider.get(),
                notificationRepositoryProvider.get(),
                featureProvider.get()
        );
    }

    /**
     * Accepts already-resolved dependencies and passes them on unchecked; only the module's return
     * value is null-checked.
     */
    public static BookmarkViewModel provideViewModel(BookmarkFragmentBuilder.BookmarkModule component,
                                                      SchedulerProvider sharedProvider,
                                                      NotificationRepository notificationRepository,
                                                      NotificationListCallback featureProvider) {
        return Preconditions.checkNotNull(component.createViewModel(sharedProvider, notificationRepository, featureProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BookmarkViewModel get() {
        // Each call resolves afresh through the static path with the stored providers.
        return provideViewModelFromProviders(component, sharedProvider, notificationRepositoryProvider, featureProvider);
    }
}
