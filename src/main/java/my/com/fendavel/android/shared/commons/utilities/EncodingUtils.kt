/*
 * Hex-encodes byte arrays and URL-encodes strings as UTF-8.
 */
package my.com.fendavel.android.shared.commons.utilities

import java.net.URLEncoder

class EncodingUtils {
    companion object {

        fun toHexString(bytes: ByteArray): String {
            val hex = StringBuilder()
            for (b in bytes) {
                // %02x on a Byte prints two lowercase digits, with -1 shown as ff.
                hex.append(String.format("%02x", b))
            }
            return hex.toString()
        }

        fun urlEncode(param: String): String {
            return try {
                URLEncoder.encode(param, "UTF-8")
            } catch (e: Exception) {
                // Falls back to the overload that uses the platform default charset.
                return URLEncoder.encode(param)
            }
        }
    }
}
