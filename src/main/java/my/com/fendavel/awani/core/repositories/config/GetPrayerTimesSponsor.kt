/*
 * Returns a Config's sponsor.prayerTimes model. Because it is a function object, it can be passed
 * wherever a (Config) -> SponsorPrayerTimesModel is expected.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel

object GetPrayerTimesSponsor : (Config) -> SponsorPrayerTimesModel {
    override fun invoke(it: Config): SponsorPrayerTimesModel {
        return it.sponsor.prayerTimes
    }
}
