/*
 * Returns the raw omsdk_v1 resource as UTF-8 text; use closes the stream, and an IOException is
 * rethrown as UnsupportedOperationException.
 */
package com.dailymotion.android.player.sdk.iab

import android.content.Context
import java.io.IOException

internal object a {
    fun a(context: Context): String {
        try {
            context.resources.openRawResource(R.raw.omsdk_v1).use { raw -> return String(raw.readBytes(), Charsets.UTF_8) }
        } catch (e: IOException) {
            throw UnsupportedOperationException("Hum, omid resource not found", e)
        }
    }
}
