/*
 * Returns the live TV feed list held in the value field of the video config.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.MutableFeedModel

internal object liveTvSelector : (Config) -> List<MutableFeedModel> by ({ it: Config -> it.feature.video.liveTv.value })
