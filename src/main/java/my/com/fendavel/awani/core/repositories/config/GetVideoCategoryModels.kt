/*
 * Returns the video categories list at feature.video.videoCategories.value, with no filtering or
 * reordering.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.VideoCategoryModel

object GetVideoCategoryModels : (Config) -> List<VideoCategoryModel> {
    override fun invoke(it: Config): List<VideoCategoryModel> {
        return it.feature.video.videoCategories.value
    }
}
