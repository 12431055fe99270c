/*
 * Holds a playlist from the middleware, with every field optional and null by default, and exposes
 * it as a PlaylistViewModel.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.PlaylistViewModel

data class Playlist (
    override val playlistId: String? = null,
    override val playlistTitle: String? = null,
    override val playlistDescription: String? = null,
    override val mediaList: List<Media>? = null
) : PlaylistViewModel
