/*
 * Builds the home container fragment through a Dagger component that depends on the app-wide
 * AwaniComponent and adds a module holding the deeplink. createFragment builds the component,
 * keeps it in a field and returns the fragment it provides. The module creates
 * DefaultHomeContainerViewModel from the scheduler, repositories, analytics callback and worker
 * creator that the parent component supplies, plus the stored deeplink, then attaches that view
 * model to a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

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
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

class HomeContainerFragmentFactory(
    presentationComponent: AwaniComponent,
    private val deeplinkModel: DeeplinkModel
) : PresentationHolder<HomeContainerFragment>(presentationComponent) {
    /**
     * Set on each createFragment call, so a second call replaces it with a new component.
     */
    private lateinit var component: HomeContainerComponent

    /**
     * Each call builds a new component, and provideViewModel has no scope, so every fragment
     * returned gets its own view model instance.
     */
    override fun createFragment(): HomeContainerFragment {
        return DaggerHomeContainerComponent
            .builder3()
            .setAppComponent(presentationComponent)
            .setHomeContainerModule(
                HomeContainerModule(deeplinkModel)
            ).build().also { component = it }.getFragment()
    }

    interface FragmentProvider {
        fun getFragment(): HomeContainerFragment
    }

    @Module
    class HomeContainerModule(private val deeplinkModel: DeeplinkModel) {
        @Provides
        fun provideViewModel(
            schedulerProvider: SchedulerProvider,
            configRepository: ConfigRepository,
            contentRepository: ContentRepository,
            notificationRepository: NotificationRepository,
            analyticsService: FeedViewCallback,
            workerCreator: WorkerCreator
        ): HomeContainerViewModel {
            return DefaultHomeContainerViewModel(
                schedulerProvider,
                configRepository,
                contentRepository,
                deeplinkModel,
                notificationRepository,
                analyticsService,
                workerCreator
            )
        }

        @Provides
        fun provideFragment(viewModel: HomeContainerViewModel): HomeContainerFragment {
            // The view model is assigned as a property after construction, not passed through the
            // fragment constructor.
            return HomeContainerFragment().also { it.viewModel = viewModel }
        }
    }

    /**
     * Because AwaniComponent is a dependency, only the types it exposes through provision methods
     * can fill the parameters of provideViewModel.
     */
    @Component(
        modules = [
            HomeContainerModule::class
        ],
        dependencies = [
            AwaniComponent::class
        ]
    )
    /**
     * getFragment, inherited from FragmentProvider, becomes this component's provision method.
     */
    interface HomeContainerComponent : FragmentProvider
}
