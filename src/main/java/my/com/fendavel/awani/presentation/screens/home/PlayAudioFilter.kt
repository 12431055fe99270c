/*
 * True only when the second state is PLAYING and the first one differs.
 */
package my.com.fendavel.awani.presentation.screens.home

object PlayAudioFilter : (List<String>) -> Boolean {
  override fun invoke(params: List<String>): Boolean {
    return params[1] == "PLAYING" && params[0] != params[1]
  }
}
