/*
 * Wraps a documentation model in a ShowDocumentation output; its body matches
 * DocumentationToOutput, so either mapper gives the same result.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.DocumentationModel

internal object DeeplinkDocumentationToOutput : (DocumentationModel) -> SettingsContract.Output {
    override operator fun invoke(documentationModel: DocumentationModel) =
        SettingsContract.Output.ShowDocumentation(documentationModel)
}
