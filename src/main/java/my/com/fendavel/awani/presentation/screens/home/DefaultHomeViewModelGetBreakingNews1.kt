/*
 * Identity function over Boolean: true gives true, false gives false.
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelGetBreakingNews1 : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }

}
