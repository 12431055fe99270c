/*
 * Keeps the signed-in middleware user in the storage service and obtains or renews it through the
 * middleware API. Reads go through getStoredUser, which parses the stored JSON or falls back to
 * User.EMPTY_OBJECT. A blank token there makes getUser clear storage and force a new session.
 * beginSession either starts a session with a hashed token built from the timestamp and
 * environment key, retried on ApiException, or refreshes it with the stored refresh token;
 * storeUser writes back each emitted user. The transformer lets other observables re-authenticate
 * and resubscribe after a 401.
 */
package my.com.fendavel.awani.core.repositories.auth

import androidx.annotation.VisibleForTesting
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import my.com.fendavel.android.shared.commons.utilities.CryptoUtils
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.preferences.StorageService
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response
import my.com.fendavel.awani.core.apis.awanimiddleware.models.User
import my.com.fendavel.awani.core.commons.exceptions.AwaniMiddlewareApiException
import my.com.fendavel.awani.core.commons.exceptions.AwaniMiddlewareRefreshSessionApiException
import my.com.fendavel.awani.core.commons.exceptions.AwaniMiddlewareStartSessionApiException
import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.core.models.UserModel
import my.com.fendavel.awani.core.services.network.exceptions.ApiException
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.api.middleware.MiddlewareApi
import my.com.fendavel.awani.util.ArticleUrls
import my.com.fendavel.awani.util.JsonHelper

open class DefaultAuthRepository(
    protected val storageService: StorageService,
    protected val environmentService: EnvironmentProvider,
    protected val loggerService: LoggerService,

    protected val awaniMiddlewareDataProvider: MiddlewareApi
) : AuthRepository {
    companion object {
        const val QUERY_PARAM_ULM_CODE_2 = "code"

        /**
         * Reads in this class use only PREF_AUTH_USER; this key is written by storeUser and
         * cleared by endSession.
         */
        const val PREF_AUTH_TOKEN = "PREF_AUTH_TOKEN"
        const val PREF_AUTH_USER = "PREF_AUTH_USER"

        /**
         * Counts retries after the first attempt, because the check is numFailed < 3, so
         * startNewSession makes at most four requests.
         */
        private const val NUM_RETRIES = 3
    }

    override fun getUser(): Observable<UserModel> {
        // the stored user is returned when it has a token, otherwise a new session is started here.

        return getStoredUser().flatMap { user ->
            if (user.token.isBlank()) {
                // Clears both keys before the forced start; with forceStart set, beginSession
                // never takes the refresh branch.
                endSession()
                beginSession(forceStart = true, ulmCode = "")
            } else {
                Observable.just(user as UserModel)
            }
        }
    }

    override fun getCredentials(): Observable<Pair<String, String>> {
        // Pairs the host of the environment base URL, or an empty string when the URL has none,
        // with the fixed query parameter name.
        return Observable.just(Pair(ArticleUrls.parseUri(environmentService.environment.getBaseUrl()).host ?: "",
            getUlmCodeQueryParam()))
    }

    override fun getToken(): Observable<String> {
        // Emits the token of the stored user, or of the fallback user when nothing is stored;
        // beginSession treats a blank value as having no session.
        return getStoredUser().map { it.token }
    }

    override fun getUlmProfile(): Observable<UlmProfileModel> {
        return getStoredUser()
            .map { it.ulmProfile }

    }

    override fun endSession() {
        // Removes the user JSON and the token, so the next getStoredUser call returns
        // User.EMPTY_OBJECT.
        storageService.remove(PREF_AUTH_USER)
        storageService.remove(PREF_AUTH_TOKEN)
    }

    /**
     * Starts a new session through [startNewSession] when the stored token is blank or [forceStart] is set,
     * otherwise refreshes the session through [refreshSession] with the stored refresh token.
     */
    @Suppress("CheckResult")
    override fun beginSession(forceStart: Boolean, ulmCode: String): Observable<UserModel> {
        return getToken()
            .flatMap { sessionToken ->
                // blank session token or forced start: start a new session, else - refresh the session.
                if (sessionToken.isBlank() || forceStart) {
                    startNewSession(ulmCode)
                } else {
                    // The refresh token is read only in this branch, so a forced or first start
                    // never needs one.
                    getRefreshToken().flatMap { refreshSession(it) }
                }
            }
            .map { it.response }
            .doOnNext(this::storeUser)
            .map { it as UserModel }
    }

    /**
     * Retries the source after beginning a session again when it fails with a 401 [ApiException].
     */
    @VisibleForTesting
    fun <T> handleUnauthorizedAwaniMiddleware() = ObservableTransformer<T, T> { observable ->
        observable
            .retryWhen { obsError ->
                obsError.flatMap {

                    // Only a 401 re-authenticates and resubscribes, and this transformer puts no
                    // limit on how many times that happens; any other error ends the stream.
                    if (it is ApiException && it.apiResponseCode == 401) {
                        beginSession(false, "")
                            .onErrorResumeNext { _: Throwable ->
                                // fall back to a forced new session
                                endSession()
                                beginSession(forceStart = true, ulmCode = "")
                            }
                    } else {
                        Observable.error(it)
                    }
                }
            }
            .doOnError {
                // Runs only for the error that finally ends the stream, after retrying has
                // stopped.
                loggerService.recordException(AwaniMiddlewareApiException(it))
            }
    }

    private fun getStoredUser(): Observable<User> {
        val jsonPref = storageService.getString(PREF_AUTH_USER)
        // A blank preference means no stored user. JSON that parses to null falls back to a
        // reflective new User, which needs a no-argument constructor.
        return if (jsonPref.isNotBlank()) {
            Observable.just(JsonHelper
                .moshi()
                .adapter(User::class.java)
                .fromJson(jsonPref) ?: User::class.java.newInstance())
        } else {
            Observable.just(User.EMPTY_OBJECT)
        }
    }

    private fun getRefreshToken(): Observable<String> {
        return getStoredUser()
            .map { it.refreshToken }
    }

    /**
     * [refreshSession] needs an existing refresh token.
     */
    private fun refreshSession(token: String): Observable<Response<User>> {
        return awaniMiddlewareDataProvider.refreshSession(token)
            .doOnError {
                loggerService.recordException(AwaniMiddlewareRefreshSessionApiException(it))
            }
    }

    /**
     * [startNewSession] starts a new session, retrying with a new timestamp and session token
     * on [ApiException] up to [NUM_RETRIES] times.
     */
    private fun startNewSession(ulmCode: String): Observable<Response<User>> {
        // Seconds rather than milliseconds, for example 5000 ms becomes 5.
        var timestamp = System.currentTimeMillis() / 1000
        var sessionToken = buildSessionToken(timestamp)
        // All three vars are captured by the lambdas below, so their values carry across every
        // retry and every subscription to the returned observable.
        var numFailed = 0

        // deferred so that each retry sends the current timestamp and session token
        return Observable.defer {
            // Reads the current vars when subscribed, and sends a blank ulmCode as null.
            awaniMiddlewareDataProvider.startSession(sessionToken, timestamp,
                if (ulmCode.isBlank()) null else ulmCode)
        }
            .retryWhen {
                it.flatMap { throwable ->
                    if (throwable is ApiException && numFailed < NUM_RETRIES) {
                        // The timestamp and hash are rebuilt before the retry subscribes, so the
                        // next request sends fresh values.
                        timestamp = System.currentTimeMillis() / 1000
                        sessionToken = buildSessionToken(timestamp)
                        numFailed += 1
                        return@flatMap Observable.just(Unit)
                    } else {
                        return@flatMap Observable.error<Unit>(throwable)
                    }
                }
            }
            .doOnError {
                loggerService.recordException(AwaniMiddlewareStartSessionApiException(it))
            }
    }

    private fun buildSessionToken(timestamp: Long): String {
        // The hash input is seconds, an underscore, then the environment key: timestamp 5 and key
        // k hash the string 5_k. A null hash becomes an empty string.
        val sessionToken = "${timestamp}_${environmentService.environment.key()}"
        return CryptoUtils.sha256Hex(sessionToken).orEmpty()
    }

    /**
     * Writes the user as JSON and its token to preferences.
     * @param user MiddlewareUser
     */
    private fun storeUser(user: User) {
        // Serialises the whole User so getStoredUser can rebuild it, including the refresh token
        // and the ULM profile.
        storageService.putString(PREF_AUTH_USER,
            JsonHelper.moshi().adapter(User::class.java).toJson(user))
        storageService.putString(PREF_AUTH_TOKEN, user.token)
    }

    /**
     * Always returns "code", the name that getCredentials pairs with the host.
     */
    private fun getUlmCodeQueryParam() = QUERY_PARAM_ULM_CODE_2
}
