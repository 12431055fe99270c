/*
 * Combines two boolean values into one pair, keeping their order.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

internal object BooleanPairZip : Function2<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun invoke(t1: Boolean, t2: Boolean) = t1 to t2
}
