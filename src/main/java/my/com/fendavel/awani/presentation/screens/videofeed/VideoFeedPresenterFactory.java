/*
 * Produces a VideoFeedContract from a VideoFeedModule and six dependency providers. The
 * constructor and create() only store the providers. get() resolves each provider once, in the
 * order scheduler, config, content, notification, feed callback, logger, and passes the values to
 * the module's createViewModel. The static createPresenter and providePresenter let the same steps
 * run without an instance. A null result from the module becomes a NullPointerException.
 */
package my.com.fendavel.awani.presentation.screens.videofeed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedCallback;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

public final class VideoFeedPresenterFactory implements Provider {
  /**
   * Holds the VideoFeedModule whose createViewModel builds the presenter.
   */
  private final VideoFeedFragmentFactory.VideoFeedModule component;

  private final Provider<SchedulerProvider> sharedStoreProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<NotificationRepository> notificationProvider;

  private final Provider<FeedCallback> settingsProvider;

  private final Provider<LoggerService> sharedServiceProvider;

  public VideoFeedPresenterFactory(
      VideoFeedFragmentFactory.VideoFeedModule component,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<ContentRepository> contentProvider,
      Provider<NotificationRepository> notificationProvider,
      Provider<FeedCallback> settingsProvider,
      Provider<LoggerService> sharedServiceProvider) {
    this.component = component;
    this.sharedStoreProvider = sharedStoreProvider;
    this.configProvider = configProvider;
    this.contentProvider = contentProvider;
    this.notificationProvider = notificationProvider;
    this.settingsProvider = settingsProvider;
    this.sharedServiceProvider = sharedServiceProvider;
  }

  /**
   * Same as calling the constructor; VideoFeedComponent builds the factory through this method.
   */
  public static VideoFeedPresenterFactory create(
      VideoFeedFragmentFactory.VideoFeedModule component,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<ContentRepository> contentProvider,
      Provider<NotificationRepository> notificationProvider,
      Provider<FeedCallback> settingsProvider,
      Provider<LoggerService> sharedServiceProvider) {
    return new VideoFeedPresenterFactory(
        component,
        sharedStoreProvider,
        configProvider,
        contentProvider,
        notificationProvider,
        settingsProvider,
        sharedServiceProvider);
  }

  /**
   * Each provider's get() runs once per call, left to right as written. For example, if the
   * notification lookup throws, the feed callback and logger providers are never asked.
   */
  public static VideoFeedContract createPresenter(
      VideoFeedFragmentFactory.VideoFeedModule instance,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<ContentRepository> contentProvider,
      Provider<NotificationRepository> notificationProvider,
      Provider<FeedCallback> settingsProvider,
      Provider<LoggerService> sharedServiceProvider) {
    return providePresenter(
        instance,
        sharedStoreProvider.get(),
        configProvider.get(),
        contentProvider.get(),
        notificationProvider.get(),
        settingsProvider.get(),
        sharedServiceProvider.get());
  }

  /**
   * Values pass straight through in createViewModel's parameter order; only the returned presenter
   * is null-checked.
   */
  public static VideoFeedContract providePresenter(
      VideoFeedFragmentFactory.VideoFeedModule instance,
      SchedulerProvider sharedStore,
      ConfigRepository config,
      ContentRepository content,
      NotificationRepository notification,
      FeedCallback settings,
      LoggerService loggerService) {
    return Preconditions.checkNotNull(
        instance.createViewModel(sharedStore, config, content, notification, settings, loggerService),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not memoized: each call builds through the module again. VideoFeedComponent wraps this factory
   * in DoubleCheck so it runs once per component.
   */
  @Override
  public VideoFeedContract get() {
    return createPresenter(
        component,
        sharedStoreProvider,
        configProvider,
        contentProvider,
        notificationProvider,
        settingsProvider,
        sharedServiceProvider);
  }
}
