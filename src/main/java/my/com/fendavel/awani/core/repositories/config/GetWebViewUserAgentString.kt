/*
 * Returns the Android user agent string configured at feature.setting.login.userAgent.android.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetWebViewUserAgentString : (Config) -> String {
    override fun invoke(it: Config): String {
        return it.feature.setting.login.userAgent.android
    }
}
