/*
 * Turns every error that a Retrofit RxJava 2 call reports into a RetrofitException before it
 * reaches subscribers. The factory lets RxJava2CallAdapterFactory match the return type and build
 * the adapter, then wraps that adapter in RxCallAdapterWrapper. The wrapper's adapt adds an
 * onErrorResumeNext to the Observable, Single or Completable the inner adapter returns.
 * asRetrofitException maps the error by its type, and uses the Retrofit instance the wrapper holds
 * to build HTTP errors.
 */
package my.com.fendavel.awani.network.adapter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import my.com.fendavel.awani.core.services.network.exceptions.RetrofitException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * Wraps [RxJava2CallAdapterFactory] so that every failure of a call reaches the subscriber as a
 * [RetrofitException]: an HTTP error status as ApiException, an I/O failure (no connection,
 * timeout) as NetworkException, anything else as UnexpectedException.
 */
class ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Does all of the return-type matching and call execution; this class only decorates the
     * stream it produces.
     */
    private val original: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    /**
     * Returning null when the inner factory rejects the return type tells Retrofit to try the next
     * registered factory, so methods that do not return an RxJava type are left alone here.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(retrofit, wrapped)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        /**
         * Delegated so the body converter is picked for the same type as without the wrapper, for
         * example Foo for a method returning Single<Foo>.
         */
        override fun responseType(): Type = wrapped.responseType()

        /**
         * Only Observable, Single and Completable get the error mapping. Any other adapted type,
         * such as Flowable or Maybe, is returned unchanged. The mapped streams emit the same items
         * as before; only the error signal is replaced.
         */
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<Any>): Any = when (val result = wrapped.adapt(call)) {
            is Observable<*> -> (result as Observable<Any>)
                .onErrorResumeNext(Function<Throwable, Observable<Any>> { Observable.error(asRetrofitException(it)) })
            is Single<*> -> (result as Single<Any>)
                .onErrorResumeNext(Function<Throwable, Single<Any>> { Single.error(asRetrofitException(it)) })
            is Completable -> result
                .onErrorResumeNext(Function<Throwable, Completable> { Completable.error(asRetrofitException(it)) })
            else -> result
        }

        /**
         * An error that is already a RetrofitException passes through as it is, so it is never
         * wrapped a second time.
         */
        private fun asRetrofitException(throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> {
                // The failed request's URL is read from the raw OkHttp response, so the
                // ApiException carries that URL together with the response and the Retrofit
                // instance.
                val response = throwable.response()!!
                RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit)
            }
            is IOException -> RetrofitException.networkError(throwable)
            else -> RetrofitException.unexpectedError(throwable)
        }
    }

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = ErrorHandlingCallAdapterFactory()
    }
}
