/*
 * Contract for the signed-in user: starting and ending a session, and reading the user, token,
 * credential pair and profile, all through RxJava Observables except endSession. The nested
 * defaults helper lets callers omit beginSession arguments by passing a bit mask. COMPANION points
 * at the single Companion instance created when that class initializes.
 */
package my.com.fendavel.awani.core.repositories.auth;

import io.reactivex.Observable;

import kotlin.Pair;

import my.com.fendavel.awani.core.models.UlmProfileModel;
import my.com.fendavel.awani.core.models.UserModel;

public interface AuthRepository {
    Companion COMPANION = Companion.INSTANCE;

    Observable<UserModel> beginSession(boolean isFreshLogin, String sessionToken);

    /**
     * Returns current user.
     */
    Observable<UserModel> getUser();

    Observable<String> getToken();

    void endSession();

    public static final class AuthRepositoryDefaults {
        // Applies the default arguments (false, "") for the parameters flagged in the mask.
        public static Observable beginSession$default(AuthRepository authRepository, boolean z, String str, int i, Object obj) {
            // A non-null last argument marks a super call, which this helper cannot honour, so it
            // throws instead of dispatching.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: beginSession");
            }
            // Bit 1 covers isFreshLogin and bit 2 the token: a mask of 2 keeps the caller's flag
            // and replaces only the string.
            if ((i & 1) != 0) {
                z = false;
            }
            if ((i & 2) != 0) {
                str = "";
            }
            return authRepository.beginSession(z, str);
        }
    }

    Observable<Pair<String, String>> getCredentials();

    Observable<UlmProfileModel> getUlmProfile();

    public static final class Companion {
        static final Companion INSTANCE;

        private Companion() {
        }

        static {
            AuthRepository.Companion companion = new Companion();
            INSTANCE = companion;
        }
    }
}
