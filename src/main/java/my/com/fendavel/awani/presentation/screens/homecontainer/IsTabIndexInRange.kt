/*
 * Tab index check accepting 0 through 4; for example, 4 passes and 5 fails.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object IsTabIndexInRange : (Int) -> Boolean by {it in 0 until 5}
