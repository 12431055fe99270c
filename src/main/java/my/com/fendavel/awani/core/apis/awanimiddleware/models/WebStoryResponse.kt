/*
 * Wrapper holding the list of web stories in one response.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

data class WebStoryResponse(
    val stories: List<WebStory>
)
