/*
 * Widens a captured prayer time and flag pair into a triple, appending each incoming string last.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.PrayerTimeModel

internal class TripleWithPair(
    private val pair: Pair<PrayerTimeModel, Boolean>
) : Function1<String, Triple<PrayerTimeModel, Boolean, String>> {
    override fun invoke(it: String) = Triple(pair.first, pair.second, it)
}
