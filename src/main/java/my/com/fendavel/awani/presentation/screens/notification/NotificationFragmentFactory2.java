/*
 * Turns a NotificationModule and a view-model provider into a NotificationFragment. get() defers
 * to provideFragment, which takes one view model from the provider and hands it to
 * provideFragmentFromInstance. That method calls the module's createFragment and rejects a null
 * result with NullPointerException. The static methods let a caller pass the module directly
 * without an instance.
 */
package my.com.fendavel.awani.presentation.screens.notification;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationFragmentFactory2 implements Provider<NotificationFragment> {
  private final NotificationFragmentFactory.NotificationModule module;

  private final Provider<NotificationViewModel> viewModelProvider;

  public NotificationFragmentFactory2(NotificationFragmentFactory.NotificationModule module,
      Provider<NotificationViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public NotificationFragment get() {
    return provideFragment(module, viewModelProvider);
  }

  public static NotificationFragmentFactory2 create(NotificationFragmentFactory.NotificationModule module,
      Provider<NotificationViewModel> viewModelProvider) {
    return new NotificationFragmentFactory2(module, viewModelProvider);
  }

  public static NotificationFragment provideFragment(NotificationFragmentFactory.NotificationModule instance,
      Provider<NotificationViewModel> viewModelProvider) {
    // Each call pulls from the provider again. Whether that returns a new or shared view model
    // depends on the provider passed, such as the DoubleCheck wrapper in NotificationComponent.
    return provideFragmentFromInstance(instance, viewModelProvider.get());
  }

  public static NotificationFragment provideFragmentFromInstance(
      NotificationFragmentFactory.NotificationModule instance, NotificationViewModel viewModel) {
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
