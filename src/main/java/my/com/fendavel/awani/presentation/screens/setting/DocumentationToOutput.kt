/*
 * Maps a documentation model to a ShowDocumentation output, passing the same model instance
 * through without any changes.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.DocumentationModel

internal object DocumentationToOutput : (DocumentationModel) -> SettingsContract.Output {
    override operator fun invoke(model: DocumentationModel): SettingsContract.Output =
        SettingsContract.Output.ShowDocumentation(model)
}
