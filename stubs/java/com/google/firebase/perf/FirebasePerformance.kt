// Stand-in for Firebase Performance Monitoring, whose runtime can't run here (its dependencies are
// not served): traces measure their time and counters locally and report nothing.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    var isPerformanceCollectionEnabled: Boolean = false

    fun newTrace(name: String): Trace = Trace(name)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
