package my.com.fendavel.awani.di.navigation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import java.util.List;

public interface UiNavigator {
    void showProgress();

    void showAlert(String title, String message);
    void showConfirm(String title, String message);

    void shareContent(List<String> urls, String title, String chooserTitle);

    void navigateBack();
    void finishScreen();
    void hideProgress();

    Observable<Fragment> getFragmentObservable();
    void replaceFragment(Fragment fragment);
    void showFragment(Fragment fragment);
    void showDialog(DialogFragment fragment);
    void showToast(String text, int length, boolean center);

    boolean hasPermission(String permissionType);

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
