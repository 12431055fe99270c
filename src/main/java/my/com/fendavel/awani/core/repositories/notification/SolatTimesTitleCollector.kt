/*
 * Appends each response's TV schedule title to a caller-supplied mutable list and returns the add
 * result; a null title throws NullPointerException.
 */
package my.com.fendavel.awani.core.repositories.notification

import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response
import my.com.fendavel.awani.core.apis.awanimiddleware.models.TvSchedule

internal class SolatTimesTitleCollector(private val dateList: MutableList<String>) : Function1<Response<TvSchedule>, Boolean> {
    override fun invoke(it: Response<TvSchedule>): Boolean {
        return dateList.add(it.response.title!!)
    }
}
