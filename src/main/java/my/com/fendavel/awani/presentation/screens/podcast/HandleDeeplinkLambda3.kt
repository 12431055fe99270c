/*
 * Takes a Channel, copies its totalCount onto the held podcast model, then requests clips for
 * networkId and the model's id with 1 and pageItems. It returns whatever loadPodcastClips makes of
 * that request.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import io.reactivex.ObservableSource
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.apis.audioboom.models.Channel
import my.com.fendavel.awani.core.models.DefaultPodcastModel

private class HandleDeeplinkLambda3(
  private val podcastModel: DefaultPodcastModel,
  private val viewModel: DefaultPodcastViewModel,
  private val networkId: String,
  private val pageItems: Int
) : Function1<Channel, ObservableSource<out List<AudioClip>>> {
  override fun invoke(it: Channel): ObservableSource<out List<AudioClip>> {
  // Set before the request so the model already carries the channel's total count when
  // loadPodcastClips receives it.
  podcastModel.totalCount = it.totalCount
       val clips = viewModel.podcastRepository.getPodcastClips(networkId, podcastModel.id, 1, pageItems)
       return viewModel.podcastRepository.loadPodcastClips(podcastModel, clips)
  }
}
