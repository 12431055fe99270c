package my.com.fendavel.awani.core.models

/**
 * CMS settings for the article reader: the base URLs and which one is in use.
 */
interface ArticleDetailModel {
    val baseUrlIndex: Int
    val baseUrls: List<String>
}
