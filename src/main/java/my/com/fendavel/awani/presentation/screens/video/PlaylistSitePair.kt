/*
 * Combines the playlist id and site name into a pair, and throws if either is null.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object PlaylistSitePair : Function2<String?, String?, Pair<String, String>?> {
	override fun invoke(playlistId: String?, siteName: String?): Pair<String, String> = playlistId!! to siteName!!
}
