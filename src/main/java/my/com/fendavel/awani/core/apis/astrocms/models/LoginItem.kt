/*
 * Wraps a UserAgent. A missing userAgent entry hands UserAgent an empty map rather than using
 * EMPTY_OBJECT.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import androidx.annotation.Keep

@Keep
data class LoginItem(
  val userAgent: UserAgent = UserAgent.EMPTY_OBJECT
) {

  @Keep
  constructor(map: Map<String, Any?>) : this(
    UserAgent((map["userAgent"] as Map<String, Any>?) ?: hashMapOf())
  )
}
