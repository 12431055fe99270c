/*
 * Error handler that takes a Throwable and does nothing, swallowing it.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object IgnoreError40 : (Throwable) -> Unit by {}
