/*
 * Builds the prayer times fragment through Dagger. Providers creates a DefaultPrayerTimesViewModel
 * from the SchedulerProvider and sets it on a new fragment. createFragment builds
 * PrayerTimesComponent from the app-level component and a new Providers, then asks it for the
 * fragment, so each call builds a fresh component.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes

import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PrayerTimesModule(presentationComponent: AwaniComponent) : PresentationHolder<PrayerTimesFragment>(presentationComponent) {

    /**
     * Depends on AwaniComponent, which has to supply the SchedulerProvider that createViewModel
     * needs.
     */
    @dagger.Component(dependencies = [AwaniComponent::class], modules = [(PrayerTimesModule.Providers::class)])
    interface FragmentComponent : Component

    interface Component {
        fun getFragment(): PrayerTimesFragment
    }

    @Module
    class Providers {
        /**
         * Has no scope annotation, so each request creates a new view model.
         */
        @Provides
        fun createViewModel(schedulerProvider: SchedulerProvider): PrayerTimesViewModel {
            return DefaultPrayerTimesViewModel(schedulerProvider)
        }

        @Provides
        fun createFragment(viewModel: PrayerTimesViewModel): PrayerTimesFragment {
            val fragment = PrayerTimesFragment()
            // Set immediately after construction, so the view model is already present when the
            // fragment's lifecycle callbacks check it.
            fragment.viewModel = viewModel
            return fragment
        }
    }

    override fun createFragment(): PrayerTimesFragment {
        return PrayerTimesComponent
            .newBuilder()
            .setAppComponent(presentationComponent)
            .setModule(Providers())
            .build()
            .getFragment()
    }
}
