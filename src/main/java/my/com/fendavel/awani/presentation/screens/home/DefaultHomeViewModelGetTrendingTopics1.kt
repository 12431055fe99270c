/*
 * Predicate that keeps trending topic items whose isActive is true and rejects inactive ones.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.apis.astrocms.models.TrendingTopicItem

internal object DefaultHomeViewModelGetTrendingTopics1 : (TrendingTopicItem) -> Boolean {
    override fun invoke(p1: TrendingTopicItem): Boolean {
        return p1.isActive
    }

}
