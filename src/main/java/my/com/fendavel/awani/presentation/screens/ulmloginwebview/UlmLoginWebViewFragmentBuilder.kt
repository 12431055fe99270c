/*
 * Builds the login web view fragment through Dagger and passes the login url into its view model.
 * createFragment builds UlmLoginComponent from the app component and a UlmLoginWebViewModule that
 * holds the url, then reads that component's fragment. The module creates the view model first and
 * assigns it to a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class UlmLoginWebViewFragmentBuilder(presentationComponent: AwaniComponent, private val url: String)
  : PresentationHolder<UlmLoginWebViewFragment>(presentationComponent) {

  override fun createFragment(): UlmLoginWebViewFragment =
     UlmLoginComponent.builder()
      .appComponent(presentationComponent)
      .module(UlmLoginWebViewModule(url))
      .build()
      .fragment


  interface UlmLoginWebViewFragmentProvider {
    val fragment: UlmLoginWebViewFragment
  }

  /**
   * AwaniComponent is a component dependency, so it must expose the SchedulerProvider,
   * ConfigRepository and AuthRepository the view model needs.
   */
  @Component(dependencies = arrayOf(AwaniComponent::class), modules = arrayOf(UlmLoginWebViewModule::class))
  interface UlmLoginWebViewSubcomponent : UlmLoginWebViewFragmentProvider

  @Module
  class UlmLoginWebViewModule(private val url: String) {

    /**
     * Unscoped, so each request builds a new fragment and assigns it this view model.
     */
    @Provides
    fun providesFragment(viewModel: UlmLoginContract): UlmLoginWebViewFragment =
        UlmLoginWebViewFragment().also{ it.viewModel = viewModel }

    /**
     * The url given to the builder becomes the view model's last argument.
     */
    @Provides
    fun providesViewModel(schedulerProvider: SchedulerProvider,
                          configRepository: ConfigRepository,
                          authRepository: AuthRepository): UlmLoginContract =
        DefaultUlmLoginWebViewViewModel(schedulerProvider, configRepository, authRepository, url)
  }
}
