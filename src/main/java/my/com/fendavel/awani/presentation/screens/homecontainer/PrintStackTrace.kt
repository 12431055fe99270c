/*
 * Error handler that prints the Throwable's stack trace and returns Unit.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object PrintStackTrace : (Throwable) -> Unit by { it.printStackTrace() }
