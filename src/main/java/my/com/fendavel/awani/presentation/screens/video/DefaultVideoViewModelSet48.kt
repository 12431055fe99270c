/*
 * Stateless singleton function that returns true for its Unit argument, so every call gives the
 * same result.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet48 : (Unit) -> Boolean { override fun invoke(it: Unit): Boolean = true }
