/*
 * Computes SHA-256 hex digests and HMAC-SHA256 values over UTF-8 text, and derives a signing key
 * by chaining hmacSha256 four times. Each HMAC output becomes the key for the next step. The
 * "AWS4"-prefixed secret signs the date stamp, then the region, then the service, and finally the
 * fixed "aws4_request" string, as in AWS Signature Version 4.
 */
package my.com.fendavel.android.shared.commons.utilities

import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class CryptoUtils {
    companion object {

        fun sha256Hex(data: String): String? {
            try {
                val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
                val bytes: ByteArray = digest.digest(data.toByteArray(charset("UTF-8")))
                // Sign 1 keeps the digest positive, and %064x pads to 64 digits, so leading zero
                // bytes still appear as zeros.
                return String.format("%064x", BigInteger(1, bytes))
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // Reached only after a caught exception, so callers must handle null.
            return null
        }

        fun deriveSigningKey(
            secretKey: String,
            dateStamp: String,
            regionName: String,
            serviceName: String
        ): ByteArray {

            return hmacSha256(
                "aws4_request",
                hmacSha256(
                    serviceName,
                    hmacSha256(regionName, hmacSha256(dateStamp, ("AWS4$secretKey").toByteArray(charset("UTF8"))))
                )
            )
        }

        fun hmacSha256(data: String, key: ByteArray): ByteArray {
            val macSha256 = Mac.getInstance("HmacSHA256")
            macSha256.init(SecretKeySpec(key, "HmacSHA256"))
            return macSha256.doFinal(data.toByteArray(charset("UTF8")))
        }
    }
}
