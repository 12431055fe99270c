package my.com.fendavel.awani.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi instance, able to read and write Kotlin model classes.
 */
object JsonHelper {
    private val instance: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun moshi(): Moshi = instance
}
