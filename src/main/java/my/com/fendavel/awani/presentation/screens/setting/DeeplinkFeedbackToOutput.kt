/*
 * Wraps a feedback model unchanged in a ShowFeedback output, unlike FeedbackToOpenUrlOrRateApp,
 * which chooses between two outputs.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.FeedbackModel

internal object DeeplinkFeedbackToOutput : (FeedbackModel) -> SettingsContract.Output {
    override operator fun invoke(feedbackModel: FeedbackModel) = SettingsContract.Output.ShowFeedback(feedbackModel)
}
