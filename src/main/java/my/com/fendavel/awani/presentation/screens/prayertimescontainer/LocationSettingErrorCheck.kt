/*
 * Decides whether a resolvable location error passes, using view model state.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.location.model.ResolvableApiException

internal class LocationSettingErrorCheck(private val viewModel: DefaultPrayerTimesContainerViewModel) :
    Function1<ResolvableApiException, Boolean> {
    /**
     * The exception is not inspected; only shouldShowLocationSettingError decides.
     */
    override fun invoke(it: ResolvableApiException) = viewModel.shouldShowLocationSettingError()
}
