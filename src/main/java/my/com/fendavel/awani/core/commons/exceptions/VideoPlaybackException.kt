/*
 * Wraps a lower-level Throwable as its cause, keeping the original stack trace.
 */
package my.com.fendavel.awani.core.commons.exceptions

class VideoPlaybackException(cause: Throwable): Exception(cause)
