package my.com.fendavel.awani.core.services.network.exceptions

/**
 * Error codes of the Awani middleware. ApiException maps the first errorCode of an error body to a
 * constant by name (upper-cased); ERROR_API_GATEWAY and UNKNOWN are set by ApiException itself.
 */
enum class AwaniErrorException {
    ERROR_API_GATEWAY,
    UNKNOWN,
    UNSPECIFIED,
    UNCAUGHT,
    UNAUTHORIZED,
    EXTERNAL_SERVICE_FAILURE,
    EXTERNAL_SERVICE_INVALID_REQUEST,
    EXTERNAL_SERVICE_INVALID_RESPONSE,
    EXTERNAL_SERVICE_TIMEOUT,
    ARTICLE_NOT_FOUND,
    ARTICLE_SEARCH_FAILED,
    FEED_SEARCH_FAILED,
    FEED_SERVICE_DOWN
}
