package my.com.fendavel.awani.core.models

/**
 * Profile of the signed-in ULM user. timestamp is the profile's last update, epoch seconds.
 */
interface UlmProfileModel {
    val subId: String
    val name: String
    val username: String
    val timestamp: Long
    val email: String
    val isUserEmailVerified: Boolean
    val phoneNumber: String
    val isUserPhoneNumberVerified: Boolean
    val epuId: String
    val puId: String
}
