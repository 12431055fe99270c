/*
 * Wires the prayer-times container screen into Dagger. createFragment builds a component from the
 * app-level AwaniComponent and a ViewModelFactory module that carries the DeeplinkModel, then asks
 * that component for the fragment. Inside the graph, createViewModel takes the shared services
 * from the parent component to build DefaultPrayerTimesContainerViewModel. newFragment then
 * receives that view model and sets it on a new fragment, so the fragment arrives already holding
 * its view model.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import dagger.Module
import dagger.Provides
import ads.provider.LocationService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

/**
 * The DeeplinkModel is kept only to pass to the module. Each createFragment call builds a new
 * graph, and with it a new view model and fragment.
 */
class PrayerTimesContainerModule(presentationComponent: AwaniComponent,
                                 private val deeplinkModel: DeeplinkModel)
    : PresentationHolder<PrayerTimesContainerFragment>(presentationComponent) {

    override fun createFragment(): PrayerTimesContainerFragment =
            PrayerTimesContainerComponent.newBuilder()
                    .setAppComponent(presentationComponent)
                    .setModule(ViewModelFactory(deeplinkModel))
                    .build().getFragment()

    /**
     * Any provider parameter that the module does not supply itself must be exposed by
     * AwaniComponent, or the graph cannot be built.
     */
    @dagger.Component(dependencies = [AwaniComponent::class], modules = [ViewModelFactory::class])
    interface Component : FragmentProvider

    interface FragmentProvider {
        fun getFragment(): PrayerTimesContainerFragment
    }

    @Module
    class ViewModelFactory(private val deeplinkModel: DeeplinkModel) {

        @Provides
        fun createViewModel(schedulerProvider: SchedulerProvider,
                            configRepository: ConfigRepository,
                            analyticsService: AppViewCallbacks,
                            prayerTimesRepository: PrayerTimeRepository,
                            workerCreator: WorkerCreator,
                            locationService: LocationService,
                            ): PrayerTimesContainerViewModel = DefaultPrayerTimesContainerViewModel(schedulerProvider, configRepository, analyticsService, deeplinkModel, prayerTimesRepository, workerCreator, locationService)

        /**
         * Dagger gets containerViewModel from createViewModel, so the fragment holds its view
         * model before any caller can see it.
         */
        @Provides
        fun newFragment(containerViewModel: PrayerTimesContainerViewModel): PrayerTimesContainerFragment =
                PrayerTimesContainerFragment()
                        .apply {
                            viewModel = containerViewModel
                        }
    }
}
