package my.com.fendavel.awani.core.models

/**
 * A video category of the video tab and the query that fills its feed.
 */
interface VideoCategoryModel {
    val key: String
    val name: String
    val imageUrl: String
    val tags: String
    val videoParam: String

    companion object {
        /**
         * Stands for "no category".
         */
        val EMPTY_MODEL: VideoCategoryModel = object : VideoCategoryModel {
            override val key: String = ""
            override val name: String = ""
            override val imageUrl: String = ""
            override val tags: String = ""
            override val videoParam: String = ""
        }
    }
}
