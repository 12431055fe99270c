/*
 * Assembles the video auto-playback screen. createFragment builds a dependency-injection component
 * from the shared parent component plus a module that holds the deeplink, then asks that component
 * for the fragment. The module builds the view model from the injected scheduler, config and
 * analytics services and the deeplink, then hands it to a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback

import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

/**
 * Keeps the deeplink so that each createFragment call passes it into a fresh module.
 */
class VideoAutoPlaybackBuilder(
    presentationComponent: AwaniComponent,
    private val deeplinkModel: DeeplinkModel
) : PresentationHolder<VideoAutoPlaybackFragment>(presentationComponent) {

    override fun createFragment(): VideoAutoPlaybackFragment {
        // The parent component supplies the scheduler, config and analytics dependencies that the
        // module's view model needs. The module adds the deeplink.
        return my.com.fendavel.awani.presentation.screens.videoautoplayback.VideoAutoPlaybackComponent.builder()
            .setComponent(presentationComponent)
            .setModule(VideoAutoPlaybackModule(deeplinkModel))
            .build()
            .injectFragment()
    }

    interface VideoAutoPlaybackInjector {
        fun injectFragment(): VideoAutoPlaybackFragment
    }

    interface VideoAutoPlaybackComponent : VideoAutoPlaybackInjector

    @Module
    class VideoAutoPlaybackModule(private val deeplinkModel: DeeplinkModel) {
        @Provides
        fun provideViewModel(
            schedulerProvider: SchedulerProvider,
            configRepository: ConfigRepository,
            analyticsService: AppViewCallbacks
        ): VideoAutoPlaybackViewModel {
            return DefaultVideoAutoPlaybackViewModel(schedulerProvider, configRepository, deeplinkModel, analyticsService)
        }

        @Provides
        fun provideFragment(viewModel: VideoAutoPlaybackViewModel): VideoAutoPlaybackFragment {
            val fragment = VideoAutoPlaybackFragment()
            // The view model must be set here, before the fragment binds. While it is null, the
            // fragment skips binding both inputs and outputs.
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
