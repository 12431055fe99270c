package my.com.fendavel.awani.util

import android.app.PendingIntent
import android.os.Build

/**
 * PendingIntent flags that every Android version accepts. From API 31 a PendingIntent must say
 * whether it is mutable; these intents never need to be, so FLAG_IMMUTABLE is added.
 */
object PendingIntentFlags {

    /**
     * flags plus FLAG_IMMUTABLE from API 23, where that flag exists.
     */
    fun addImmutableFlag(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags

    /**
     * flags plus FLAG_IMMUTABLE only from API 31, where a mutability flag is required.
     */
    fun compat(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags or PendingIntent.FLAG_IMMUTABLE else flags
}
