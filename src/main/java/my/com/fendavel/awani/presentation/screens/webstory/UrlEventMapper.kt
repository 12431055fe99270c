/*
 * Turns each clicked url string into one WebStoryOpenUrl output for the view model's output
 * stream.
 */
package my.com.fendavel.awani.presentation.screens.webstory

internal object UrlEventMapper : (String) -> WebStoryViewModel.WebStoryOutput {
    override fun invoke(url: String): WebStoryViewModel.WebStoryOutput {
        return WebStoryViewModel.WebStoryOutput.WebStoryOpenUrl(url)
    }
}
