/*
 * Picks the settings output for a feedback model: a non-blank contact URL yields OpenUrl, while an
 * empty or whitespace-only URL falls through to RateApp.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.FeedbackModel

internal object FeedbackToOpenUrlOrRateApp : (FeedbackModel) -> SettingsContract.Output {
    override operator fun invoke(model: FeedbackModel): SettingsContract.Output = when {
        model.contactInformationUrl.isNotBlank() ->
            SettingsContract.Output.OpenUrl(model.contactInformationUrl)

        else -> SettingsContract.Output.RateApp
    }
}
