// Stand-in for Huawei AGConnect core (com.huawei.agconnect:agconnect-core, not served): a config
// source that subclasses open only when it is read.
package com.huawei.agconnect.config

import android.content.Context
import java.io.InputStream

abstract class LazyInputStream(context: Context) {

    abstract fun get(context: Context): InputStream?
}
