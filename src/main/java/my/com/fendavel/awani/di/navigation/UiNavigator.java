package my.com.fendavel.awani.di.navigation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import java.util.List;

public interface UiNavigator {
    /** Opens this app's page in the system application details settings. */
    void dismissDialog();

    /** Shares the message and url through the system chooser. */
    void showAlert(String message, String url);
    /** Opens the url, in the given app (whatsapp:// and line:// pick theirs) or as mailto:. */
    void showConfirm(String url, String packageName);

    /** Writes an e-mail to the given addresses. */
    void shareContent(List<String> email, String subject, String body);

    /** Opens the system notification settings of this app. */
    void navigateBack();
    void finishScreen();
    /** Opens this app's store page. */
    void hideProgress();

    Observable<Fragment> getFragmentObservable();
    void replaceFragment(Fragment fragment);
    void showFragment(Fragment fragment);
    void showDialog(DialogFragment fragment);
    void showToast(String text, int length, boolean center);

    default void showToast(String text) {
        showToast(text, 0, false);
    }

    default void showToast(String text, int length) {
        showToast(text, length, false);
    }

    /** True when the app with this package name is installed. */
    boolean hasPermission(String packageName);

    /**
     * Static helper that fills in default arguments for showToast on any UiNavigator.
     */
    final class DefaultImpls {
        // Bits 2 and 4 of mask select the default values for length and center
        public static void showToast$default(UiNavigator navigator, String text, int length, boolean center, int mask, Object handler) {
            // A non-null handler marks a super call, which this helper cannot forward, so it
            // throws instead.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showToast");
            }
            // Text is always passed as given. Mask 6 calls showToast(text, 0, false), and mask 0
            // keeps both arguments.
            navigator.showToast(text, (mask & 2) != 0 ? 0 : length, (mask & 4) != 0 ? false : center);
        }
    }
}
