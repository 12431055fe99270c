/*
 * Describes a forced-update dialog whose title and message arrive either through the Moshi names
 * title and message or from a string-keyed map. The version comes from the android key of a nested
 * versions map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.AlertDialogModel

data class ForceUpdate(
    private val versions: ForceUpdateVersions,
    @Json(name = "title") override val dialogTitle: String,
    @Json(name = "message") override val dialogMessage: String
): AlertDialogModel {

    override val positiveDialogCTAResourceId: Int = R.string.dialog_ok
    override val dialogTitleResourceId: Int = -1
    override val dialogMessageResourceId: Int = -1
    override val negativeDialogCTAResourceId: Int = -1

    /**
     * Read once at construction, because versions itself is private.
     */
    val forceUpdateVersion: String = versions.androidVersion

    companion object {
        val EMPTY_MODEL =  ForceUpdate(ForceUpdateVersions("0.0.0"), "", "")
    }

    @Keep
    data class ForceUpdateVersions(val androidVersion: String) {
        constructor(hashItems: Map<String, Any>): this(
            (hashItems["android"] as String?) ?: ""
        )
    }

    /**
     * A missing versions map becomes an empty one, which leaves the version as an empty string
     * rather than the 0.0.0 used by EMPTY_MODEL.
     */
    constructor(hashItems: Map<String, Any>): this(
        ForceUpdateVersions((hashItems["versions"] as Map<String, Any>?) ?: hashMapOf()),
        (hashItems["title"] as String?) ?: "",
        (hashItems["message"] as String?) ?: ""
    )
}
