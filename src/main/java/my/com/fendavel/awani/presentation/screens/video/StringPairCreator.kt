/*
 * Pairs the two strings in order, and throws if either one is null.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object StringPairCreator : Function2<String?, String?, Pair<String, String>?> {
	override fun invoke(t1: String?, t2: String?): Pair<String, String> = t1!! to t2!!
}
