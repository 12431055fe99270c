/*
 * Holds the app's packageName next to two separate links, deeplinkUrl and externalLinkUrl, plus
 * its display images.
 */
package my.com.fendavel.awani.core.models

/**
 * A cross-promoted app.
 */
interface ProductModel {
    val id: String
    val title: String
    val description: String
    val thumbnail: String
    val titleLogoUrl: String
    val packageName: String
    val deeplinkUrl: String
    val externalLinkUrl: String
}
