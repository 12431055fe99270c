/*
 * Adapts WebStoryModule.createViewModel to the Provider interface. get fetches a
 * SchedulerProvider, passes it to createViewModel and throws if the result is null.
 * DaggerWebStoryComponent builds this through create and caches it with DoubleCheck.
 */
package my.com.fendavel.awani.presentation.screens.webstory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class WebStoryViewModelFactory implements Provider<WebStoryViewModel> {
  private final WebStoryFragmentProvider.WebStoryModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  public WebStoryViewModelFactory(WebStoryFragmentProvider.WebStoryModule module,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public WebStoryViewModel get() {
    return provideViewModel(module, schedulerProvider);
  }

  public static WebStoryViewModelFactory create(WebStoryFragmentProvider.WebStoryModule module,
      Provider<SchedulerProvider> schedulerProvider) {
    return new WebStoryViewModelFactory(module, schedulerProvider);
  }

  public static WebStoryViewModel provideViewModel(WebStoryFragmentProvider.WebStoryModule instance,
      Provider<SchedulerProvider> schedulerProvider) {
    // The scheduler provider is read on every call; nothing is cached in this factory.
    return provideViewModelFor(instance, schedulerProvider.get());
  }

  public static WebStoryViewModel provideViewModelFor(WebStoryFragmentProvider.WebStoryModule instance, SchedulerProvider schedulerProvider) {
    // A null from createViewModel throws with this message, so callers never receive a null view
    // model.
    return Preconditions.checkNotNull(instance.createViewModel(schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
