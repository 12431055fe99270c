/*
 * Produces a VideoViewModel from a DeeplinkModule and six dependency providers. The constructor
 * and create() only store the providers. get() resolves each provider once, in the order
 * scheduler, config, content, notification, callback, logger, and passes the values to the
 * module's provideViewModel. The static createPresenter and providePresenter run the same steps
 * without an instance, starting from providers or from already-resolved values. A null view model
 * from the module becomes a NullPointerException.
 */
package my.com.fendavel.awani.presentation.screens.video;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.VideoCallback;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

public final class VideoPresenterFactory implements Provider {
  /**
   * Holds the DeeplinkModule whose provideViewModel actually builds the result.
   */
  private final VideoFragmentFactory.DeeplinkModule component;

  private final Provider<SchedulerProvider> sharedStoreProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<ContentRepository> contentProvider;

  private final Provider<NotificationRepository> notificationProvider;

  private final Provider<VideoCallback> settingsProvider;

  private final Provider<LoggerService> sharedServiceProvider;

  public VideoPresenterFactory(
      VideoFragmentFactory.DeeplinkModule component,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<ContentRepository> contentProvider,
      Provider<NotificationRepository> notificationProvider,
      Provider<VideoCallback> settingsProvider,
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
   * Same as calling the constructor; VideoComponent builds the factory through this method.
   */
  public static VideoPresenterFactory create(
      VideoFragmentFactory.DeeplinkModule component,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<ContentRepository> contentProvider,
      Provider<NotificationRepository> notificationProvider,
      Provider<VideoCallback> settingsProvider,
      Provider<LoggerService> sharedServiceProvider) {
    return new VideoPresenterFactory(
        component,
        sharedStoreProvider,
        configProvider,
        contentProvider,
        notificationProvider,
        settingsProvider,
        sharedServiceProvider);
  }

  /**
   * Each provider's get() runs exactly once per call, left to right as written, so a failing
   * lookup stops the later ones. For example, a null from the config provider throws before the
   * content provider is asked.
   */
  public static VideoViewModel createPresenter(
      VideoFragmentFactory.DeeplinkModule instance,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<ContentRepository> contentProvider,
      Provider<NotificationRepository> notificationProvider,
      Provider<VideoCallback> settingsProvider,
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
   * The six values are passed straight through in the order provideViewModel declares them; only
   * the returned view model is checked for null.
   */
  public static VideoViewModel providePresenter(
      VideoFragmentFactory.DeeplinkModule instance,
      SchedulerProvider sharedStore,
      ConfigRepository config,
      ContentRepository content,
      NotificationRepository notification,
      VideoCallback settings,
      LoggerService loggerService) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(sharedStore, config, content, notification, settings, loggerService),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not memoized: each call builds a view model through the module again. VideoComponent wraps
   * this factory in DoubleCheck to get one view model per component.
   */
  @Override
  public VideoViewModel get() {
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
