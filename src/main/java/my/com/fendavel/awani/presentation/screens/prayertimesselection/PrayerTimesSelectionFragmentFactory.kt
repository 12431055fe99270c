/*
 * Creates the selection dialog through a Dagger component that depends on AwaniComponent and takes
 * a module holding the entries and the selected key. Each createFragment call builds a new
 * component, so each fragment gets its own view model.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PrayerTimesSelectionFragmentFactory(
    presentationComponent: AwaniComponent,
    private val items: List<PrayerTimesSelectionModel>,
    private val selectedItem: String
) : PresentationHolder<PrayerTimesSelectionDialogFragment>(presentationComponent) {

  override fun createFragment(): PrayerTimesSelectionDialogFragment = my.com.fendavel.awani.presentation.screens.prayertimesselection.PrayerTimesSelectionComponent
      .newBuilder()
      .setAppComponent(presentationComponent)
      .setModule(PrayerTimesSelectionModule(items, selectedItem))
      .build()
      .getFragment()

  @Component(dependencies = [AwaniComponent::class], modules = [PrayerTimesSelectionModule::class])
  interface PrayerTimesSelectionComponent : FragmentProvider

  @Module
  class PrayerTimesSelectionModule(
      private val items: List<PrayerTimesSelectionModel>,
      private val selectedItem: String
  ) {

    /**
     * SchedulerProvider comes from AwaniComponent, which must expose it for this dependency to
     * resolve.
     */
    @Provides
    fun createViewModel(schedulerProvider: SchedulerProvider): PrayerTimesSelectionViewModel =
        DefaultPrayerTimesSelectionViewModel(schedulerProvider, items, selectedItem)

    @Provides
    fun createFragment(viewModel: PrayerTimesSelectionViewModel): PrayerTimesSelectionDialogFragment =
        PrayerTimesSelectionDialogFragment().apply {
          // The presenter is assigned right after construction, so the fragment has its view model
          // before any lifecycle callback reads it.
          presenter = viewModel
        }
  }

  /**
   * The component inherits getFragment from here, and createFragment calls it to obtain the built
   * dialog.
   */
  interface FragmentProvider {
    fun getFragment(): PrayerTimesSelectionDialogFragment
  }
}
