/*
 * Builds the About Us fragment and its view model through Dagger. The app-wide AwaniComponent is
 * passed in as a component dependency, and AboutUsModule carries this holder's deeplink. The
 * module first constructs DefaultAboutUsViewModel from the supplied services and that deeplink,
 * then creates the fragment and assigns the view model to it. Each fragment gets its own view
 * model, but all of them share the one deeplink object.
 */
package my.com.fendavel.awani.presentation.screens.aboutus

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class AboutUsFragmentComponent constructor(
    presentationComponent: AwaniComponent, private val deeplinkModel: DeeplinkModel
) : PresentationHolder<AboutUsFragment>(presentationComponent) {

    /**
     * A new component is built on every call and nothing is cached, so repeated calls yield
     * separate fragments and separate view models.
     */
    override fun createFragment(): AboutUsFragment = DaggerAboutUsComponent.builder()
        .appComponent(presentationComponent)
        .aboutUsModule(AboutUsModule(deeplinkModel))
        .build()
        .createFragment()

    /**
     * AwaniComponent supplies the scheduler, environment, config repository and analytics
     * dependencies. The module adds the deeplink.
     */
    @Component(
        dependencies = [AwaniComponent::class],
        modules = [AboutUsFragmentComponent.AboutUsModule::class]
    )
    interface AboutUsComponent {
        fun createFragment(): AboutUsFragment
    }

    interface AboutUsComponentBuilder : AboutUsComponent

    @Module
    class AboutUsModule(private val deeplinkModel: DeeplinkModel) {
        @Provides
        fun provideViewModel(schedulerProvider: SchedulerProvider,
                             environmentService: EnvironmentProvider,
                             configRepository: ConfigRepository,
                             analyticsService: AppViewCallbacks): AboutUsViewModel {

            return DefaultAboutUsViewModel(
                schedulerProvider,
                environmentService,
                configRepository,
                deeplinkModel,
                analyticsService
            )
        }

        @Provides
        fun provideFragment(viewModel: AboutUsViewModel): AboutUsFragment {
            val presentation = AboutUsFragment()
            // The fragment gets its view model through this property assignment, not through a
            // constructor, so the fragment has no view model until this step runs.
            presentation.viewModel = viewModel
            return presentation
        }

    }
}
