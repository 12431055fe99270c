/*
 * Declares the contract between the video search fragment and its view model. The view model
 * exposes streams for the feed, the feed list and a loading flag, takes the view's events through
 * bind(), and reports results or closing through getOutput(). subjects() exposes the query and
 * results subjects directly.
 */
package my.com.fendavel.awani.presentation.screens.videosearch

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.SearchVideoInfo
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface VideoSearchViewModel : ScreenEvents {
    interface VideoSearchViewData : ScreenEvents.DialogEvents {
        val feed: Observable<FeedModel>
        val feedList: Observable<List<MutableFeedModel>>
        val loadingState: Observable<Boolean>
    }

    interface VideoSearchViewEvents : ScreenEvents.ToggleEvents {
        val searchClicks: Observable<Unit>
        val closeClicks: Observable<Unit>
        val selectedFeed: Observable<MutableFeedModel>
        val retryClicks: Observable<Unit>
    }

    /**
     * SearchInfoOutput carries a SearchVideoInfo, while CloseOutput carries no data, so one shared
     * object serves every close.
     */
    sealed class VideoSearchOutput {
        class SearchInfoOutput(videoSearchInfo: SearchVideoInfo) : VideoSearchOutput() {
            val searchInfo: SearchVideoInfo = videoSearchInfo
        }

        object CloseOutput : VideoSearchOutput()
    }

    fun getOutput(): Observable<VideoSearchOutput>
    fun viewData(): VideoSearchViewData
    fun subjects(): VideoSearchSubjects
    /**
     * The returned Disposable belongs to the caller, who disposes it to stop reacting to the
     * view's events.
     */
    fun bind(viewEvents: VideoSearchViewEvents): Disposable

    interface VideoSearchSubjects {
        val querySubject: io.reactivex.subjects.BehaviorSubject<String>
        /**
         * Each emission bundles a FeedModel list, a single FeedModel and an Int in one Triple.
         */
        val resultsSubject: PublishSubject<Triple<List<FeedModel>, FeedModel, Int>>
    }
}
