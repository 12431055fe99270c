/*
 * Builds the privacy policy fragment through a Dagger component that depends on the app-level
 * AwaniComponent. createFragment builds a new component on each call and asks it for the screen.
 * ScreenDependencies supplies that screen, which needs a view model built from the scheduler
 * provider and config repository.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PrivacyPolicyScreenProvider(
    presentationComponent: AwaniComponent
) : PresentationHolder<PrivacyPolicyFragment>(presentationComponent) {
    override fun createFragment(): PrivacyPolicyFragment {
        return PrivacyPolicyComponentImpl
            .builder()
            .appComponent(presentationComponent)
            .module(ScreenDependencies())
            .build()
            .getScreen()
    }

    /**
     * Provision method exposed by the component; createFragment calls it to get the wired
     * fragment.
     */
    interface ScreenSupplier {
        fun getScreen(): PrivacyPolicyFragment
    }

    @Component(
        modules = [ScreenDependencies::class],
        dependencies = [AwaniComponent::class]
    )
    /**
     * Dagger generates the builder used above from this interface; AwaniComponent must
     * expose SchedulerProvider and ConfigRepository for createViewModel to resolve.
     */
    interface PrivacyPolicyScreenComponent : ScreenSupplier

    @Module
    class ScreenDependencies {
        /**
         * Unscoped, so each component build creates a new DefaultPrivacyPolicyViewModel.
         */
        @Provides
        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            configRepository: ConfigRepository
        ): PrivacyPolicyViewModel {
            return DefaultPrivacyPolicyViewModel(schedulerProvider, configRepository)
        }

        @Provides
        fun createScreen(viewModel: PrivacyPolicyViewModel): PrivacyPolicyFragment {
            // The fragment is built with its no-arg constructor, and the view model is assigned as
            // a property afterwards.
            return PrivacyPolicyFragment().apply {
                this.viewModel = viewModel
            }
        }
    }
}
