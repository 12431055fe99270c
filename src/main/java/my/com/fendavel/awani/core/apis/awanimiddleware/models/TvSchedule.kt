package my.com.fendavel.awani.core.apis.awanimiddleware.models

import java.util.Date
import my.com.fendavel.awani.core.models.TvScheduleModel

data class TvSchedule(
    override var title: String? = null,
    override var description: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null
) : TvScheduleModel {

    // startTime and endTime are epoch seconds
    override fun getStartTime(): Date? = startTime?.let { Date(it * 1000L) }

    /**
     * Example: endTime 60 gives Date(60000), one minute past the epoch; null stays null.
     */
    override fun getEndTime(): Date? = endTime?.let { Date(it * 1000L) }
}
