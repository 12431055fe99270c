/*
 * Builds the podcast player fragment through a Dagger graph that depends on AwaniComponent.
 * createFragment hands the app component and the stateless module to the generated builder, then
 * reads the fragment from the built component. The module makes the view model from the scheduler
 * provider and the config repository and assigns it to the fragment's presenter. Every call yields
 * a new fragment and view model.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PodcastPlayerFactory(presentationComponent: AwaniComponent) :
    PresentationHolder<PodcastPlayerFragment>(presentationComponent) {

    override fun createFragment(): PodcastPlayerFragment {
        return DaggerPodcastPlayerComponent.newBuilder()
            .setAppComponent(presentationComponent)
            .setModule(PodcastPlayerModule)
            .build()
            .fragment
    }

    @dagger.Component(
        dependencies = [AwaniComponent::class],
        modules = [PodcastPlayerModule::class]
    )
    interface PodcastPlayerFactoryComponent : PodcastPlayerFragmentProvider

    /**
     * The module is an object because it holds no state, so the same instance is passed to
     * setModule on every call.
     */
    @dagger.Module
    object PodcastPlayerModule {

        /**
         * Both parameters must be exposed by AwaniComponent, because the component takes it as a
         * dependency.
         */
        @dagger.Provides
        fun provideViewModel(
            schedulerProvider: SchedulerProvider,
            configRepository: ConfigRepository,
        ): PodcastPlayerViewModel {
            return DefaultPodcastPlayerViewModel(
                schedulerProvider,
                configRepository,
            )
        }

        @dagger.Provides
        fun provideFragment(viewModel: PodcastPlayerViewModel): PodcastPlayerFragment {
            // The presenter is set after construction, so it is unset until this provider returns.
            return PodcastPlayerFragment().apply {
                presenter = viewModel
            }
        }
    }

    interface PodcastPlayerFragmentProvider {
        val fragment: PodcastPlayerFragment
    }


}
