/*
 * Builds an ArticleFragment by taking a view model from the presenter provider and passing it to
 * the module's createFragment, refusing a null fragment. The static methods and get() run the same
 * chain. No result is cached here, so repeated get() calls ask the provider again and create new
 * fragments.
 */
package my.com.fendavel.awani.presentation.screens.article;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticleFragmentFactory2 implements Provider<ArticleFragment> {
        private final ArticleFragmentFactory.ArticleModule module;
        private final Provider<ArticleViewModel> presenterProvider;

        public ArticleFragmentFactory2(ArticleFragmentFactory.ArticleModule module, Provider<ArticleViewModel> presenterProvider) {
                this.module = module;
                this.presenterProvider = presenterProvider;
        }

        public static ArticleFragmentFactory2 create(ArticleFragmentFactory.ArticleModule module, Provider<ArticleViewModel> presenterProvider) {
                return new ArticleFragmentFactory2(module, presenterProvider);
        }

        public static ArticleFragment provideFragmentFromProvider(ArticleFragmentFactory.ArticleModule module, Provider<ArticleViewModel> presenterProvider) {
                return provideFragmentInstance(module, presenterProvider.get());
        }

        /**
         * A null from createFragment throws NullPointerException here, so get() never returns
         * null.
         */
        public static ArticleFragment provideFragmentInstance(ArticleFragmentFactory.ArticleModule module, ArticleViewModel presenter) {
                return Preconditions.checkNotNull(module.createFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public ArticleFragment get() {
                return provideFragmentFromProvider(module, presenterProvider);
        }
}
