// Stand-in for Firebase Performance's Trace (see FirebasePerformance): it keeps its start and stop
// times and counters in memory.
package com.google.firebase.perf.metrics

class Trace(val name: String) {

    private val metrics = mutableMapOf<String, Long>()
    var startTime = 0L
        private set
    var stopTime = 0L
        private set

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        stopTime = System.currentTimeMillis()
    }

    fun incrementMetric(metricName: String, incrementBy: Long) {
        metrics[metricName] = (metrics[metricName] ?: 0L) + incrementBy
    }
}
