package my.com.fendavel.awani.presentation.screens.video

internal class ApplyPreRollAd(private val viewModel: DefaultVideoViewModel) : Function1<Pair<Int, Int>?, Unit> {
	override fun invoke(pair: Pair<Int, Int>?): Unit {
    @Suppress("NAME_SHADOWING")
    val pair = pair!!
    applyPreRollAd(pair)
	}

  private fun applyPreRollAd(pair: Pair<Int, Int>) {
    viewModel.maxPlayCount = pair.p()
    val preRollLiveTv = viewModel.adConfig.advertisement.preRollLiveTv

    // A missing interval falls back to 1.
    viewModel.adInterval = preRollLiveTv.interval ?: 1
    viewModel.adEnabled = preRollLiveTv.enable
    viewModel.adUnitId = preRollLiveTv.adUnitId
    // A missing start index falls back to 0.
    viewModel.adStartIndex = preRollLiveTv.startIndex ?: 0
  }
}
