/*
 * Builds an ArticleViewModel from five app-level dependencies and the article module. get()
 * delegates to provideFromProviders, which resolves every Provider and passes the values to
 * provideWithInstances. That method calls module.provideViewModel and rejects a null result. The
 * factory keeps only Provider references and caches nothing, so each get() resolves all five
 * dependencies again and returns a new view model unless the caller wraps it.
 */
package my.com.fendavel.awani.presentation.screens.article;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class ArticlePresenterFactory implements Provider<ArticleViewModel> {
        /**
         * Providers are stored unresolved; no dependency is fetched until a view model is
         * requested.
         */
        private final ArticleFragmentFactory.ArticleModule module;
        private final Provider<SchedulerProvider> eventBusProvider;
        private final Provider<NotificationRepository> notificationRepositoryProvider;
        private final Provider<ConfigRepository> configRepositoryProvider;
        private final Provider<AppViewCallbacks> appServiceProvider;
        /**
         * Supplies the NetworkConfig that reaches provideViewModel as remoteConfig, its last
         * argument.
         */
        private final Provider<NetworkConfig> articleServiceProvider;

        public ArticlePresenterFactory(ArticleFragmentFactory.ArticleModule module, Provider<SchedulerProvider> eventBusProvider,
                                       Provider<NotificationRepository> notificationRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider,
                                       Provider<AppViewCallbacks> appServiceProvider, Provider<NetworkConfig> articleServiceProvider) {
                this.module = module;
                this.eventBusProvider = eventBusProvider;
                this.notificationRepositoryProvider = notificationRepositoryProvider;
                this.configRepositoryProvider = configRepositoryProvider;
                this.appServiceProvider = appServiceProvider;
                this.articleServiceProvider = articleServiceProvider;
        }

        /**
         * Static form of the constructor, used by the component to build the factory.
         */
        public static ArticlePresenterFactory create(ArticleFragmentFactory.ArticleModule module, Provider<SchedulerProvider> eventBusProvider,
                                                     Provider<NotificationRepository> notificationRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider,
                                                     Provider<AppViewCallbacks> appServiceProvider, Provider<NetworkConfig> articleServiceProvider) {
                return new ArticlePresenterFactory(module, eventBusProvider, notificationRepositoryProvider,
                        configRepositoryProvider, appServiceProvider, articleServiceProvider);
        }

        /**
         * Arguments are evaluated left to right, so the dependencies are fetched in this order:
         * scheduler, notification repository, config, analytics callbacks, network config. If one
         * get() throws, the later ones are not called and no view model is built.
         */
        public static ArticleViewModel provideFromProviders(ArticleFragmentFactory.ArticleModule module, Provider<SchedulerProvider> eventBusProvider,
                                                            Provider<NotificationRepository> notificationRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider,
                                                            Provider<AppViewCallbacks> appServiceProvider, Provider<NetworkConfig> articleServiceProvider) {
                return provideWithInstances(module, eventBusProvider.get(), notificationRepositoryProvider.get(),
                                configRepositoryProvider.get(), appServiceProvider.get(), articleServiceProvider.get());
        }

        /**
         * Parameter names differ from the provider names: the ConfigRepository arrives as
         * bootstrapService and AppViewCallbacks as subscriptionHelper. All five go to
         * provideViewModel in this order. A null view model throws NullPointerException with the
         * message below.
         */
        public static ArticleViewModel provideWithInstances(ArticleFragmentFactory.ArticleModule module,
                                                            SchedulerProvider eventBus, NotificationRepository notificationRepo,
                                                            ConfigRepository bootstrapService, AppViewCallbacks subscriptionHelper,
                                                            NetworkConfig remoteConfig) {
                return Preconditions.checkNotNull(module.provideViewModel(eventBus, notificationRepo, bootstrapService, subscriptionHelper, remoteConfig),
                                "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Each call builds a fresh view model; the component wraps this factory in DoubleCheck so
         * that its fragment and later requests share one.
         */
        @Override
        public ArticleViewModel get() {
                return provideFromProviders(module, eventBusProvider, notificationRepositoryProvider,
                                            configRepositoryProvider, appServiceProvider, articleServiceProvider);
        }
}
