/*
 * Builds the home feed stream for one selected news tag and page. Feeds load only when the tag's
 * lowercased title is in the given name list and the page is 1. In that case each page number that
 * the config repository's feedPageSize emits is fetched through
 * DefaultHomeViewModelGetHomeFeeds41. Each fetched batch is then turned into FeedModels by
 * DefaultHomeViewModelGetHomeFeeds42.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import java.util.Locale
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NewsTagModel

internal class DefaultHomeViewModelGetHomeFeeds4(
    val selectedNewsTag: NewsTagModel,
    val page: Int,
    val viewModel: DefaultHomeViewModel
) : (List<String>) -> Observable<List<FeedModel>> {

    override fun invoke(p1: List<String>): Observable<List<FeedModel>> {
        // The title is lowercased with the default locale, so a title "News" matches only a list
        // entry "news".
        val tagName = selectedNewsTag.title.lowercase(Locale.getDefault())
        // Only the first page of a listed tag loads feeds; everything else yields an empty list
        return if (p1.contains(tagName) && page == 1) {
            val pages = viewModel.configRepository.feedPageSize
            val feedPageLoader = DefaultHomeViewModelGetHomeFeeds41(viewModel)
            // flatMap subscribes to each page's fetch as the page number arrives, so batches from
            // different pages may interleave.
            val pageFeeds = pages.flatMap { fetchFeedPage(feedPageLoader, it) }
            val feedMerger = DefaultHomeViewModelGetHomeFeeds42(viewModel)
            pageFeeds.flatMap { mergeFeeds(feedMerger, it) }
        } else
            Observable.just(emptyList())

    }

    companion object {
        /**
         * These helpers just invoke the given function with the argument.
         */
        fun fetchFeedPage(pageLoader: (Int) -> Observable<List<MutableFeedModel>>, page: Int): Observable<List<MutableFeedModel>> {
            return pageLoader.invoke(page)
        }

        fun mergeFeeds(pageLoader: (List<MutableFeedModel>) -> Observable<List<FeedModel>>, p1: List<MutableFeedModel>): Observable<List<FeedModel>> {
            return pageLoader.invoke(p1)
        }
    }
}
