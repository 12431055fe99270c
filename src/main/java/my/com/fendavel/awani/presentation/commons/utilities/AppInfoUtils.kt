/*
 * Reports the app's package name without any debug suffix, along with a fixed store URL.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.content.Context

class AppInfoUtils {

    companion object {

        fun getAppPackageName(context: Context) = context.packageName.let { packageName ->
            if (packageName.contains(".debug")) {
                // "a.b.debug" becomes "a.b", and anything after the first ".debug" is dropped as
                // well.
                packageName.substringBefore(".debug")
            } else {
                packageName
            }
        }

        fun getAppStoreUrl(context: Context) = "https://appgallery.huawei.com/#/app/YOUR_APP_ID"
    }




}
