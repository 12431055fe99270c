package ads.provider

import android.Manifest
import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import my.com.fendavel.android.shared.commons.utilities.PermissionUtils

/**
 * Reports through a Single whether ACCESS_FINE_LOCATION is already granted, checking with
 * PermissionUtils each time the Single is subscribed; a missing permission yields false, never an
 * error.
 */
abstract class BaseAdProvider(private val context: Context) : LocationService {

    override fun requestLocationPermission(): Single<Boolean> {
        return Single.create { emitter -> checkFineLocation(emitter) }
    }

    private fun checkFineLocation(emitter: SingleEmitter<Boolean>) {
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            emitter.onSuccess(true)
        } else {
            emitter.onSuccess(false)
        }
    }

}
