package my.com.fendavel.awani.core.models

import android.util.Log
import my.com.fendavel.android.shared.commons.utilities.CryptoUtils
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.android.shared.commons.utilities.EncodingUtils
import java.util.TreeMap

/**
 * A class to authenticate calls to AWS by signing them.
 * Here are some of the important points
 *
 * 1. Signing Key is derived from the all below attributes
 * * 'SECRET KEY'                                   (String)
 * * Current date                                    (String)
 * * AWS Region                                      (String)
 * * AWS Service                                      (String)
 *
 * 2. Canonical Request is formed using the below attributes
 * * HTTP Request Method                            (String)
 * * Canonical URI                                 (String)
 * * Canonical Query String                              (String)
 * * Canonical Headers                               (String)
 * * Signed Headers                                (String)
 * * Hashed payload in Hex format                                (Sha256 Algorithm)
 *
 * 3. String To Sign is formed using the below attributes
 * * 'AWS4-HMAC-SHA256'                              (String)
 * * The x-amz-date timestamp                        (String)
 * * Scope formed using Date, AWS Region & Service       (String)
 * * Hashed Canonical Request                         (String)
 *
 *
 * 4. Signature is formed by
 * * HMAC of String to sign with the Signing Key, in Hex format
 *
 *
 * 5. Authentication Header key is formed using
 * * Algorithm used to sign the request            (String)
 * * Access Key
 * * Scope formed using Date, AWS Region & Service       (String)
 * * Signed Headers                                (String)
 * * Signature                                   (String)
 */

class AWSAuthModel(private val accessKeyID: String, private val secretAccessKey: String,
                   private val regionName: String, private val serviceName: String,
                   private val httpMethodName: String, private val canonicalURI: String,
                   private val queryParameters: TreeMap<String, String>,
                   private val awsHeaders: TreeMap<String, String>, private val payload: String) {
    private val hmacAlgorithm = "AWS4-HMAC-SHA256"
    private val aws4Request = "aws4_request"
    private var strSignedHeader = ""
    /**
     * Both timestamps are fixed when the object is built, so every signing step of one instance
     * uses the same values.
     */
    private val xAmzDate = DateTimeUtils.formatCompactUtcDateTime(System.currentTimeMillis())
    private val currentDate = DateTimeUtils.formatCompactDate(System.currentTimeMillis())
/*
* ---------------- Obtain Authorization Header ---------------
* */
    /**
     *
     * Build the Authorization header value from the signature  */
    private fun buildAuthorizationString(strSignature: String) = hmacAlgorithm + " " +
            "Credential=" + accessKeyID + "/" + currentDate + "/" + regionName + "/" +
            serviceName + "/" + aws4Request + "," +
            "SignedHeaders=" + strSignedHeader + "," +
            "Signature=" + strSignature


/*
* ---------------- Calculate Signature ---------------
* */
    /**
     *
     * Calculate Signature, or an empty string if signing fails
     *
     */
    private fun calculateSignature(strStringToSign: String): String {
        // Any failure during key derivation or HMAC is swallowed here, and the result is an empty
        // string.
        try {
            val signingKey = CryptoUtils.deriveSigningKey(secretAccessKey, currentDate, regionName, serviceName)
            val signature = CryptoUtils.hmacSha256(strStringToSign, signingKey)
            return EncodingUtils.toHexString(signature)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""

    }

/*
* ---------------- Prepare Canonical Request String ---------------
* */
    /**
     *
     * Prepare Canonical Request String
     *
     */
    private fun prepareCanonicalRequest(): String {
        val canonicalURL = StringBuilder("")


        // STEP 1 : HTTP REQUEST
        canonicalURL.append(httpMethodName).append("\n")

        // STEP 2 : CANONICAL URI
        canonicalURL.append(canonicalURI).append("\n")

        // STEP 3 : QUERY PARAM
        val queryString = StringBuilder("")
        // TreeMap iterates in key order, which gives the sorted query string the canonical form
        // needs. Values are URL-encoded but keys are not, so for example {b=2, a=1} becomes
        // "a=1&b=2".
        if (!queryParameters.isEmpty()) {
            val it = queryParameters.entries.iterator()
            while (it.hasNext()) {
                val pair = it.next()
                queryString.append(pair.key).append("=").append(EncodingUtils.urlEncode(pair.value)).append("&")
            }
            // Drops the "&" left after the last pair. With no parameters, the line stays empty but
            // still ends in "\n".
            queryString.deleteCharAt(queryString.lastIndexOf("&"))
            queryString.append("\n")
        } else {
            queryString.append("\n")
        }
        canonicalURL.append(queryString)


        // STEP 4: HEADER
        val strSignedHeader = StringBuilder("")
        // Header keys are written exactly as given, with no lowercasing or trimming. The sorted
        // TreeMap order sets the order in the canonical headers and in the signed-header list.
        if (!awsHeaders.isEmpty()) {
            val it = awsHeaders.entries.iterator()
            while (it.hasNext()) {
                val pair = it.next()
                strSignedHeader.append(pair.key).append(";")
                canonicalURL.append(pair.key).append(":").append(pair.value).append("\n")
            }
            // The extra "\n" adds the blank line that closes the canonical headers block.
            canonicalURL.append("\n")
        } else {
            canonicalURL.append("\n")
        }
        // Strips the trailing ";", so keys "host" and "x-amz-date" give "host;x-amz-date". This
        // throws on an empty header map, and getHeaders avoids that by always adding x-amz-date
        // first. The field is read later by buildAuthorizationString, so this must run before it.
        this.strSignedHeader = strSignedHeader.substring(0,strSignedHeader.length - 1)
        canonicalURL.append(this.strSignedHeader).append("\n")


        // STEP 5: HASH PAYLOAD WITH SHA256
        canonicalURL.append(CryptoUtils.sha256Hex(payload))
        Log.d("Test", canonicalURL.toString())
        return canonicalURL.toString()
    }


/*
* ---------------- Prepare String to Sign ---------------
* */
    /**
     *
     * Prepare String to Sign
     *
     */
    private fun prepareStringToSign(canonicalURL: String): String {
        var stringToSign:String?
        stringToSign = hmacAlgorithm + "\n"
        stringToSign +=  xAmzDate + "\n"
        // This scope must match the Credential scope in buildAuthorizationString, because both are
        // built from currentDate, regionName and serviceName.
        stringToSign +=  currentDate + "/" + regionName + "/" + serviceName  + "/" + aws4Request + "\n"
        stringToSign +=  CryptoUtils.sha256Hex(canonicalURL)
        return stringToSign
    }


    fun getHeaders():Map<String, String>{
        // This writes into the TreeMap passed to the constructor. It must happen before
        // prepareCanonicalRequest so that x-amz-date is among the signed headers.
        awsHeaders["x-amz-date"] = xAmzDate
        val strSignature = calculateSignature(prepareStringToSign(prepareCanonicalRequest()))
        val awsAuthHeader  = HashMap<String, String>(0)
        // An empty signature means signing failed. In that case the returned map is empty and no
        // auth headers are sent.
        if (strSignature.isNotEmpty()){
            awsAuthHeader["x-amz-date"] = xAmzDate
            awsAuthHeader["Authorization"] = buildAuthorizationString(strSignature)
        }
        return awsAuthHeader
    }
}
