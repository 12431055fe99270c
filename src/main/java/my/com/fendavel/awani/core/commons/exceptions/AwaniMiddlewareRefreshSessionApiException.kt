/*
 * Extends AwaniMiddlewareApiException, so a catch of the parent type also catches it.
 */
package my.com.fendavel.awani.core.commons.exceptions

class AwaniMiddlewareRefreshSessionApiException(cause: Throwable) : AwaniMiddlewareApiException(cause)
