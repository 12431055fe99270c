/*
 * Builds an AboutUsFragment by pulling a view model from its provider and passing it to the
 * module's provideFragment, rejecting a null fragment. get() and the static helpers run the same
 * chain. This class caches nothing, so each get() asks the presenter provider again and makes a
 * new fragment.
 */
package my.com.fendavel.awani.presentation.screens.aboutus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutUsFragmentFactory implements Provider<AboutUsFragment> {
        private final AboutUsFragmentComponent.AboutUsModule module;
        private final Provider<AboutUsViewModel> presenterProvider;

        public AboutUsFragmentFactory(AboutUsFragmentComponent.AboutUsModule module, Provider<AboutUsViewModel> presenterProvider) {
                this.module = module;
                this.presenterProvider = presenterProvider;
        }

        public static AboutUsFragmentFactory create(AboutUsFragmentComponent.AboutUsModule module, Provider<AboutUsViewModel> presenterProvider) {
                return new AboutUsFragmentFactory(module, presenterProvider);
        }

        public static AboutUsFragment provideFragmentFromProvider(AboutUsFragmentComponent.AboutUsModule module, Provider<AboutUsViewModel> presenterProvider) {
                return provideFragmentInstance(module, presenterProvider.get());
        }

        /**
         * Throws NullPointerException if provideFragment returns null, so callers of get() never
         * receive a null fragment.
         */
        public static AboutUsFragment provideFragmentInstance(AboutUsFragmentComponent.AboutUsModule module, AboutUsViewModel presenter) {
                return Preconditions.checkNotNull(module.provideFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public AboutUsFragment get() {
                return provideFragmentFromProvider(module, presenterProvider);
        }
}
