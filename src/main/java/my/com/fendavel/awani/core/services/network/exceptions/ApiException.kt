/*
 * Turns a failed Retrofit HTTP response into an exception that carries the status code and an
 * AwaniErrorException category. The constructor first tries to read the response's status message
 * as an API gateway error, and only a gateway message of "Internal Server Error" yields
 * ERROR_API_GATEWAY. Otherwise the error body is parsed as Response<ErrorList>, and the first
 * error code, uppercased, is looked up among the enum names. Parse failures and unmatched codes
 * fall back to UNKNOWN and do not escape the constructor.
 */
package my.com.fendavel.awani.core.services.network.exceptions

import com.squareup.moshi.Types
import my.com.fendavel.awani.util.JsonHelper
import my.com.fendavel.awani.core.apis.awanimiddleware.models.ApiGatewayError
import my.com.fendavel.awani.core.apis.awanimiddleware.models.ErrorList
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response
import retrofit2.Retrofit
import java.util.Locale

class ApiException : RetrofitException {
    val apiResponseCode: Int
    /**
     * Starts as the HTTP status text. It is overwritten with the raw error body when the gateway
     * check does not match.
     */
    private var apiResponseMessage: String? = null
    var awaniErrorType: AwaniErrorException? = null
        private set
    private var gatewayErrorResponse: ApiGatewayError? = null
    private var errorResponse: Response<ErrorList>? = null

    constructor(url: String, response: retrofit2.Response<*>, retrofit: Retrofit) : super(
        response.message(),
        url,
        response,
        Kind.HTTP,
        null,
        retrofit
    ) {
        apiResponseCode = response.code()
        try {
            var apiGatewayError: ApiGatewayError? = null
            apiResponseMessage = response.message()
            try {
                val adapter =
                    JsonHelper.moshi().adapter(
                        ApiGatewayError::class.java
                    )
                // A null parse result is replaced with an empty instance created by reflection. A
                // parse error is swallowed, which leaves apiGatewayError null and sends control to
                // the error-body branch.
                apiGatewayError = adapter.fromJson(apiResponseMessage!!)
                    ?: ApiGatewayError::class.java.newInstance()
            } catch (ex: Exception) {
                //silent
            }
            try {
                if (!apiGatewayError?.message.isNullOrEmpty() &&
                    apiGatewayError?.message.equals("Internal Server Error", ignoreCase = true)
                ) {
                    gatewayErrorResponse = apiGatewayError
                    awaniErrorType = AwaniErrorException.ERROR_API_GATEWAY
                } else {
                    // errorBody().string() consumes the body stream, so this is the only read of
                    // it. A null body becomes an empty string, which then fails to parse and ends
                    // as UNKNOWN.
                    apiResponseMessage = response.errorBody()?.string() ?: ""
                    val errorListType =
                        Types.newParameterizedType(Response::class.java, ErrorList::class.java)
                    val errorListAdapter = JsonHelper.moshi()
                        .adapter<Response<ErrorList>>(errorListType)
                    errorResponse = errorListAdapter.fromJson(apiResponseMessage ?: "")
                        ?: Response::class.java.newInstance() as Response<ErrorList>
                    // If there are no errors, or errorCode is null, first() or !! throws, and the
                    // generic catch below maps that to UNKNOWN.
                    val error: String = errorResponse?.response?.errors?.first()?.errorCode!!
                    // A code such as "abc_def" is looked up as ABC_DEF. A name with no matching
                    // constant makes valueOf throw IllegalArgumentException, which sets UNKNOWN.
                    awaniErrorType = AwaniErrorException.valueOf(error.uppercase(Locale.ROOT))
                }
            } catch (ex: IllegalArgumentException) {
                awaniErrorType = AwaniErrorException.UNKNOWN
            } catch (ex: Exception) {
                ex.printStackTrace()
                awaniErrorType = AwaniErrorException.UNKNOWN
            }
        } catch (ex: IllegalArgumentException) {
            awaniErrorType = AwaniErrorException.UNKNOWN
        } catch (ex: Exception) {
            ex.printStackTrace()
            awaniErrorType = AwaniErrorException.UNKNOWN
        }
    }
}
