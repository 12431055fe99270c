/*
 * Pairs each web story list with the page size fixed at construction: size 10 with three stories
 * gives (stories, 10).
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.models.WebStoryModel

internal class DefaultHomeViewModelGetWebStories41(private val pageSize: Int) :
    (List<WebStoryModel>) -> Pair<List<WebStoryModel>, Int> {
    override fun invoke(p1: List<WebStoryModel>): Pair<List<WebStoryModel>, Int> {
        return  p1 to pageSize
    }


}
