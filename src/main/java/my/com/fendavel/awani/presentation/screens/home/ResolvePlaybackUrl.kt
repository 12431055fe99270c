/*
 * Sets the playback URL on one feed item and emits that item paired with its muted flag. The
 * Boolean argument picks the source: a share link fetched for the configured edition name, or the
 * video quality base URL joined with the feed id.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import io.reactivex.ObservableSource
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel

class ResolvePlaybackUrl(
    private val viewModel: DefaultHomeViewModel,
    private val feedModel: FeedModel,
    private val isMuted: Boolean
) : Function1<Boolean, ObservableSource<out Pair<FeedModel, Boolean>>> {
    /**
     * Both branches do their work on the io scheduler and deliver on the main thread. Only the
     * share-link branch turns an error into the unchanged pair.
     */
    override fun invoke(usesPlaybackURLApiAsFallback: Boolean): ObservableSource<out Pair<FeedModel, Boolean>> {
        return if (usesPlaybackURLApiAsFallback) {
            Observable.just(viewModel.configRepository.editionName)
                .flatMap {
                    viewModel.contentRepository
                        .getShareLink(feedModel.feedId, it)
                }
                .map {
                    (feedModel as? MutableFeedModel)?.videoUrl = it
                    feedModel to isMuted
                }
                .subscribeOn(viewModel.scheduler.io()).observeOn(viewModel.scheduler.mainThread())
                .onErrorReturnItem(feedModel to isMuted)
        } else {
            viewModel.configRepository
                .videoQuality
                .map {
                    // the base URL is completed with the feed id
                    (feedModel as? MutableFeedModel)?.videoUrl = "$it${feedModel.feedId}"
                    feedModel to isMuted
                }
                .subscribeOn(viewModel.scheduler.io()).observeOn(viewModel.scheduler.mainThread())
        }
    }
}
