/*
 * Models a user as Moshi reads it: an id, a username, nested Counts and nested profile Urls.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.submodels

import com.squareup.moshi.Json
import java.io.Serializable

data class User(
    @Json(name = "counts") val counts: Counts,
    @Json(name = "id") val id: Int,
    @Json(name = "urls") val urls: Urls,
    @Json(name = "username") val username: String
) : Serializable {
    data class Counts(
        @Json(name = "audio_clips") val audioClips: Int,
        val followers: Int,
        val followings: Int
    ) : Serializable

    /**
     * Inside User the name Urls resolves to this nested type, not the top-level Urls, so the urls
     * field above uses it.
     */
    data class Urls(
        val profile: String,
        val image: String,
        @Json(name = "profile_image") val profileImage: Image
    ) : Serializable

}
