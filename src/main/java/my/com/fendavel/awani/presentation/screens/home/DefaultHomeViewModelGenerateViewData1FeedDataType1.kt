/*
 * Identity function over FeedType: returns its argument unchanged, for wherever a
 * FeedType-to-FeedType function is needed.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.models.FeedType

internal object DefaultHomeViewModelGenerateViewData1FeedDataType1 : (FeedType) -> FeedType {
    override fun invoke(p1: FeedType): FeedType {
        return p1
    }

}
