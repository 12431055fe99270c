/*
 * Stores the given LaunchContract straight into the activity's viewModel field, with no null
 * check.
 */
package my.com.fendavel.awani.presentation.screens.launch;

public final class LaunchActivityInjector {
    public static void injectContract(LaunchActivity target, LaunchContract viewModel) {
        target.viewModel = viewModel;
    }
}
