/*
 * Runtime cast checks for lists and function types. Each failure is raised as a
 * ClassCastException, which is passed through r.n with this object's class name before it is
 * thrown.
 */
package kotlin.jvm.internal

object y {

    @JvmStatic
    fun c(value: Any?): List<*> {
        try {
            return value as List<*>
        }
        catch (e: ClassCastException) {
            throw g(e)
        }
    }

    @JvmStatic
    fun a(value: Any?): List<*> {
        // Values marked z.a but not z.b_2 fail with "<class> cannot be cast to
        // kotlin.collections.MutableList"; all other values go through the plain List cast.
        if (value is z.a && value !is z.b_2)
            h(value, "kotlin.collections.MutableList")
        return c(value)
    }

    @JvmStatic
    fun b(value: Any?, arity: Int): Any? {
        // Null always passes; a non-null value must be a kotlin.c_2 whose arity from d equals the
        // requested one.
        if (value != null && !e(value, arity)) {
            h(value, "kotlin.jvm.functions.Function$arity")
        }
        return value
    }

    @JvmStatic
    fun e(value: Any?, arity: Int): Boolean {
        return value is kotlin.c_2 && d(value) == arity
    }

    @JvmStatic
    fun d(value: Any?): Int {
        // p is tested first and supplies its own arity field. Otherwise the matching interface
        // gives 0 to 22, so kotlin.jvm.b.q gives 3. Anything else gives -1, which never matches a
        // requested arity of 0 or more.
        return when (value) {
            is p -> value.arity
            is kotlin.jvm.b.a -> 0
            is kotlin.jvm.b.l -> 1
            is kotlin.jvm.b.p -> 2
            is kotlin.jvm.b.q -> 3
            is kotlin.jvm.b.r -> 4
            is kotlin.jvm.b.s -> 5
            is kotlin.jvm.b.t -> 6
            is kotlin.jvm.b.u -> 7
            is kotlin.jvm.b.v -> 8
            is kotlin.jvm.b.w -> 9
            is kotlin.jvm.b.b_2 -> 10
            is kotlin.jvm.b.c_2 -> 11
            is kotlin.jvm.b.d_2 -> 12
            is kotlin.jvm.b.e_2 -> 13
            is kotlin.jvm.b.f_2 -> 14
            is kotlin.jvm.b.g_2 -> 15
            is kotlin.jvm.b.h_2 -> 16
            is kotlin.jvm.b.i_2 -> 17
            is kotlin.jvm.b.j -> 18
            is kotlin.jvm.b.k -> 19
            is kotlin.jvm.b.m -> 20
            is kotlin.jvm.b.n -> 21
            is kotlin.jvm.b.o -> 22
            else -> - 1
        }
    }

    @JvmStatic
    private fun <T : Throwable> f(exception: T): T {
        return r.n(exception, y::class.java.name)
    }

    /**
     * Declared to return a ClassCastException but always throws, so the throw written in callers
     * such as c is never reached itself.
     */
    @JvmStatic
    fun g(e: ClassCastException): ClassCastException {
        throw f(e)
    }

    @JvmStatic
    fun h(value: Any?, expectedType: String) {
        val valueType = if (value == null) "null" else value::class.java.name
        i(valueType + " cannot be cast to " + expectedType)
    }

    @JvmStatic
    fun i(message: String) {
        throw g(ClassCastException(message))
    }
}
