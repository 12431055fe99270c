/*
 * Maps any prayer time to OpenSponsor; the model's fields never affect the result.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.PrayerTimeModel

internal object ToOpenSponsor :
    Function1<PrayerTimeModel, PrayerTimesContainerViewModel.Output> {
    override fun invoke(it: PrayerTimeModel) =
        PrayerTimesContainerViewModel.Output.OpenSponsor
}
