/*
 * Builds a HomeFragment through Dagger: createFragment supplies the app-level AwaniComponent and a
 * module holding the deeplink, and the module constructs a DefaultHomeViewModel from the injected
 * scheduler, analytics and repositories and sets it on a new fragment. Each createFragment call
 * builds a new component, so each fragment gets its own view model.
 */
package my.com.fendavel.awani.presentation.screens.home

import dagger.Component
import dagger.Module
import dagger.Provides

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedViewCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class HomeFragmentProvider(
  presentationComponent: AwaniComponent,
  private val deeplinkModel: DeeplinkModel
) : PresentationHolder<HomeFragment>(presentationComponent) {

  override fun createFragment(): HomeFragment {
    return HomeComponent.builder()
        .setAppComponent(presentationComponent)
        .setHomeModule(HomeFragmentModule(deeplinkModel))
        .build()
        .createFragment()
  }

  @Component(dependencies = [AwaniComponent::class], modules = [HomeFragmentModule::class])
  interface HomeFragmentComponent : Parent

  @Module
  class HomeFragmentModule(
    private val deeplinkModel: DeeplinkModel
  ) {
    @Provides
    fun createFragment(homeViewModel: HomeViewModel): HomeFragment {
      // The view model is assigned right after construction, so it is set before the fragment is
      // used.
      return HomeFragment().apply { viewModel = homeViewModel }
    }

    @Provides
    fun createViewModel(
      schedulerProvider: SchedulerProvider,
      analyticsService: FeedViewCallback,
      contentRepository: ContentRepository,
      configRepository: ConfigRepository,
      notificationRepository: NotificationRepository
    ): HomeViewModel {
      // deeplinkModel comes from the module's constructor rather than the graph, so each module
      // instance carries one deeplink into its view model.
      return DefaultHomeViewModel(
        schedulerProvider, analyticsService, contentRepository,
        configRepository, notificationRepository, deeplinkModel
      )
    }
  }

  interface Parent {
    fun createFragment(): HomeFragment
  }
}
