package my.com.fendavel.awani.presentation.screens.home

/**
 * Accepts a Unit result and passes it to handleResult, which is empty.
 */
internal object DefaultHomeViewModelSet221 : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        handleResult(p1)
    }

    fun handleResult(v: Unit) {}

}
