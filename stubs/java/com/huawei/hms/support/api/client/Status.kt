// Stand-in for HMS base's Status (com.huawei.hms.support.api.client, not served): a status code
// and its message, as carried by an ApiException.
package com.huawei.hms.support.api.client

class Status(val statusCode: Int, val statusMessage: String?) {

    val isSuccess: Boolean get() = statusCode == 0

    companion object {
        const val RESOLUTION_REQUIRED = 6
    }
}
