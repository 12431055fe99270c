/*
 * Holds one flag, force, for an app update setting.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class AppUpdate(
    val force: Boolean
)
