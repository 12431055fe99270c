/*
 * Supplies the Android user-agent string through UserAgentModel. A missing or null android key in
 * the map gives an empty string.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.UserAgentModel

data class UserAgent(
    override val android: String
) : UserAgentModel {

    constructor(map: Map<String, Any>) : this(
        android = map["android"] as String? ?: ""
    )

    companion object {
        val EMPTY_OBJECT: UserAgent = UserAgent("")
    }
}
