/*
 * Asks the given ViewModelFactory to create the launch view model from the scheduler, config and
 * analytics callbacks it is passed, and returns it as a LaunchContract.
 */
package my.com.fendavel.awani.component;

import dagger.internal.Preconditions;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.screens.launch.LaunchContract;

public final class LaunchPresenterFactory {
  public static LaunchContract provideLaunchPresenter(
      ViewModelFactory viewModelFactory,
      SchedulerProvider eventBus,
      ConfigRepository localeHelper,
      AppViewCallbacks subscriptionHelper) {
    // A null from createLaunchViewModel throws NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        viewModelFactory.createLaunchViewModel(eventBus, localeHelper, subscriptionHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
