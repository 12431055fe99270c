/*
 * Function object that takes a list of strings and returns without reading it.
 */
package my.com.fendavel.awani.presentation.screens.video

object PlayAudioHandler : (List<String>) -> Unit by {

}
