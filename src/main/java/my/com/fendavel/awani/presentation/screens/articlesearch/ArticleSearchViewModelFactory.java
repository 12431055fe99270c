/*
 * Creates the article search view model by reading one value from each of four providers:
 * schedulers, content repository, config repository and notification action callback. It hands
 * these with the module to provideViewModel. Construction only stores references; each get reads
 * all four providers again and calls the module again. Callers needing a single instance therefore
 * wrap this factory in a memoizing provider. A null from the module becomes a NullPointerException
 * with a fixed message.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.NotificationActionCallback;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;

public final class ArticleSearchViewModelFactory implements Provider<ArticleSearchContract> {

    private final ArticleSearchFactory.ArticleSearchModule component;

    private final Provider<SchedulerProvider> sharedProvider;

    private final Provider<ContentRepository> contentRepositoryProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<NotificationActionCallback> featureProvider;

    public ArticleSearchViewModelFactory(ArticleSearchFactory.ArticleSearchModule component,
                                         Provider<SchedulerProvider> sharedProvider,
                                         Provider<ContentRepository> contentRepositoryProvider,
                                         Provider<ConfigRepository> configRepositoryProvider,
                                         Provider<NotificationActionCallback> featureProvider) {
        this.component = component;
        this.sharedProvider = sharedProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.featureProvider = featureProvider;
    }

    /**
     * Static equivalent of the constructor; it stores the module and providers without calling any
     * of them.
     */
    public static ArticleSearchViewModelFactory create(ArticleSearchFactory.ArticleSearchModule component,
                                                       Provider<SchedulerProvider> sharedProvider,
                                                       Provider<ContentRepository> contentRepositoryProvider,
                                                       Provider<ConfigRepository> configRepositoryProvider,
                                                       Provider<NotificationActionCallback> featureProvider) {
        return new ArticleSearchViewModelFactory(component, sharedProvider, contentRepositoryProvider, configRepositoryProvider, featureProvider);
    }

    /**
     * Reads the providers in argument order: schedulers, content, config, callback. If one throws,
     * the ones after it are not read and the module is never called.
     */
    public static ArticleSearchContract provideViewModelFromProviders(ArticleSearchFactory.ArticleSearchModule component,
                                                                      Provider<SchedulerProvider> sharedProvider,
                                                                      Provider<ContentRepository> contentRepositoryProvider,
                                                                      Provider<ConfigRepository> configRepositoryProvider,
                                                                      Provider<NotificationActionCallback> featureProvider) {
        return provideViewModel(component,
                sharedProvider.get(),
                contentRepositoryProvider.get(),
                configRepositoryProvider.get(),
                featureProvider.get()
        );
    }

    /**
     * Entry point for callers that already hold the four dependencies; the inputs pass through
     * unchecked, and only the module's result is null-checked.
     */
    public static ArticleSearchContract provideViewModel(ArticleSearchFactory.ArticleSearchModule component,
                                                         SchedulerProvider sharedProvider,
                                                         ContentRepository contentRepository,
                                                         ConfigRepository configRepository,
                                                         NotificationActionCallback featureProvider) {
        return Preconditions.checkNotNull(component.provideViewModel(sharedProvider, contentRepository, configRepository, featureProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ArticleSearchContract get() {
        // Delegates to the static path with the stored providers, so each call performs a full
        // fresh resolution.
        return provideViewModelFromProviders(component, sharedProvider, contentRepositoryProvider, configRepositoryProvider, featureProvider);
    }
}
