package my.com.fendavel.awani.core.models

/**
 * User agent the sign-in web view sends.
 */
interface UserAgentModel {
    val android: String
}
