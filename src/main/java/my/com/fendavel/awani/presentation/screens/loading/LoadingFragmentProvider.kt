/*
 * Assembles a LoadingFragment through a Dagger component that takes its scheduler, repositories
 * and analytics callbacks from the app-wide AwaniComponent. createFragment builds the component
 * from that parent and a new LoadingModule. The module first provides DefaultLoadingViewModel,
 * then constructs the fragment and injects that view model into it. The component is rebuilt on
 * every createFragment call, so each call yields a new fragment with its own view model.
 */
package my.com.fendavel.awani.presentation.screens.loading

import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder
import my.com.fendavel.awani.analytics.AppViewCallbacks

class LoadingFragmentProvider(
        presentationComponent: AwaniComponent
) : PresentationHolder<LoadingFragment>(presentationComponent) {

    interface LoadingSubcomponent : LoadingComponent

    @dagger.Component(modules = [LoadingModule::class], dependencies = [AwaniComponent::class])
    interface LoadingComponent {
        fun fragment(): LoadingFragment
    }

    @Module
    class LoadingModule {
        /**
         * The four arguments come from the AwaniComponent dependency, and the result is typed as
         * the LoadingViewModel interface, so the fragment sees only the contract.
         */
        @Provides
        fun provideViewModel(
                schedulerProvider: SchedulerProvider,
                configRepository: ConfigRepository,
                authRepository: AuthRepository,
                analyticsService: AppViewCallbacks
        ): LoadingViewModel = DefaultLoadingViewModel(schedulerProvider, configRepository, authRepository, analyticsService)

        @Provides
        fun createFragment(
                viewModel: LoadingViewModel
        ): LoadingFragment = LoadingFragment().apply {
            this.viewModel = viewModel
        }
    }

    override fun createFragment(): LoadingFragment = DaggerLoadingComponent
            .builder()
            .setParentComponent(presentationComponent)
            .setModule(LoadingModule())
            .build().fragment()

}
