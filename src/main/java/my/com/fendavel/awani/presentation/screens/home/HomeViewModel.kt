package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.WebStoryModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents.DialogEvents
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents.ToggleEvents

/**
 * Screens read state and output, push signals through subjects, and hand their inputs to
 * bindActions. The caller holds the returned Disposable, and disposing it is how that binding
 * ends.
 */
interface HomeViewModel : ScreenEvents {
    val subjects : HomeSubjects
    val state : HomeState
    val output : Observable<HomeEvent>
    fun bindActions(actions : HomeActions) : Disposable

    /**
     * Every member is an Observable, so views subscribe instead of reading values.
     */
    interface HomeState : DialogEvents {
        val feedList : Observable<List<FeedModel>>
        val selectedIndex : Observable<Int>
        val currentFeed : Observable<FeedModel>
        val feed : Observable<FeedModel>
        val allFeeds : Observable<List<MutableFeedModel>>
        val onLoaded : Observable<Unit>
        val isLoading : Observable<Boolean>
        val isRefreshing : Observable<Boolean>
        val isSubscribed : Observable<Boolean>
        val isAdsEnabled : Observable<Boolean>
        val feedType : Observable<FeedType>
        val onScrolledToTop : Observable<Unit>
        val onResume : Observable<Unit>
        val title : Observable<String>
        val titleFlags : Observable<Triple<String, Boolean, Boolean>>
        val categoryName : Observable<String>
        val subtitle : Observable<String>
        val newsTags : Observable<List<NewsTagModel>>
        val shareUrl : Observable<String>
        val isBookmarked : Observable<Boolean>
        val newsTag : Observable<NewsTagModel>
        val trendingTopics : Observable<List<TrendingTopicModel>>
        val webStories : Observable<List<WebStoryModel>>

        val playerState : Observable<lib.app.services.ads.model.AdInfo>
        val autoPlayCondition : Observable<AutoPlaybackCondition>
        val playableMedia : Observable<PlayableMedia>
        val isLiveNow : Observable<Boolean>
        val isMuted : Observable<Boolean>
        val isFullscreen : Observable<Boolean>
        val isOffline : Observable<Boolean>
        val advertisement : Observable<Advertisement.AdvertisementItem>
        val itemCount : Observable<Int>
        val onAdClosed : Observable<Unit>
        val onRetry : Observable<Unit>
    }

    /**
     * These are PublishSubjects, so they replay nothing: a value pushed before anyone subscribes
     * is lost.
     */
    interface HomeSubjects {
        val refreshSignal : PublishSubject<Unit>
        val searchSignal : PublishSubject<Unit>
        val urlSignal : PublishSubject<String>
        val deeplinkSignal: PublishSubject<DeeplinkModel>
        val notificationSignal : PublishSubject<Pair<NotificationModel, Boolean>>
        val loginSignal : PublishSubject<Unit>
        val subscribeSignal : PublishSubject<Unit>
    }

    interface HomeActions : ToggleEvents {
        val backClicks : Observable<Unit>
        val feedToggles : Observable<Pair<FeedModel, Boolean>>
        val tabSelections : Observable<Int>
        val feedOpens : Observable<FeedModel>
        val feedRefreshes : Observable<FeedModel>
        val feedSwipes : Observable<FeedModel>
        val feedPlaybacks : Observable<FeedModel>
        val loginClicks : Observable<Unit>
        val subscribeClicks : Observable<Unit>
        val searchClicks : Observable<Unit>
        val notificationClicks : Observable<Unit>
        val pullToRefresh : Observable<Unit>
        val pageChanges : Observable<Int>
        val scrollPositions : Observable<Pair<Int, Int>>
        val newsTagClicks : Observable<NewsTagModel>
        val feedClicks : Observable<FeedModel>
        val trendingTopicClicks : Observable<TrendingTopicModel>
        val webStoryClicks : Observable<WebStoryModel>
        val bannerClicks : Observable<Unit>
        val shareClicks : Observable<Unit>
        val videoPlays : Observable<PlayableMedia>
        val fullscreenToggles : Observable<Boolean>
        val retryClicks : Observable<Unit>
    }

    /**
     * Because HomeEvent is sealed, a `when` over it can be exhaustive, and adding a subclass makes
     * every such `when` need a new branch.
     */
    sealed class HomeEvent {
        object Dismiss: HomeEvent()
        /**
         * The event classes are not data classes, so two events with equal fields are still
         * unequal. Equality-based filtering such as distinctUntilChanged will not collapse
         * repeats.
         */
        class ShowMessage(val message : String, val url : String) : HomeEvent()
        class ShowTag protected constructor() : HomeEvent() {
            /**
             * Starts null and is only filled by assignment, so readers must handle null.
             */
            var tag : String? = null
        }
        class ShowSection protected constructor() : HomeEvent() {
            /**
             * Starts null, the same as tag above.
             */
            var section : String? = null
        }
        class OpenUrl(val url : String) : HomeEvent()
        class OpenFeed(val feed : FeedModel) : HomeEvent()
        object Search: HomeEvent()
        object Subscribe : HomeEvent()
        /**
         * Carries the chosen feed together with the full list, so a handler needs no second
         * lookup.
         */
        class SelectFeed(val feed : MutableFeedModel, val allFeeds: List<MutableFeedModel>) : HomeEvent()
        object Share : HomeEvent()
        class OpenTrendingTopic(val trendingTopic: TrendingTopicModel) : HomeEvent()
        class OpenExternalUrl (val url: String) : HomeEvent()
    }
}
