/*
 * Returns the home news tags as NewsTagModel entries, taken from the value field.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.NewsTagModel

internal object newsTagModelsSelector : (Config) -> List<NewsTagModel> by ({ it: Config -> it.feature.home.newsTags.value })
