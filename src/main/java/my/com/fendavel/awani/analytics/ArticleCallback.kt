package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.FeedModel

/** Analytics events of the video search screen. */
interface ArticleCallback {
    fun onArticlesRefreshed()
    fun onArticleOpened(video: FeedModel)
    fun openUrl(screenName: String)
}
