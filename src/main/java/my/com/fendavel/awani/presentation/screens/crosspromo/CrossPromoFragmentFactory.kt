/*
 * Builds a CrossPromoFragment through a Dagger component that depends on AwaniComponent. The
 * component supplies the scheduler, repositories and ProductCallback that the view model needs.
 * createFragment builds the component, and CrossPromoModule then makes a
 * DefaultCrossPromoViewModel and puts it into a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.crosspromo

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.ProductCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class CrossPromoFragmentFactory(presentationComponent: AwaniComponent) : PresentationHolder<CrossPromoFragment>(presentationComponent) {

    private lateinit var component: CrossPromoComponent

    override fun createFragment(): CrossPromoFragment {

        // A new component is built on each call and replaces the previous one in the field.
        component = DaggerCrossPromoComponent.builder2()
            .setAppComponent(presentationComponent)
            .setCrossPromoModule(CrossPromoModule())
            .build()

        return component.getFragment()
    }

    /**
     * Takes its repository, scheduler and analytics bindings from AwaniComponent and its fragment
     * and view-model bindings from CrossPromoModule.
     */
    @Component(modules = [CrossPromoModule::class], dependencies = [AwaniComponent::class])
    interface CrossPromoComponent : CrossPromoFragmentProvider

    interface CrossPromoFragmentProvider {
        fun getFragment(): CrossPromoFragment
    }

    @Module
    class CrossPromoModule {

        @Provides
        fun provideFragment(viewModel: CrossPromoViewModel): CrossPromoFragment =
                CrossPromoFragment().apply { this.viewModel = viewModel }

        @Provides
        fun provideViewModel(
            schedulerProvider: SchedulerProvider,
            contentRepository: ContentRepository,
            configRepository: ConfigRepository,
            analyticsService: ProductCallback
        ): CrossPromoViewModel {
            // Each provision creates a new view model, since the provider has no scope annotation.
            return DefaultCrossPromoViewModel(
                schedulerProvider,
                contentRepository,
                configRepository,
                analyticsService
            )
        }
    }
}
