/*
 * Creates the video player fragment through a Dagger component that depends on AwaniComponent and
 * takes a module holding the VideoInfo. The module builds a DefaultVideoPlayerViewModel from the
 * scheduler, the analytics callback and that VideoInfo, and then attaches it to a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class VideoPlayerFactory(
    presentationComponent: AwaniComponent,
    private val videoInfo: VideoInfo
) : PresentationHolder<VideoPlayerFragment>(presentationComponent) {
    /**
     * A new component is built on each call, so every call returns a fresh fragment and view model
     * bound to the same videoInfo.
     */
    override fun createFragment(): VideoPlayerFragment =
        VideoPlayerComponentImpl.VideoPlayerComponentBuilder()
            .appComponent(presentationComponent)
            .videoPlayerModule(VideoPlayerModule(videoInfo))
            .build()
            .videoPlayerFragment()

    interface VideoPlayerFragmentProvider {
        fun videoPlayerFragment(): VideoPlayerFragment
    }

    @Component(
        dependencies = [AwaniComponent::class],
        modules = [VideoPlayerModule::class]
    )
    interface VideoPlayerComponent : VideoPlayerFragmentProvider

    @Module
    class VideoPlayerModule(private val videoInfo: VideoInfo) {
        /**
         * The view model is assigned as a property after the fragment is constructed, and callers
         * such as the coordinator read it back from the fragment.
         */
        @Provides
        fun providePresentation(viewModel: VideoPlayerViewModel): VideoPlayerFragment =
            VideoPlayerFragment().also { it.viewModel = viewModel }

        /**
         * Only the scheduler and the analytics callback come from AwaniComponent. The videoInfo
         * comes from this module's constructor.
         */
        @Provides
        fun provideVM(
            schedulerProvider: SchedulerProvider,
            analyticsService: FeedCallback
        ): VideoPlayerViewModel =
            DefaultVideoPlayerViewModel(schedulerProvider, analyticsService, videoInfo)
    }
}
