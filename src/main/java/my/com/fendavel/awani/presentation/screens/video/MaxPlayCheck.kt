/*
 * Returns true for ad index 0, or for a positive index when the pair's second value is below its
 * first; a negative index gives false.
 */
package my.com.fendavel.awani.presentation.screens.video

internal class MaxPlayCheck(private val viewModel: DefaultVideoViewModel) : Function1<Pair<Int, Int>?, Boolean> {
	override fun invoke(maxPlayValuePair: Pair<Int, Int>?): Boolean = viewModel.adIndex == 0 || (viewModel.adIndex > 0 && maxPlayValuePair!!.second < maxPlayValuePair.first)
}
