/*
 * Regroups four values into nested pairs, putting country with prayer times and the zone id with
 * its manual flag.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.apis.awanimiddleware.models.Country
import my.com.fendavel.awani.core.models.PrayerListModel

internal object PrayerTimesCountryZip :
    Function4<PrayerListModel, Country, String, Boolean,
            Pair<Pair<Country, PrayerListModel>, Pair<String, Boolean>>> {
    /**
     * Prayer times are the first input but land second in the inner pair, after country.
     */
    override fun invoke(
        prayerTimes: PrayerListModel, country: Country, prayerLastZoneId: String,
        isPrayerLastZoneIdSetManually: Boolean
    ) = (country to prayerTimes) to (prayerLastZoneId to isPrayerLastZoneIdSetManually)
}
