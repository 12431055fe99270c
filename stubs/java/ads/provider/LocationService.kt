// Stand-in for the in-house location library's service interface (not served by any registry).
package ads.provider

import android.location.Location
import io.reactivex.Single

/**
 * A device location source: whether the location permission is granted, and the current location.
 */
interface LocationService {

    fun requestLocationPermission(): Single<Boolean>

    fun getCurrentLocation(): Single<Location>
}
