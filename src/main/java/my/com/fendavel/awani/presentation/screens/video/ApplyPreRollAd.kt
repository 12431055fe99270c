/*
 * Stores the pair's second value as the view model's ad index, then copies the live-TV pre-roll ad
 * settings from config into the view model.
 */
package my.com.fendavel.awani.presentation.screens.video

internal class ApplyPreRollAd(private val viewModel: DefaultVideoViewModel) : Function1<Pair<Int, Int>?, Unit> {
	override fun invoke(pair: Pair<Int, Int>?): Unit {
    @Suppress("NAME_SHADOWING")
    val pair = pair!!
    applyPreRollAd(pair)
	}

  private fun applyPreRollAd(pair: Pair<Int, Int>) {
    viewModel.adIndex = pair.second
    val preRollLiveTv = viewModel.configRepository.getAdvertisement().preRollLiveTv

    // A missing interval defaults to 1, and a missing start index defaults to 0.
    viewModel.adFrequency = preRollLiveTv.interval ?: 1
    viewModel.trackingEnabled = preRollLiveTv.enable
    viewModel.title = preRollLiveTv.adUnitId
    viewModel.adStartIndex = preRollLiveTv.startIndex ?: 0
  }
}
