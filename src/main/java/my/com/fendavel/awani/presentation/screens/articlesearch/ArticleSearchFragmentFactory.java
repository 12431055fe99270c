/*
 * Builds the article search fragment by pulling a view model from the given provider and passing
 * it to the module's createFragment. A null result from the module throws NullPointerException.
 * The instance form defers all work to get, so wrapping it in a memoizing provider decides whether
 * fragments are shared. The static forms let callers supply a provider or a ready view model
 * directly.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticleSearchFragmentFactory implements Provider<ArticleSearchFragment> {

    private final ArticleSearchFactory.ArticleSearchModule component;

    private final Provider<ArticleSearchContract> presenterProvider;

    public ArticleSearchFragmentFactory(ArticleSearchFactory.ArticleSearchModule component,
                                        Provider<ArticleSearchContract> presenterProvider) {
        this.component = component;
        this.presenterProvider = presenterProvider;
    }

    public static ArticleSearchFragmentFactory create(ArticleSearchFactory.ArticleSearchModule component,
                                                      Provider<ArticleSearchContract> presenterProvider) {
        return new ArticleSearchFragmentFactory(component, presenterProvider);
    }

    public static ArticleSearchFragment provideFragmentFromProvider(ArticleSearchFactory.ArticleSearchModule component,
                                                                    Provider<ArticleSearchContract> presenterProvider) {
        // Calls get on the view-model provider every time, so whether fragments share one view
        // model depends on that provider being memoized.
        return provideFragment(component, presenterProvider.get());
    }

    public static ArticleSearchFragment provideFragment(ArticleSearchFactory.ArticleSearchModule component, ArticleSearchContract presenter) {
        return Preconditions.checkNotNull(component.createFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ArticleSearchFragment get() {
        return provideFragmentFromProvider(component, presenterProvider);
    }
}
