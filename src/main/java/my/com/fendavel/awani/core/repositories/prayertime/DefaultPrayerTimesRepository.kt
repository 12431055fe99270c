/*
 * Fetches prayer times and the country from the middleware API and unwraps each reply's response
 * field, so callers receive model objects instead of API envelopes. Each method returns the API's
 * Observable with a single map applied, so threading and errors come from the API call.
 */
package my.com.fendavel.awani.core.repositories.prayertime

import io.reactivex.Observable
import my.com.fendavel.awani.api.middleware.MiddlewareApi
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Country
import my.com.fendavel.awani.core.models.PrayerListModel

class DefaultPrayerTimesRepository(
    private val awaniMiddlewareDataProvider: MiddlewareApi
) : PrayerTimeRepository {

    override fun getPrayerTime(
        latitude: Double?,
        longitude: Double?,
        timeZone: String?,
        timestamp: Long?,
        offset: Int?
    ): Observable<PrayerListModel> {
        // The API takes its arguments in a different order from this method: timestamp and offset
        // come before timeZone.
        return awaniMiddlewareDataProvider.getPrayerTimes(
            latitude,
            longitude,
            timestamp ?: (System.currentTimeMillis() / 1000L),
            offset ?: 2,
            timeZone
        ).map { it.response}
    }

    /**
     * Only the first country is emitted. An empty list makes first() throw NoSuchElementException
     * inside map, which reaches subscribers as an onError.
     */
    override fun getCountry(): Observable<Country> =
        awaniMiddlewareDataProvider.getCountries()
            .map { it.response.first()}
}
