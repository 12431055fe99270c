/*
 * Predicate that is true only when the dialog model equals LOGOUT_DIALOG; every other dialog gives
 * false.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.AlertDialogModel

internal object IsLogoutDialog : (AlertDialogModel) -> Boolean {
    override fun invoke(p1: AlertDialogModel): Boolean = p1 == AlertDialogModel.LOGOUT_DIALOG
}
