/*
 * Maps each state pair that passes the filter to Unit, giving one emission per pair.
 */
package my.com.fendavel.awani.presentation.screens.home

object PlayAudioCallback : (List<String>) -> Unit {
  override fun invoke(params: List<String>) {
  }
}
