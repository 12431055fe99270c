/*
 * Gives true when the title has any non-whitespace character, and false for "" or "   ".
 */
package my.com.fendavel.awani.core.repositories.config

object IsLikedSongsTitle: (String) -> Boolean {
    override fun invoke(title: String): Boolean {
       return title.isNotBlank()
    }
}
