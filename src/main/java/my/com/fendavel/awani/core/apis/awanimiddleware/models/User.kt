/*
 * Moshi model for a user with a token, a refresh token and an optional "ulm" profile, exposed as a
 * UserModel whose ulmProfile is never null.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.core.models.UserModel

data class User(
    @Json(name = "token") override val token: String,
    @Json(name = "refreshToken") override val refreshToken: String,
    @Json(name = "ulm") val rawUlmProfile: UlmProfile?
): UserModel {

    // Falls back to the empty profile when the response has no "ulm" object
    override val ulmProfile: UlmProfileModel
        get() = rawUlmProfile ?: UlmProfile.EMPTY_OBJECT

    /**
     * Prints rawUlmProfile, so a missing profile shows as null here even though ulmProfile returns
     * the blank one.
     */
    override fun toString(): String =
        "User(token=$token, refreshToken=$refreshToken, ulmProfile=$rawUlmProfile)"

    companion object {
        val EMPTY_OBJECT = User("", "", UlmProfile.EMPTY_OBJECT)
    }
}
