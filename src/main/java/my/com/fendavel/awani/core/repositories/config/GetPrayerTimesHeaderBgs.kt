/*
 * Returns the header background map stored at feature.home.prayerTimes.headerBgs.bgs of a Config,
 * with no filtering or defaults.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetPrayerTimesHeaderBgs : (Config) -> Map<String, String> {
    override fun invoke(it: Config): Map<String, String> {
        return it.feature.home.prayerTimes.headerBgs.bgs
    }
}
