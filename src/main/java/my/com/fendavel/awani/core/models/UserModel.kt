package my.com.fendavel.awani.core.models

/**
 * A middleware session: its tokens and the ULM profile (empty for a guest).
 */
interface UserModel {
    val token: String
    val refreshToken: String
    val ulmProfile: UlmProfileModel
}
