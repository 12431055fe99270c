package my.com.fendavel.awani.component;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.presentation.screens.root.RootContract;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class RootPresenterFactory {
  /**
   * The five dependencies are passed in the order createRootPresenter declares. A null result
   * throws NullPointerException here rather than being injected where a RootContract is expected.
   */
  public static RootContract provideRootPresenter(
      ViewModelFactory viewModelFactory,
      SchedulerProvider eventBus,
      ContentRepository bootstrapService,
      ConfigRepository localeHelper,
      AppViewCallbacks subscriptionHelper,
      WorkerCreator workerCreator) {
    return Preconditions.checkNotNull(
        viewModelFactory.createRootViewModel(
            eventBus, bootstrapService, localeHelper, subscriptionHelper, workerCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
