/*
 * Maps any deeplink to the Dismiss output, so every emission requests a dismissal.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.DeeplinkModel

internal object ToDismissDeeplink : Function1<DeeplinkModel, PrayerTimesContainerViewModel.Output> {
    override fun invoke(it: DeeplinkModel) = PrayerTimesContainerViewModel.Output.Dismiss
}
