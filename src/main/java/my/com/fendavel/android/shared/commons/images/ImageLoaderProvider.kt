/*
 * Lazily creates one PicassoImageLoader on first request and returns that same instance
 * afterwards.
 */
package my.com.fendavel.android.shared.commons.images

object ImageLoaderProvider {
    private var imageLoader: ImageLoader? = null
    fun getImageLoader() : ImageLoader {
        if (imageLoader == null) {
            imageLoader = PicassoImageLoader()
        }
        return imageLoader as ImageLoader
    }
}
