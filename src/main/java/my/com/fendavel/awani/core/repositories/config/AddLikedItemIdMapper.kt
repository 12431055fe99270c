/*
 * Builds a new liked-id list by copying the input and appending one item id.
 */
package my.com.fendavel.awani.core.repositories.config

private class AddLikedItemIdMapper(private val itemId: Int) : Function1<List<Int>, List<Int>> {
    override fun invoke(it: List<Int>): List<Int> = ArrayList(it).also { ret: ArrayList<Int> ->
        ret.add(itemId)
    }
}
