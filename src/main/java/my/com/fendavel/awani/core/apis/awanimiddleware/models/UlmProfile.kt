/*
 * Holds a user profile decoded by Moshi from JSON keys such as "sub", "preferred_username" and
 * "EPUID", and exposes it through UlmProfileModel. Every parameter has a default of "", 0 or
 * false, so UlmProfile() builds a blank profile.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.models.UlmProfileModel

data class UlmProfile(
    @Json(name = "sub") override val subId: String = "",
    @Json(name = "name") override val name: String = "",
    @Json(name = "preferred_username") override val username: String = "",
    @Json(name = "updated_at") override val timestamp: Long = 0,
    @Json(name = "email") override val email: String = "",
    @Json(name = "email_verified") override val isUserEmailVerified: Boolean = false,
    @Json(name = "phone_number") override val phoneNumber: String = "",
    @Json(name = "phone_number_verified") override val isUserPhoneNumberVerified: Boolean = false,
    @Json(name = "EPUID") override val epuId: String = "",
    @Json(name = "PUID") override val puId: String = ""
) : UlmProfileModel {
    companion object {
        /**
         * Shared blank profile that User returns when its "ulm" object is absent.
         */
        val EMPTY_OBJECT = UlmProfile()
    }
}
