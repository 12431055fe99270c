/*
 * Ignores its Boolean input and returns a copy of its date list.
 */
package my.com.fendavel.awani.core.repositories.notification

internal class SolatTimesDateListMapper(private val dateList: List<String>) : Function1<Boolean, List<String>> {
    override fun invoke(it: Boolean): List<String> {
        return dateList.toList()
    }
}
