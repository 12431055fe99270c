/*
 * Builds the Qibla fragment through a Dagger component that depends on AwaniComponent.
 * createFragment feeds the app component and a QiblaModule holding the deeplink into the builder,
 * then asks the built component for the fragment. Dagger resolves that request through the module:
 * createViewModel assembles DefaultQiblaViewModel from four app-provided services plus the
 * deeplink. createFragment in the module then wraps that view model in a new QiblaFragment.
 */
package my.com.fendavel.awani.presentation.screens.qibla

import dagger.Component
import dagger.Module
import dagger.Provides
import ads.provider.LocationService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

/**
 * Each createFragment() creates a new component, so every call yields a new fragment and view model.
 */
class QiblaFragmentFactory(presentationComponent: AwaniComponent, private val deeplinkModel: DeeplinkModel) : PresentationHolder<QiblaFragment>(presentationComponent){


    override fun createFragment(): QiblaFragment {
        // The AwaniComponent and a QiblaModule carrying the deeplink must both be set
        // before build().
        return QiblaComponentImpl.builder()
            .appComponent(presentationComponent)
            .module(QiblaModule(deeplinkModel))
            .build().provideFragment()
    }

    /**
     * AwaniComponent must expose SchedulerProvider, ConfigRepository, AppViewCallbacks and
     * LocationService, which createViewModel needs.
     */
    @Component(dependencies = [AwaniComponent::class], modules = [QiblaModule::class])
    interface QiblaFactoryComponent : QiblaFragmentProvider

    /**
     * Dagger satisfies provideFragment with the module's createFragment, whose QiblaViewModel
     * argument comes from createViewModel.
     */
    interface QiblaFragmentProvider {
        fun provideFragment(): QiblaFragment
    }


    /**
     * Carries the deeplink as constructor state, so each component built in createFragment gets
     * its own module instance.
     */
    @Module
    class QiblaModule(private val deeplinkModel: DeeplinkModel) {

        /**
         * The view model is assigned through the fragment's property after construction.
         * QiblaCoordinator relies on that property being non-null.
         */
        @Provides
        fun createFragment(containerViewModel: QiblaViewModel): QiblaFragment {
            val fragment = QiblaFragment()
            fragment.viewModel = containerViewModel
            return fragment
        }

        /**
         * There is no scope annotation, so each request builds a new view model.
         */
        @Provides
        fun createViewModel(schedulerProvider: SchedulerProvider,
                       configRepository: ConfigRepository,
                       analyticsService: AppViewCallbacks,
                       locationService: LocationService
        ): QiblaViewModel {

            return DefaultQiblaViewModel(
                schedulerProvider,
                configRepository,
                analyticsService,
                deeplinkModel,
                locationService
            )
        }
    }
}
