/*
 * Decides whether an error dialog may be shown, using view model state.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.AlertDialogModel

internal class DialogErrorCheck(private val viewModel: DefaultPrayerTimesContainerViewModel) :
    Function1<AlertDialogModel, Boolean> {
    /**
     * The dialog argument is never read; only the view model decides.
     */
    override fun invoke(dialogErrors: AlertDialogModel) = viewModel.shouldShowDialogError()
}
