/*
 * Converts between epoch milliseconds, Date values and display strings. Each call builds a new
 * SimpleDateFormat, so no formatter is shared between calls. The parsers return null on a
 * ParseException. formatRelativeTime switches the JVM default Locale for the duration of the call
 * and restores it in finally, so other threads reading the default at that moment see the switched
 * locale.
 */
package my.com.fendavel.android.shared.commons.utilities

import android.text.format.DateUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DateTimeUtils {
    companion object {
        /**
         * Number of seconds in a minute.
         *
         * @return 60.
         */
        val secondsPerMinute = 60
        /**
         * Used with secondsPerMinute in formatHoursMinutes to split a millisecond value into two
         * fields.
         */
        val millisPerSecond = 1000

        /**
         * Returns the number of milliseconds between now and a given `hour` of the day.
         *
         * @param hour  the hour
         * @return the number of milliseconds between now and `hour`
         */
        fun getMillisUntilHour(hour: Int): Long {
            val target = Calendar.getInstance()
            val now = Calendar.getInstance()
            // Sets the target to today at hour:00:00 local time; the millisecond field keeps
            // whatever getInstance gave it.
            target.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), hour, 0, 0)
            // Once the current hour reaches hour, the target moves to tomorrow. At 14:30 with hour
            // 9 this gives about 18.5 hours; at 08:59 it gives about one minute.
            if (now.get(Calendar.HOUR_OF_DAY) >= hour) {
                target.add(Calendar.DAY_OF_MONTH, 1)
            }
            return target.timeInMillis - now.timeInMillis
        }

        /**
         * Formats the given date using the `yyyyMMdd` format.
         *
         * @param now  the timestamp expressed in milliseconds
         * @return the timestamp formatted using the `yyyyMMdd` format
         */
        fun formatCompactDate(now: Long): String {
            // Formats the UTC calendar day, not the local day, so epoch 0 gives 19700101 in every
            // zone.
            val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(Date(now))
        }

        fun parseTimestamp(timestamp: String): Date? {
            // No zone or locale is set, so the text is read as device local time.
            val format = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss")
            try {
                return format.parse(timestamp)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }

        fun parseUtcTimestamp(timestamp: String): Date? {
            // The trailing Z is matched as literal text, and setting UTC is what makes the result
            // a UTC instant.
            val format = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'")
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return format.parse(timestamp)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }

        fun parseTimestampWithZone(timestamp: String, timeZone: String?): Date? {
            val format = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'")
            // With a null timeZone the device zone is used even though the text ends in Z;
            // TimeZone.getTimeZone falls back to GMT for an unknown ID.
            if (timeZone != null) {
                format.timeZone = TimeZone.getTimeZone(timeZone)
            }
            try {
                return format.parse(timestamp)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Each field subtracts the whole larger units: 3725 seconds gives 1 hour, 62 - 60 = 2
         * minutes and 3725 - 3720 = 5 seconds, printed as 01:02:05.
         */
        fun formatDuration(seconds: Long) : String{
            // seconds to HH:mm:ss
            var duration = String.format("%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds)),
                TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds)))

            // A zero hour field is dropped, so 125 seconds becomes 02:05; hours are not capped at
            // 24.
            if(duration.startsWith("00:")) {
                duration = duration.substring(3)
            }

            return duration
        }

        /**
         * Formats `dateTime` relative to now in the given language: a relative span for today,
         * "Yesterday" for yesterday, and `dd MMM yyyy` for anything older.
         */
        fun formatRelativeTime(lang: AppLanguage, dateTime: Long) : String {
            // Saved before switching so that finally restores it on every return and on
            // exceptions.
            val defaultLocale = Locale.getDefault()
            try {
                // Temporarily switch the default locale to match the app language.
                when(lang) {
                    AppLanguage.ENGLISH -> Locale.setDefault(Locale("en", "MY"))
                    AppLanguage.CHINESE -> Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
                    AppLanguage.BAHASA -> Locale.setDefault(Locale("ms", "MY", "MY"))
                    AppLanguage.TAMIL -> Locale.setDefault(Locale("ta", "MY"))
                    else -> {}
                }

                val now = System.currentTimeMillis()
                if (DateUtils.isToday(dateTime)) {
                    // Both values truncate, so 1 h 59 min elapsed gives hours = 1.
                    val hours = TimeUnit.HOURS.convert(now - dateTime, TimeUnit.MILLISECONDS)
                    var minutes = TimeUnit.MINUTES.convert(now - dateTime, TimeUnit.MILLISECONDS)

                    // Over an hour
                    if (hours >= 1) {
                        // Round the hour up or down based on minutes value
                        var roundedHour = hours
                        // Rounds on the minutes within the current hour: 1 h 45 min gives 45 > 30
                        // and so 2 hours, while exactly 30 minutes stays at 1. Only English and
                        // Bahasa return here; other languages fall through.
                        if (((now - dateTime)/60000) % 60 > 30) {
                            roundedHour = hours + 1
                        }

                        if(lang == AppLanguage.ENGLISH) {
                            return if(roundedHour == 1L) "1 hour ago" else "$roundedHour hours ago"
                        } else if(lang == AppLanguage.BAHASA) {
                            return "$roundedHour jam lalu"
                        }
                    }

                    // 1 minute ago
                    if (minutes <= 1 && minutes >= -1) {
                        // Covers elapsed time within one minute either way, including a small
                        // future skew; other languages go on to the platform string.
                        if(lang == AppLanguage.BAHASA) {
                            return "sekarang"
                        } else if (lang == AppLanguage.ENGLISH) {
                            return "now"
                        }
                    }

                    // Wording comes from the default locale switched above, which is how Chinese
                    // and Tamil get localized text.
                    var timeString = DateUtils.getRelativeTimeSpanString(dateTime, now,
                        0L,
                        128).toString()

                    // The match ignores case, and the whole string is replaced.
                    if (lang == AppLanguage.ENGLISH) {
                        // For English, replace the `1 minute ago` to `a minute ago`
                        if (timeString.contains("1 minute ago", true)) {
                            timeString = "a minute ago"
                        }

                        return timeString
                    } else if (lang == AppLanguage.BAHASA) {
                        if (timeString.startsWith("yang ")) {
                            // replace removes every occurrence of "yang ", not only the leading
                            // one.
                            timeString = timeString.replace("yang ", "")
                        }

                        return timeString
                    }

                    return timeString
                }

                // Check if the time is yesterday
                if (DateUtils.isToday(dateTime + DateUtils.DAY_IN_MILLIS)) {
                    // Reached when adding one day lands in today, meaning dateTime falls on the
                    // previous local day.
                    if(lang == AppLanguage.BAHASA) {
                        return "1 hari lalu"
                    }
                    return "Yesterday"
                }

                // Bahasa gets English month abbreviations; other languages use the switched
                // default locale.
                return if(lang == AppLanguage.BAHASA)
                    SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(dateTime))
                else
                    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(dateTime))

            }
            finally {
                // Runs after the return value is computed, so the result already used the switched
                // locale.
                Locale.setDefault(defaultLocale)
            }
        }

        /**
         * Uses a fixed +8 offset and English AM/PM whatever the device zone is, so 0 ms gives 8:00
         * AM.
         */
        fun formatTimeGmt8(timestamp: Long): String {
            val format = SimpleDateFormat("h:mm a", Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("GMT+8")
            return format.format(Date(timestamp))
        }

        fun formatHoursMinutes(timestamp: Long, isNegative: Boolean) : String {
            // toInt wraps values outside the Int range. The first field is millis / 60000 and the
            // second is the seconds within that minute, so 90000 gives 01:30.
            val millis = timestamp.toInt()
            val hours = millis / (secondsPerMinute * millisPerSecond)
            val minutes = (millis / millisPerSecond) % secondsPerMinute
            var timeFormat = String.format("%02d:%02d", hours, minutes)
            // The sign is passed separately, so callers give a non-negative timestamp and get "-
            // 01:30".
            if (isNegative) {
                timeFormat = "- $timeFormat"
            }

            return timeFormat
        }

        fun formatCompactUtcDateTime(now: Long): String {
            // <YYYYMMdd\'T\'HHmmss\'Z\'

            val format = SimpleDateFormat("yyyyMMdd\'T\'HHmmss\'Z\'", Locale.getDefault())
            // Produces the compact UTC form, so epoch 0 gives 19700101T000000Z.
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(Date(now))
        }

    }
}
