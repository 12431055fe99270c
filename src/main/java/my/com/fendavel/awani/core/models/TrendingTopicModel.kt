package my.com.fendavel.awani.core.models

/**
 * A trending topic and the search terms of its article and video results.
 */
interface TrendingTopicModel {
    val title: String
    val imageUrl: String
    val keyword: String
    val tag: String
    val articleTag: String
    val articleCategoryId: String
    val sfvPlaylist: String
    val dmPlaylist: String
    val sfvTag: String
    val dmTag: String

    companion object {
        /**
         * Stands for "no topic"; callers compare against it by identity.
         */
        val EMPTY_MODEL: TrendingTopicModel = object : TrendingTopicModel {
            override val title: String = ""
            override val imageUrl: String = ""
            override val keyword: String = ""
            override val tag: String = ""
            override val articleTag: String = ""
            override val articleCategoryId: String = ""
            override val sfvPlaylist: String = ""
            override val dmPlaylist: String = ""
            override val sfvTag: String = ""
            override val dmTag: String = ""
        }
    }
}
