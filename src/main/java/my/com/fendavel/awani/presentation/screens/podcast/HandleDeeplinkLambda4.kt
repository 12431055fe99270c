/*
 * Returns true only when the clip list has at least one element; an empty list gives false.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip

private object HandleDeeplinkLambda4 : Function1<List<AudioClip>, Boolean> {
  override fun invoke(it: List<AudioClip>): Boolean = !it.isEmpty()
}
