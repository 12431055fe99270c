/*
 * Builds an AboutUsViewModel for the about-us screen from four app-level dependencies plus the
 * module. get() resolves each Provider through the static provideFromProviders, which works
 * without an instance. provideWithInstances then hands the resolved values to
 * module.provideViewModel and rejects a null result. Nothing is cached here: every get() fetches
 * all four dependencies again and creates a new view model, so single-instance behaviour depends
 * on the caller wrapping this factory.
 */
package my.com.fendavel.awani.presentation.screens.aboutus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class AboutUsPresenterFactory implements Provider<AboutUsViewModel> {
        private final AboutUsFragmentComponent.AboutUsModule module;
        /**
         * Held as Providers, not values, so no dependency is resolved until get() runs.
         */
        private final Provider<SchedulerProvider> eventBusProvider;
        private final Provider<EnvironmentProvider> remoteServiceProvider;
        private final Provider<ConfigRepository> configRepositoryProvider;
        private final Provider<AppViewCallbacks> appServiceProvider;

        public AboutUsPresenterFactory(AboutUsFragmentComponent.AboutUsModule module, Provider<SchedulerProvider> eventBusProvider,
                                       Provider<EnvironmentProvider> remoteServiceProvider, Provider<ConfigRepository> configRepositoryProvider,
                                       Provider<AppViewCallbacks> appServiceProvider) {
                this.module = module;
                this.eventBusProvider = eventBusProvider;
                this.remoteServiceProvider = remoteServiceProvider;
                this.configRepositoryProvider = configRepositoryProvider;
                this.appServiceProvider = appServiceProvider;
        }

        /**
         * Static entry point used by the component; equivalent to the constructor.
         */
        public static AboutUsPresenterFactory create(AboutUsFragmentComponent.AboutUsModule module,
                                                     Provider<SchedulerProvider> eventBusProvider, Provider<EnvironmentProvider> remoteServiceProvider,
                                                     Provider<ConfigRepository> configRepositoryProvider, Provider<AppViewCallbacks> appServiceProvider) {
                return new AboutUsPresenterFactory(module, eventBusProvider, remoteServiceProvider, configRepositoryProvider, appServiceProvider);
        }

        /**
         * Java evaluates the four get() calls left to right: scheduler, environment, config, then
         * analytics callbacks. If one throws, the rest are not called and no view model is built.
         */
        public static AboutUsViewModel provideFromProviders(AboutUsFragmentComponent.AboutUsModule module,
                                                            Provider<SchedulerProvider> eventBusProvider, Provider<EnvironmentProvider> remoteServiceProvider,
                                                            Provider<ConfigRepository> configRepositoryProvider, Provider<AppViewCallbacks> appServiceProvider) {
                return provideWithInstances(module, eventBusProvider.get(), remoteServiceProvider.get(),
                                configRepositoryProvider.get(), appServiceProvider.get());
        }

        /**
         * The EnvironmentProvider arrives as localeHelper and the ConfigRepository as
         * bootstrapService; they are passed in the order provideViewModel takes them. A null view
         * model throws NullPointerException with the message below.
         */
        public static AboutUsViewModel provideWithInstances(AboutUsFragmentComponent.AboutUsModule module,
                                                            SchedulerProvider eventBus, EnvironmentProvider localeHelper,
                                                            ConfigRepository bootstrapService, AppViewCallbacks subscriptionHelper) {
                return Preconditions.checkNotNull(module.provideViewModel(eventBus, localeHelper, bootstrapService, subscriptionHelper),
                                "Cannot return null from a non-@Nullable @Provides method");
        }

        @Override
        public AboutUsViewModel get() {
                return provideFromProviders(module, eventBusProvider, remoteServiceProvider, configRepositoryProvider, appServiceProvider);
        }
}
