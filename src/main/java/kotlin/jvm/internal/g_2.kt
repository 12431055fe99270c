/*
 * Iterates an array from index 0 upward; reading past the end throws NoSuchElementException.
 */
package kotlin.jvm.internal

private class g_2<T>(
    array: Array<T>
) : Iterator<T>, z.a {

    private var c = 0
    private val b: Array<T> = array

    override fun hasNext() = c < b.size

    override fun next(): T {
        try {
            return b[c++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // c++ advanced the cursor before the index failed, so this restores it.
            c--
            throw NoSuchElementException(e.message)
        }
    }
}
