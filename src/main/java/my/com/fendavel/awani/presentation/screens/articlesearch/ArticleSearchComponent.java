/*
 * Wires the article search screen from a module and an AwaniComponent. The builder collects both,
 * and initialize turns four AwaniComponent getters into providers. It passes them with the module
 * to a view-model factory, then passes that view-model provider to a fragment factory. DoubleCheck
 * wraps both the view model and the fragment, so each component instance builds at most one of
 * each, on the first createFragment call. Build rejects a missing module or dependency before any
 * provider exists.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.NotificationActionCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;

/**
 {@link ArticleSearchComponent} the component is used to construct {@link ArticleSearchFragment}
 */
public final class ArticleSearchComponent implements ArticleSearchFactory.ArticleSearchFactoryComponent {
    private ArticleSearchSharedProvider sharedProvider;

    private ArticleSearchContentProvider contentProvider;

    private ArticleSearchConfigProvider configProvider;

    private ArticleSearchFeatureProvider featureProvider;

    /**
     * Memoized: the first get creates the view model through the module, and later gets return
     * that same instance, so the fragment always receives one view model per component.
     */
    private Provider<ArticleSearchContract> viewModelProvider;

    /**
     * Also memoized, so createFragment returns one fragment per component instance rather than a
     * new one per call.
     */
    private Provider<ArticleSearchFragment> fragmentProvider;

    public static ArticleSearchComponentBuilder builder() {
        return new ArticleSearchComponentBuilder();
    }

    /**
     * Order matters because each factory captures the providers passed to it: the four dependency
     * providers must exist before the view-model factory, and the view-model provider before the
     * fragment factory. Nothing is resolved here; the AwaniComponent getters and module methods
     * first run on the first createFragment call.
     */
    private void initialize(final ArticleSearchComponentBuilder builder) {
        this.sharedProvider = new ArticleSearchSharedProvider(builder.componentDependency);
        this.contentProvider = new ArticleSearchContentProvider(builder.componentDependency);
        this.configProvider = new ArticleSearchConfigProvider(builder.componentDependency);
        this.featureProvider = new ArticleSearchFeatureProvider(builder.componentDependency);
        this.viewModelProvider = DoubleCheck.provider(ArticleSearchViewModelFactory
                .create(builder.componentModule,
                        sharedProvider,
                        contentProvider,
                        configProvider,
                        featureProvider)
        );
        this.fragmentProvider = DoubleCheck.provider(ArticleSearchFragmentFactory
                .create(builder.componentModule,
                        viewModelProvider)
        );
    }

    @Override
    public ArticleSearchFragment createFragment() {
        // The first call runs the whole chain: AwaniComponent getters, then
        // module.provideViewModel, then module.createFragment. Later calls return the cached
        // fragment.
        return fragmentProvider.get();
    }

    /**
     * Private, so instances come only from the builder's build, which has already checked both
     * inputs.
     */
    private ArticleSearchComponent(ArticleSearchComponentBuilder builder) {
        initialize(builder);
    }


    /**
     * Both setters must be called, in any order, before build; calling one twice keeps the last
     * value.
     */
    public static final class ArticleSearchComponentBuilder {
        private ArticleSearchFactory.ArticleSearchModule componentModule;

        private AwaniComponent componentDependency;

        public ArticleSearchFactory.ArticleSearchFactoryComponent build() {
            // Throws IllegalStateException naming the missing type if setArticleSearchModule was
            // never called.
            Preconditions.checkBuilderRequirement(componentModule, ArticleSearchFactory.ArticleSearchModule.class);
            Preconditions.checkBuilderRequirement(componentDependency, AwaniComponent.class);
            return new ArticleSearchComponent(this);
        }

        public ArticleSearchComponentBuilder setArticleSearchModule(ArticleSearchFactory.ArticleSearchModule module) {
            // A null module fails here with NullPointerException rather than later at build.
            this.componentModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ArticleSearchComponentBuilder setComponentDependency(AwaniComponent component) {
            this.componentDependency = Preconditions.checkNotNull(component);
            return this;
        }

        private ArticleSearchComponentBuilder() {
        }
    }

    /**
     * Each nested provider holds the AwaniComponent and forwards get to one of its getters,
     * throwing NullPointerException with the message below on null. None caches, so caching comes
     * only from the wrapping in initialize.
     */
    private static class ArticleSearchSharedProvider implements Provider<SchedulerProvider> {
        private final AwaniComponent component;

        ArticleSearchSharedProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public SchedulerProvider get() {
            return Preconditions.checkNotNull(component.getResourceProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ArticleSearchContentProvider implements Provider<ContentRepository> {
        private final AwaniComponent component;

        ArticleSearchContentProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public ContentRepository get() {
            return Preconditions.checkNotNull(component.getContentRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ArticleSearchConfigProvider implements Provider<ConfigRepository> {
        private final AwaniComponent component;

        ArticleSearchConfigProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public ConfigRepository get() {
            return Preconditions.checkNotNull(component.getConfigRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ArticleSearchFeatureProvider implements Provider<NotificationActionCallback> {
        private final AwaniComponent component;

        ArticleSearchFeatureProvider(AwaniComponent component) {
            this.component = component;
        }

        @Override
        public NotificationActionCallback get() {
            return Preconditions.checkNotNull(component.getCacheHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
