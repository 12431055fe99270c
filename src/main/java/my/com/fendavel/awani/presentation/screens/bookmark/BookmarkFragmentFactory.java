/*
 * Produces the bookmark fragment by getting a BookmarkViewModel from the provider and passing it
 * to the module's newFragment. A null result throws NullPointerException with a fixed message. get
 * defers to the static path, so the view model is read only when a fragment is requested.
 */
package my.com.fendavel.awani.presentation.screens.bookmark;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookmarkFragmentFactory implements Provider<BookmarkFragment> {

    private final BookmarkFragmentBuilder.BookmarkModule component;

    private final Provider<BookmarkViewModel> presenterProvider;

    public BookmarkFragmentFactory(BookmarkFragmentBuilder.BookmarkModule component,
                                   Provider<BookmarkViewModel> presenterProvider) {
        this.component = component;
        this.presenterProvider = presenterProvider;
    }

    public static BookmarkFragmentFactory create(BookmarkFragmentBuilder.BookmarkModule component,
                                   Provider<BookmarkViewModel> presenterProvider) {
        return new BookmarkFragmentFactory(component, presenterProvider);
    }

    public static BookmarkFragment provideFragmentFromProvider(BookmarkFragmentBuilder.BookmarkModule component,
                                                                    Provider<BookmarkViewModel> presenterProvider) {
        // Reads the view-model provider on every call; sharing one view model across fragments
        // relies on that provider being memoized.
        return provideFragment(component, presenterProvider.get());
    }

    public static BookmarkFragment provideFragment(BookmarkFragmentBuilder.BookmarkModule component, BookmarkViewModel presenter) {
        return Preconditions.checkNotNull(component.newFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BookmarkFragment get() {
        return provideFragmentFromProvider(component, presenterProvider);
    }
}
