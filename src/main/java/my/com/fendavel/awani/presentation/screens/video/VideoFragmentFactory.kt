/*
 * Builds a VideoFragment through a Dagger component that takes its shared services from
 * AwaniComponent and adds a module holding the deeplink this factory was given. The module turns
 * that deeplink, along with a scheduler, repositories, the VideoCallback and the logger, into a
 * DefaultVideoViewModel. It then hands that view model to a new VideoFragment, which
 * createFragment returns.
 */
package my.com.fendavel.awani.presentation.screens.video

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.VideoCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class VideoFragmentFactory(presentationComponent: AwaniComponent,
                           private val deeplinkModel: DeeplinkModel)
    : PresentationHolder<VideoFragment>(presentationComponent) {

    /**
     * Each call builds a fresh component, so each fragment gets its own view model wired to the
     * same deeplink held by this factory.
     */
    override fun createFragment(): VideoFragment {
        return my.com.fendavel.awani.presentation.screens.video.VideoComponent.builder()
                .setComponent(presentationComponent)
                .setModule(DeeplinkModule(deeplinkModel))
                .build().provideFragment()
    }

    @Component(
            dependencies = arrayOf(AwaniComponent::class),
            modules = arrayOf(DeeplinkModule::class)
    )
    /**
     * Whatever the module does not provide (scheduler, repositories, VideoCallback, LoggerService)
     * must be exposed by AwaniComponent, or the graph cannot be built.
     */
    interface VideoComponent : VideoFragmentProvider

    interface VideoFragmentProvider {
        fun provideFragment(): VideoFragment
    }

    @Module
    class DeeplinkModule(private val deeplinkModel: DeeplinkModel) {

        @Provides
        fun provideFragment(viewModel: VideoViewModel): VideoFragment {
            return VideoFragment().also { it.viewModel = viewModel }
        }

        @Provides
        fun provideViewModel(schedulerProvider: SchedulerProvider,
                             configRepository: ConfigRepository,
                             contentRepository: ContentRepository,
                             notificationRepository: NotificationRepository,
                             analyticsService: VideoCallback,
                             loggerService: LoggerService
        ): VideoViewModel {
            // Only the deeplink comes from the module's own state; every other argument is
            // supplied by the parent component.
            return DefaultVideoViewModel(
                    schedulerProvider,
                    configRepository,
                    contentRepository,
                    notificationRepository,
                    analyticsService,
                    deeplinkModel,
                    loggerService
            )
        }

    }
}
