/*
 * Wraps runtime permission calls so that below API 23 a permission counts as granted, a request
 * does nothing and no rationale is shown.
 */
package my.com.fendavel.android.shared.commons.utilities

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {
    /**
     * Above LOLLIPOP_MR1 means API 23 or later, when runtime permissions apply.
     */
    private fun isMarshmallowOrLater(): Boolean =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1

    fun hasPermission(context: Context, permission: String): Boolean =
        !isMarshmallowOrLater() || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: Activity, permission: Array<String>, requestCode: Int) {
        if (isMarshmallowOrLater()) {
            ActivityCompat.requestPermissions(activity, permission, requestCode)
        }
    }

    fun shouldShowPermissionRationale(fragment: Fragment, permission: String): Boolean =
        if (isMarshmallowOrLater()) {
            // The fragment must be attached, because activity is forced non-null and throws
            // otherwise.
            ActivityCompat.shouldShowRequestPermissionRationale(fragment.activity!!, permission)
        } else {
            false
        }
}
