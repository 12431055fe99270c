/*
 * Drops the triple's Boolean and pairs the rest: (true, 2, "x") gives (2, "x").
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelGetWebStories3 :  (Triple<Boolean, Int, String>) -> Pair<Int, String> {
    override fun invoke(p1: Triple<Boolean, Int, String>): Pair<Int, String> {
       return p1.second to p1.third
    }

}
