package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.core.apis.awanimiddleware.models.WebStoryPoster

/**
 * A web story: its page count, link and poster images.
 */
interface WebStoryModel {
    val title: String
    val url: String
    val pages: Int
    val posters: WebStoryPoster

    companion object {
        /**
         * Placeholder item shown while web stories load.
         */
        val EMPTY_MODEL: WebStoryModel = object : WebStoryModel {
            override val title: String = ""
            override val url: String = ""
            override val pages: Int = 0
            override val posters: WebStoryPoster = WebStoryPoster.EMPTY_OBJECT
        }
    }
}
