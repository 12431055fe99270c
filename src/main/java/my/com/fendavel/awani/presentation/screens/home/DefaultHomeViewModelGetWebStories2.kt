/*
 * Predicate over a Boolean-Int-String triple that returns only its Boolean component.
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelGetWebStories2 : (Triple<Boolean, Int, String>) -> Boolean {
    override fun invoke(p1: Triple<Boolean, Int, String>): Boolean {
        return p1.first
    }

}
