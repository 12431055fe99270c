/*
 * Pairs two strings in argument order: ("a", "b") gives ("a", "b").
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelGetShareUrls2 : (String, String) -> Pair<String, String> {
    override fun invoke(p1: String, p2: String): Pair<String, String> {
        return p1 to p2
    }
}
