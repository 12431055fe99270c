/*
 * Maps a clip list to two outputs in this order: PlayAudioClips with the list and 0, then
 * ShowEmpty. Both are emitted even for an empty list.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.presentation.screens.podcast.PodcastViewModel.PodcastOutput

private object HandleDeeplinkLambda5 : Function1<List<AudioClip>, List<PodcastOutput>> {
  override fun invoke(it: List<AudioClip>): List<PodcastOutput> =
  listOf(PodcastOutput.PlayAudioClips(it, 0), PodcastOutput.ShowEmpty)
}
