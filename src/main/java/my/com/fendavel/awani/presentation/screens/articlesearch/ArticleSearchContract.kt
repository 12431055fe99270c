/*
 * Defines the contract between an article search screen and its presenter. The screen passes its
 * action streams to bind, which returns a Disposable that ends the binding. The presenter exposes
 * result and loading streams, a subject that takes search text, and an output stream that reports
 * either a chosen article or a dismissal.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface ArticleSearchContract : ScreenEvents {

    fun bind(actions: ArticleSearchActions): Disposable

    interface ArticleSearchState : ScreenEvents.DialogEvents {
        val results: Observable<List<NotificationModel>>
        val isLoading: Observable<Boolean>
    }

    interface ArticleSearchActions : ScreenEvents.ToggleEvents {
        val onRetryClicks: Observable<Unit>
        val onRefreshClicks: Observable<Unit>
        val onArticleClicks: Observable<NotificationModel>
        val onBackClicks: Observable<Unit>
    }

    sealed class ArticleSearchOutput {
        class ArticleSelected(val article: NotificationModel) : ArticleSearchOutput()
        object Dismissed : ArticleSearchOutput()
    }

    interface SearchQueries {
        /**
         * Being a PublishSubject, it does not replay queries that were pushed before a subscriber
         * attached.
         */
        val searchQueries: PublishSubject<String>
    }

    val state: ArticleSearchState
    val queries: SearchQueries
    val output: Observable<ArticleSearchOutput>
}
