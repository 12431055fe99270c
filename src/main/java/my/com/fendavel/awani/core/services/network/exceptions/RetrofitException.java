/*
 * Unchecked exception for failed Retrofit calls, tagged with a Kind of NETWORK, HTTP or UNEXPECTED
 * and able to carry the request URL, response and Retrofit instance. Static factories choose the
 * subclass. Network IO failures and unexpected throwables keep only the cause and its message,
 * leaving url, response and retrofit null. httpError builds an ApiException from the URL, response
 * and Retrofit.
 */
package my.com.fendavel.awani.core.services.network.exceptions;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {
    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    public static class UnexpectedException extends RetrofitException {

        public UnexpectedException(Throwable unexpectedThrowable) {
            super(unexpectedThrowable.getMessage(), null, null, Kind.UNEXPECTED, unexpectedThrowable, null);
        }
    }

    /**
     * Package-private, so only classes in this package can extend it; the cause is kept for
     * getCause.
     */
    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static ApiException httpError(String url, Response response, Retrofit retrofit) {
        return new ApiException(url, response, retrofit);
    }

    public static NetworkException networkError(IOException exception) {
        return new NetworkException(exception);
    }

    public static UnexpectedException unexpectedError(Throwable t) {
        return new UnexpectedException(t);
    }

    public static class NetworkException extends RetrofitException {
        public NetworkException(IOException exception) {
            // The IOException's getMessage() may be null, in which case this exception's message
            // is null too.
            super(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
        }
    }

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }
}
