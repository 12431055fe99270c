/*
 * Predicate that accepts any Int except -1, so -1 gives false and 0 gives true.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object VideoFragmentBindViewData26 : (Int) -> Boolean {
    override fun invoke(it: Int) = it != -1
}
