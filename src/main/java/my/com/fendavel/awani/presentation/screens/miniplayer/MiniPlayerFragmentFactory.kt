/*
 * Builds a mini player fragment through the DaggerMiniPlayerComponent builder, parented to the
 * given AwaniComponent and configured with MiniPlayerFragmentModule, and returns that component's
 * fragment. The module pairs a new MiniPlayerFragment with its view model. It builds that view
 * model as DefaultMiniPlayerViewModel from a scheduler provider and an environment provider.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class MiniPlayerFragmentFactory(presentationComponent: AwaniComponent) :
    PresentationHolder<MiniPlayerFragment>(presentationComponent) {

    override fun createFragment(): MiniPlayerFragment {
        return DaggerMiniPlayerComponent.builder()
            .setParentComponent(presentationComponent)
            .setModule(MiniPlayerFragmentModule)
            .build()
            .fragment
    }

    object MiniPlayerFragmentModule {
        fun createFragment(viewModel: MiniPlayerViewModel): MiniPlayerFragment {
            // Each call creates a new fragment, and its viewModel is set on the instance here
            // rather than passed to the constructor.
            return MiniPlayerFragment().apply{
                this.viewModel = viewModel
            }
        }

        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            environmentService: EnvironmentProvider
        ): MiniPlayerViewModel {
            return DefaultMiniPlayerViewModel(schedulerProvider, environmentService)
        }
    }

    interface MiniPlayerFragmentProvider {
        val fragment: MiniPlayerFragment
    }

    interface MiniPlayerFragmentSubcomponent : MiniPlayerFragmentProvider

}
