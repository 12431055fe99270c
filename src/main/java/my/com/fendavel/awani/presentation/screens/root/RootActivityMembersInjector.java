/*
 * Static helpers that assign a SchedulerProvider and a RootContract to a RootActivity's scheduler
 * and viewModel fields; callers supply both values.
 */
package my.com.fendavel.awani.presentation.screens.root;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class RootActivityMembersInjector {
  public static void injectSharedDependencies(RootActivity instance,
      SchedulerProvider sharedDependencies) {
    instance.scheduler = sharedDependencies;
  }

  public static void injectNavigator(RootActivity instance, RootContract navigator) {
    instance.viewModel = navigator;
  }
}
