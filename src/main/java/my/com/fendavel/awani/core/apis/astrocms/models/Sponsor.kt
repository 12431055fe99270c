/*
 * Wraps the prayer-times sponsorship settings, built from a map or taken from a shared empty
 * instance.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

@RestModel
data class Sponsor(val prayerTimes: SponsorPrayerTimes)
{
	companion object
	{
		val EMPTY_MODEL = Sponsor(
				prayerTimes = SponsorPrayerTimes.EMPTY_MODEL
		)
	}
	
	@Suppress("UNCHECKED_CAST")
	constructor(map: FirebaseMap) : this(
			prayerTimes = SponsorPrayerTimes((map["prayerTimes"] as FirebaseMap?) ?: HashMap()),
	)
}
