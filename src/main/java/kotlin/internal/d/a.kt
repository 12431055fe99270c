/*
 * Attaches a suppressed exception with Throwable.addSuppressed when the Android SDK level is at
 * least 19 or cannot be read, and otherwise defers to the superclass's a.
 */
package kotlin.internal.d

open class a : kotlin.internal.a() {
    private fun c(version: Int): Boolean {
        val sdkVersion = a_2.b
        return sdkVersion == null || sdkVersion >= version
    }

    override fun a(cause: Throwable, exception: Throwable) {
        if (c(19))
            cause.addSuppressed(exception)
        else
            super.a(cause, exception)
    }

    // Android SDK level read by reflection; null when not running on Android
    private object a_2 {
        val b: Int? = run {
            val version = try {
                java.lang.Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (ex: Throwable) {
                null
            }
            // A zero or negative reading counts as unknown, so c treats it like a runtime without
            // Android.
            if (version != null && version > 0) version else null
        }
    }
}
