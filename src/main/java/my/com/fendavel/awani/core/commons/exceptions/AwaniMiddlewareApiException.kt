/*
 * Wraps a cause Throwable; left open so the session start and refresh exceptions can extend it.
 */
package my.com.fendavel.awani.core.commons.exceptions

open class AwaniMiddlewareApiException(cause: Throwable) : Exception(cause)
