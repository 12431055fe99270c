/*
 * Holds one TV schedule entry, whose Moshi-mapped startTime and endTime epoch seconds become Date
 * objects on each read.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json
import java.util.Date
import my.com.fendavel.awani.core.models.TvScheduleModel

data class TvSchedule(
    override var title: String? = null,
    override var description: String? = null,
    @Json(name = "startTime") var startEpoch: Long? = null,
    @Json(name = "endTime") var endEpoch: Long? = null
) : TvScheduleModel {

    // startTime and endTime arrive as epoch seconds
    override val startTime: Date?
        get() = startEpoch?.let { Date(it * 1000L) }

    /**
     * A null epoch gives a null Date, and 3600 seconds becomes Date(3600000) in milliseconds.
     */
    override val endTime: Date?
        get() = endEpoch?.let { Date(it * 1000L) }
}
