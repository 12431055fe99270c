/*
 * Turns a login error into a profile value, so the error is swallowed rather than rethrown, and
 * the view model's dialog subject is notified.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.apis.awanimiddleware.models.UlmProfile
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.UlmProfileModel

// Shows the login-failed dialog and falls back to an empty profile.
internal class LoginFailureHandler(private val viewModel: DefaultSettingViewModel) : (Throwable) -> UlmProfileModel {
    /**
     * The onNext result is discarded by let, so the dialog is emitted before EMPTY_OBJECT is
     * returned.
     */
    override operator fun invoke(throwable: Throwable): UlmProfileModel =
        viewModel.alertDialogSubject.onNext(AlertDialogModel.LOGIN_FAILED_DIALOG).let { UlmProfile.EMPTY_OBJECT }
}
