// Stand-in for Huawei's task type (com.huawei.hmf.tasks, part of HMS base, not served): an
// already-finished task that hands its result or its failure to the listeners added to it.
package com.huawei.hmf.tasks

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}

class Task<TResult> private constructor(
    private val result: TResult?,
    private val exception: Exception?
) {
    val isSuccessful: Boolean get() = exception == null

    /** Called at once (the task is already complete) when the task succeeded. */
    fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> {
        @Suppress("UNCHECKED_CAST")
        if (exception == null) listener.onSuccess(result as TResult)
        return this
    }

    /** Called at once (the task is already complete) when the task failed. */
    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
        exception?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        @JvmStatic
        fun <T> forResult(result: T): Task<T> = Task(result, null)

        @JvmStatic
        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
