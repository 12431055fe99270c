/*
 * ExoPlayer load-error policy that retries every data type at least 15 times before failing.
 */
package my.com.fendavel.player

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

class RetryLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        return 15
    }

    companion object {

    }
}
