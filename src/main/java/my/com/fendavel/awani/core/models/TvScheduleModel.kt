package my.com.fendavel.awani.core.models

import java.util.Date

/**
 * The programme now on a live TV channel.
 */
interface TvScheduleModel {
    val title: String?
    val description: String?
    val startTime: Date?
    val endTime: Date?
}
