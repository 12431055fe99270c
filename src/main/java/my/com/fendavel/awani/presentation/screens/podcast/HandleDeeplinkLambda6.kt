/*
 * Returns the given list of PodcastOutput unchanged, typed as an Iterable so elements can be
 * consumed one by one.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import my.com.fendavel.awani.presentation.screens.podcast.PodcastViewModel.PodcastOutput

private object HandleDeeplinkLambda6 : Function1<List<PodcastOutput>, Iterable<PodcastOutput>> {
  override fun invoke(it: List<PodcastOutput>): Iterable<PodcastOutput> = it
}
