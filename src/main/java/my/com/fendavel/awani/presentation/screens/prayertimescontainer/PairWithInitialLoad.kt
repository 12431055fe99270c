/*
 * Pairs a captured prayer time with the incoming flag, gated by initial-load state.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.PrayerTimeModel

internal class PairWithInitialLoad(
    private val data: PrayerTimeModel,
    private val viewModel: DefaultPrayerTimesContainerViewModel
) : Function1<Boolean, Pair<PrayerTimeModel, Boolean>> {
    /**
     * For example, true yields (data, true) while isInitialLoad holds, else (data, false).
     */
    override fun invoke(it: Boolean) = data to if (viewModel.isInitialLoad) it else false
}
