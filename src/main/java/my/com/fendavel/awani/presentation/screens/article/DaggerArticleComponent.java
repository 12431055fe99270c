/*
 * Wires the article screen's object graph. The builder collects an ArticleModule and an
 * AwaniComponent, and initialize wraps five app-component getters as Providers. It passes them to
 * a DoubleCheck-cached ArticlePresenterFactory, then passes that cached presenter provider to a
 * cached ArticleFragmentFactory2. createFragment reads the fragment provider, so the first call on
 * a component creates the view model and then the fragment, and every later call returns that same
 * fragment. Separate build() calls yield separate components, each with its own cached view model
 * and fragment.
 */
package my.com.fendavel.awani.presentation.screens.article;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class DaggerArticleComponent implements ArticleFragmentFactory.ArticleFragmentComponent {
        private EventBusProvider eventBusProvider;
        private NotificationRepositoryProvider notificationRepositoryProvider;
        private ConfigRepositoryProvider configRepositoryProvider;
        private AppServiceProvider appServiceProvider;
        private ArticleServiceProvider articleServiceProvider;
        /**
         * Cached per component by DoubleCheck; the fragment provider reads from here, so the
         * fragment and any later request get the one view model.
         */
        private Provider<ArticleViewModel> presenterProvider;
        /**
         * Also cached, so createFragment hands out a single ArticleFragment per component.
         */
        private Provider<ArticleFragment> fragmentProvider;

        /**
         * Reached only through ArticleComponentBuilder.build, which checks both inputs first, so
         * builder.appComponent and builder.articleModule are non-null here.
         */
        private DaggerArticleComponent(ArticleComponentBuilder builder) {
                this.initialize(builder);
        }

        public static ArticleComponentBuilder builder() {
                return new ArticleComponentBuilder();
        }

        @SuppressWarnings("unchecked")
        private void initialize(ArticleComponentBuilder builder) {
                // All five adapters are assigned before the presenter factory is created, because
                // create copies the current field values. Moving these lines below would pass null
                // providers and fail on the first createFragment.
                this.eventBusProvider = new EventBusProvider(builder.appComponent);
                this.notificationRepositoryProvider = new NotificationRepositoryProvider(builder.appComponent);
                this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
                this.appServiceProvider = new AppServiceProvider(builder.appComponent);
                this.articleServiceProvider = new ArticleServiceProvider(builder.appComponent);
                this.presenterProvider = DoubleCheck.provider(ArticlePresenterFactory.create(builder.articleModule,
                        this.eventBusProvider, this.notificationRepositoryProvider, configRepositoryProvider, appServiceProvider, articleServiceProvider));
                // Built last because it needs the cached presenterProvider assigned just above.
                this.fragmentProvider = DoubleCheck.provider(ArticleFragmentFactory2.create(builder.articleModule, this.presenterProvider));
        }

        @Override
        public ArticleFragment createFragment() {
                return this.fragmentProvider.get();
        }

        /**
         * Serves NetworkConfig by calling getSettingsHelper on the app component each time get()
         * runs; a null there throws NullPointerException. The other adapters follow the same
         * pattern with their own getter.
         */
        private static class ArticleServiceProvider implements Provider<NetworkConfig> {
                private final AwaniComponent appComponent;

                ArticleServiceProvider(AwaniComponent appComponent) {
                        this.appComponent = appComponent;
                }

                @Override
                public NetworkConfig get() {
                        return Preconditions.checkNotNull(this.appComponent.getSettingsHelper(), "Cannot return null from a non-@Nullable component method");
                }
        }

        /**
         * Serves AppViewCallbacks through getSubscriptionHelper.
         */
        private static class AppServiceProvider implements Provider<AppViewCallbacks> {
                private final AwaniComponent appComponent;

                AppServiceProvider(AwaniComponent appComponent) {
                        this.appComponent = appComponent;
                }

                @Override
                public AppViewCallbacks get() {
                        return Preconditions.checkNotNull(this.appComponent.getSubscriptionHelper(), "Cannot return null from a non-@Nullable component method");
                }
        }

        private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
                private final AwaniComponent appComponent;

                ConfigRepositoryProvider(AwaniComponent appComponent) {
                        this.appComponent = appComponent;
                }

                @Override
                public ConfigRepository get() {
                        return Preconditions.checkNotNull(this.appComponent.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
                }
        }

        /**
         * Serves NotificationRepository through getNotificationRepository.
         */
        private static class NotificationRepositoryProvider implements Provider<NotificationRepository> {
                private final AwaniComponent appComponent;

                NotificationRepositoryProvider(AwaniComponent appComponent) {
                        this.appComponent = appComponent;
                }

                @Override
                public NotificationRepository get() {
                        return Preconditions.checkNotNull(this.appComponent.getNotificationRepository(), "Cannot return null from a non-@Nullable component method");
                }
        }

        /**
         * Serves SchedulerProvider through getResourceProvider.
         */
        private static class EventBusProvider implements Provider<SchedulerProvider> {
                private final AwaniComponent appComponent;

                EventBusProvider(AwaniComponent appComponent) {
                        this.appComponent = appComponent;
                }

                @Override
                public SchedulerProvider get() {
                        return Preconditions.checkNotNull(this.appComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
                }
        }

        /**
         * Holds the two required inputs until build(). Each setter throws NullPointerException on
         * null and returns the builder for chaining, and a repeated call replaces the earlier
         * value.
         */
        public static final class ArticleComponentBuilder {
                private AwaniComponent appComponent;
                private ArticleFragmentFactory.ArticleModule articleModule;

                private ArticleComponentBuilder() {
                }

                public ArticleComponentBuilder articleModule(ArticleFragmentFactory.ArticleModule module) {
                        this.articleModule = Preconditions.checkNotNull(module);
                        return this;
                }

                public ArticleComponentBuilder appComponent(AwaniComponent component) {
                        this.appComponent = Preconditions.checkNotNull(component);
                        return this;
                }

                /**
                 * Throws IllegalStateException naming the missing type if either input was never
                 * set; otherwise every build() returns a new component.
                 */
                public ArticleFragmentFactory.ArticleFragmentComponent build() {
                        Preconditions.checkBuilderRequirement(this.articleModule, ArticleFragmentFactory.ArticleModule.class);
                        Preconditions.checkBuilderRequirement(this.appComponent, AwaniComponent.class);
                        return new DaggerArticleComponent(this);
                }
        }
}
