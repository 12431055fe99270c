/*
 * A base fragment that passes Android permission results, settings resolution results and dialog
 * choices to Rx subjects for a view model to observe. resolveLocationException starts the system
 * settings resolution, and onActivityResult turns its result into settingsResultSubject.
 * requestLocationPermission either signals that a rationale should be shown or asks for fine
 * location, and onRequestPermissionsResult forwards the result as a boolean. All four subjects are
 * PublishSubjects, so only observers subscribed when an event happens receive it.
 */
package my.com.fendavel.awani.presentation.screens.base.locations

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import androidx.viewbinding.ViewBinding
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.utilities.PermissionUtils
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.location.model.ResolvableApiException

abstract class BaseLocationFragment<T : my.com.fendavel.awani.presentation.screens.base.ScreenEvents, VB : ViewBinding> :
    my.com.fendavel.awani.presentation.screens.base.BaseFragment<T, VB>() {

    /**
     * Emits true or false only for the permission request code; nothing is emitted when
     * grantResults is empty.
     */
    val permissionResultSubject = PublishSubject.create<Boolean>()

    /**
     * Emitted in place of a system prompt when a rationale should be shown, not after a grant.
     */
    val permissionGrantedSubject = PublishSubject.create<Unit>()

    /**
     * True for the positive button and false for the close button of showConfirmDialog.
     */
    val dialogResultSubject = PublishSubject.create<Boolean>()

    /**
     * True for RESULT_OK and false for RESULT_CANCELED from the settings resolution.
     */
    val settingsResultSubject = PublishSubject.create<Boolean>()

    protected fun resolveLocationException(
        resolvableException: ResolvableApiException
    ) {
        try {
            // 102 is the request code for the location settings resolution
            resolvableException.startResolution(activity!!, 102)
        } catch (e: IntentSender.SendIntentException) {
            // A failed send is only logged, and no subject emits, so observers of
            // settingsResultSubject get no result.
            Logger.log(javaClass.simpleName, "PendingIntent unable to execute request.")
        }
    }

    open fun requestLocationPermission() {
        val shouldRequest = PermissionUtils.shouldShowPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // When a rationale should be shown, the fragment only signals this and does not prompt.
        if (shouldRequest) {
            permissionGrantedSubject.onNext(Unit)
        } else {
            // 101 is the request code for the location permission
            PermissionUtils.requestPermission(
                activity!!,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                101
            )
        }
    }

    protected fun showConfirmDialog(alertModel: AlertDialogModel) {
        val dialogMessage = getString(alertModel.dialogMessageResourceId)
        // The dialog cannot be cancelled, so it closes only through one of its two buttons, and
        // each of them emits once.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(alertModel.dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(getString(alertModel.positiveDialogCTAResourceId)) { _: DialogInterface, _: Int ->
                dialogResultSubject.onNext(true)
            }
            .setNegativeButton(getString(my.com.fendavel.awani.R.string.close)) { _: DialogInterface, _: Int ->
                dialogResultSubject.onNext(false)
            }
            .create()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 102) {
            // Result codes other than OK and CANCELED are ignored and produce no emission.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Logger.log(javaClass.simpleName, "User agreed to make required location settings changes.")
                    settingsResultSubject.onNext(true)
                }
                Activity.RESULT_CANCELED -> {
                    Logger.log(javaClass.simpleName, "User chose not to make required location settings changes.")
                    settingsResultSubject.onNext(false)
                }
            }
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // Only the first entry is checked, since a single permission is requested; an empty
            // array, as from an interrupted request, emits nothing.
            if (grantResults.isNotEmpty() && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED
            ) {
                permissionResultSubject.onNext(true)
            } else if (grantResults.isNotEmpty() && grantResults[0] ==
                PackageManager.PERMISSION_DENIED
            ) {
                permissionResultSubject.onNext(false)
            }
        }
    }
}
