package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.R

/**
 * An alert dialog to show. A resource id of -1 means "none": the title and message then come from
 * dialogTitle and dialogMessage, and a dialog without a negative CTA has a single button.
 */
interface AlertDialogModel {
    val dialogTitle: String
    val dialogTitleResourceId: Int
    val dialogMessage: String
    val dialogMessageResourceId: Int
    val positiveDialogCTAResourceId: Int
    val negativeDialogCTAResourceId: Int

    companion object {
        /**
         * A preset dialog. Presets compare by identity, so screens can tell them apart with ==.
         */
        private class Preset(
            override val dialogTitleResourceId: Int = -1,
            override val dialogMessageResourceId: Int = -1,
            override val positiveDialogCTAResourceId: Int = -1,
            override val negativeDialogCTAResourceId: Int = -1,
            override val dialogTitle: String = "",
            override val dialogMessage: String = ""
        ) : AlertDialogModel

        /**
         * No dialog.
         */
        val EMPTY_MODEL: AlertDialogModel = Preset()

        /**
         * Its title is literal text: the loading screen reads dialogTitle directly.
         */
        val TECHNICAL_ERROR_DIALOG: AlertDialogModel = Preset(
            dialogMessageResourceId = R.string.dialog_technical_error_message,
            positiveDialogCTAResourceId = R.string.dialog_retry,
            dialogTitle = "Ralat Teknikal"
        )

        val CONNECTION_ERROR_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_connection_error_title,
            dialogMessageResourceId = R.string.dialog_connection_error_message,
            positiveDialogCTAResourceId = R.string.dialog_retry
        )

        val START_SESSION_FAILED_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_start_session_failed_title,
            dialogMessageResourceId = R.string.dialog_start_session_failed_message,
            positiveDialogCTAResourceId = R.string.dialog_retry
        )

        val LOGIN_EXPIRED_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_login_expired_title,
            dialogMessageResourceId = R.string.dialog_login_expired_message,
            positiveDialogCTAResourceId = R.string.dialog_ok
        )

        val LOGIN_FAILED_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_login_failed_title,
            dialogMessageResourceId = R.string.dialog_login_failed_message,
            positiveDialogCTAResourceId = R.string.dialog_ok
        )

        val LOGOUT_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_logout_title,
            dialogMessageResourceId = R.string.dialog_logout_message,
            positiveDialogCTAResourceId = R.string.dialog_logout_confirm,
            negativeDialogCTAResourceId = R.string.dialog_cancel
        )

        val PRAYER_ONBOARDING_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_prayer_onboarding_title,
            dialogMessageResourceId = R.string.dialog_prayer_onboarding_message,
            positiveDialogCTAResourceId = R.string.dialog_prayer_onboarding_accept,
            negativeDialogCTAResourceId = R.string.dialog_prayer_onboarding_reject
        )

        /**
         * Its title is literal text: the location screens read dialogTitle directly and add their
         * own close button.
         */
        val SHOW_RATIONALE_PERMISSION_LOCATION: AlertDialogModel = Preset(
            dialogMessageResourceId = R.string.dialog_location_rationale_message,
            positiveDialogCTAResourceId = R.string.dialog_location_rationale_allow,
            dialogTitle = "Akses Lokasi"
        )

        val SHOW_NO_SENSOR_DIALOG: AlertDialogModel = Preset(
            dialogTitleResourceId = R.string.dialog_no_sensor_title,
            dialogMessageResourceId = R.string.dialog_no_sensor_message,
            positiveDialogCTAResourceId = R.string.dialog_ok
        )
    }
}
