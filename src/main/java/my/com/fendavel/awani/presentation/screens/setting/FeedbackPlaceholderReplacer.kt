/*
 * Runs a feedback model's subject and body through the view model's app placeholder replacement.
 * It changes the passed instance in place and returns that same object, so anyone else holding it
 * sees the new text.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.FeedbackModel

internal class FeedbackPlaceholderReplacer(private val model: DefaultSettingViewModel) : Function1<FeedbackModel, FeedbackModel> {

    override fun invoke(it: FeedbackModel): FeedbackModel {
        it.apply {
            subject = model.replaceAppPlaceholdersOf(subject)
            body = model.replaceAppPlaceholdersOf(body)
        }
        return it
    }
}
