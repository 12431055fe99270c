/*
 * Tests a media and string pair. It returns true only when the media is an AudioClipModel, and the
 * string is never read.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.PlayableMedia

private object SetLambda14 : Function1<Pair<PlayableMedia, String>, Boolean> {
  override fun invoke(it: Pair<PlayableMedia, String>): Boolean = it.first is AudioClipModel
}
