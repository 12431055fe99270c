/*
 * Wires the about-us screen's object graph. The builder collects an AboutUsModule and an
 * AwaniComponent, and initialize wraps four app-component getters as Providers. Those feed a
 * cached presenter factory, which in turn feeds a cached fragment factory. createFragment reads
 * the fragment provider, so the first call builds the view model and then the fragment, and later
 * calls on the same component return that same fragment. Each build() produces a separate
 * component with its own cache.
 */
package my.com.fendavel.awani.presentation.screens.aboutus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class DaggerAboutUsComponent implements AboutUsFragmentComponent.AboutUsComponent {
        private EventBusProvider eventBusProvider;
        private RemoteServiceProvider remoteServiceProvider;
        private ConfigRepositoryProvider configRepositoryProvider;
        private AppServiceProvider appServiceProvider;
        /**
         * DoubleCheck-wrapped, so the view model is created at most once per component and shared
         * with the fragment.
         */
        private Provider<AboutUsViewModel> presenterProvider;
        private Provider<AboutUsFragment> fragmentProvider;

        /**
         * Private, so the only way in is builder().build(), which has already checked that both
         * inputs are set.
         */
        private DaggerAboutUsComponent(AboutUsComponentBuilder builder) {
                this.initialize(builder);
        }

        public static AboutUsComponentBuilder builder() {
                return new AboutUsComponentBuilder();
        }

        @SuppressWarnings("unchecked")
        private void initialize(AboutUsComponentBuilder builder) {
                // The four adapters must exist before the presenter factory is created, because
                // create copies these field values; assigning them afterwards would hand null
                // providers to the factory.
                this.eventBusProvider = new EventBusProvider(builder.appComponent);
                this.remoteServiceProvider = new RemoteServiceProvider(builder.appComponent);
                this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
                this.appServiceProvider = new AppServiceProvider(builder.appComponent);
                this.presenterProvider = DoubleCheck.provider(AboutUsPresenterFactory.create(builder.aboutUsModule, this.eventBusProvider,
                        this.remoteServiceProvider, this.configRepositoryProvider, this.appServiceProvider));
                // Uses the cached presenterProvider, so building the fragment reuses the one view
                // model instead of creating another.
                this.fragmentProvider = DoubleCheck.provider(AboutUsFragmentFactory.create(builder.aboutUsModule, this.presenterProvider));
        }

        @Override
        public AboutUsFragment createFragment() {
                return this.fragmentProvider.get();
        }

        /**
         * Adapter that calls getSubscriptionHelper on the app component on every get() and throws
         * NullPointerException on null; the adapters below follow the same pattern.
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

        /**
         * Serves ConfigRepository through getConfigRepository.
         */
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
         * Serves the EnvironmentProvider by calling getLocaleHelper on the app component.
         */
        private static class RemoteServiceProvider implements Provider<EnvironmentProvider> {
                private final AwaniComponent appComponent;

                RemoteServiceProvider(AwaniComponent appComponent) {
                        this.appComponent = appComponent;
                }

                @Override
                public EnvironmentProvider get() {
                        return Preconditions.checkNotNull(this.appComponent.getLocaleHelper(), "Cannot return null from a non-@Nullable component method");
                }
        }

        /**
         * Serves the SchedulerProvider by calling getResourceProvider on the app component.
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
         * Both setters reject null at once with NullPointerException; calling one twice keeps the
         * last value.
         */
        public static final class AboutUsComponentBuilder {
                private AwaniComponent appComponent;
                private AboutUsFragmentComponent.AboutUsModule aboutUsModule;

                private AboutUsComponentBuilder() {
                }

                public AboutUsComponentBuilder aboutUsModule(AboutUsFragmentComponent.AboutUsModule module) {
                        this.aboutUsModule = Preconditions.checkNotNull(module);
                        return this;
                }

                public AboutUsComponentBuilder appComponent(AwaniComponent component) {
                        this.appComponent = Preconditions.checkNotNull(component);
                        return this;
                }

                /**
                 * Throws IllegalStateException if either the module or the app component was never
                 * set, before any provider is created.
                 */
                public AboutUsFragmentComponent.AboutUsComponent build() {
                        Preconditions.checkBuilderRequirement(this.aboutUsModule, AboutUsFragmentComponent.AboutUsModule.class);
                        Preconditions.checkBuilderRequirement(this.appComponent, AwaniComponent.class);
                        return new DaggerAboutUsComponent(this);
                }
        }
}
