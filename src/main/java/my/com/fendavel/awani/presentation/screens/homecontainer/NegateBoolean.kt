/*
 * Function object returning the logical negation of its Boolean argument.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object NegateBoolean : (Boolean) -> Boolean by {b -> !b}
