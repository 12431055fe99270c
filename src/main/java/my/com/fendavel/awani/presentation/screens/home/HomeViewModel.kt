/*
 * The home screen's view-model contract links the screen and its logic through reactive streams
 * rather than direct calls. User input goes in as the streams of a HomeActions passed to
 * setViewEvent. Continuous state comes back through the HomeViewData streams, and one-off
 * navigation or UI requests arrive as HomeEvent values on output. HomeSubjects lets outside code
 * such as the hosting activity inject signals. Since those are PublishSubjects, a signal reaches
 * only observers already subscribed, so the binding should be in place before signals are pushed.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AlertDialogModel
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

/**
 * Screens read viewData and output, push signals through subjects, and hand their inputs to
 * setViewEvent. The caller holds the returned Disposable, and disposing it is how that binding
 * ends.
 */
interface HomeViewModel : ScreenEvents {
    /**
     * These are PublishSubjects, so anything pushed while nothing is subscribed is dropped rather
     * than buffered for later.
     */
    val subjects : HomeSubjects
    val viewData : HomeViewData
    /**
     * Carries one-off requests, unlike the long-lived state streams in viewData, so a screen
     * should act on each item once rather than treat it as current state.
     */
    val output : Observable<HomeEvent>
    /**
     * The implementation reads its inputs from the streams in actions, so the screen builds them
     * from its widgets before calling this.
     */
    fun setViewEvent(actions : HomeActions) : Disposable

    /**
     * Every member is typed as Observable, so through this interface a screen can only subscribe,
     * never emit.
     */
    interface HomeViewData {
        val events : Observable<lib.app.services.ads.model.AdInfo>
        val scrollToTop : Observable<Unit>
        val advertisement : Observable<Advertisement.AdvertisementItem>
        val isRefreshing : Observable<Boolean>
        val newsTags : Observable<List<NewsTagModel>>
        val newsTagsError : Observable<String>
        val newsTag : Observable<NewsTagModel>
        val selectedNewsTagIndex : Observable<Int>
        val feedList : Observable<List<FeedModel>>
        val feedModel : Observable<FeedModel>
        val isLoading : Observable<Boolean>
        val isFeedEmpty : Observable<Boolean>
        val isOffline : Observable<Boolean>
        val bottomSheetState : Observable<Int>
        val playableMedia : Observable<PlayableMedia>
        val isMuted : Observable<Boolean>
        val isPlayerMuted : Observable<Boolean>
        val isFullscreen : Observable<Boolean>
        /**
         * (url, isLive, shouldReload).
         */
        val playVideo : Observable<Triple<String, Boolean, Boolean>>
        val stopVideo : Observable<Unit>
        val notificationsPresent : Observable<Boolean>
        val feedType : Observable<FeedType>
        val headerImage : Observable<String>
        val autoPlaybackCondition : Observable<AutoPlaybackCondition>
        val trendingTopics : Observable<List<TrendingTopicModel>>
        val webStories : Observable<List<WebStoryModel>>
        val title : Observable<String>
        val webStoryTitle : Observable<String>
        val breakingNewsFeed : Observable<FeedModel>
        val layoutRefresh : Observable<Unit>
        val alertDialog : Observable<AlertDialogModel>
        val crossPromo : Observable<Boolean>
        val crossPromoPlay : Observable<Unit>
        val prayerTimes : Observable<Boolean>
        val mutableFeed : Observable<List<MutableFeedModel>>
        val replayVideo : Observable<Unit>
    }

    /**
     * Typed as PublishSubject rather than Observable, so holders of this interface can both emit
     * into these and subscribe to them.
     */
    interface HomeSubjects {
        val refresh : PublishSubject<Unit>
        val searchSignal : PublishSubject<Unit>
        /**
         * The header image URL of the home tab, from the CMS theme.
         */
        val tabTitle : PublishSubject<String>
        val newDeeplink: PublishSubject<DeeplinkModel>
        val notificationSignal : PublishSubject<Pair<NotificationModel, Boolean>>
        val tabReselected : PublishSubject<Unit>
        val subscribeSignal : PublishSubject<Unit>
    }

    /**
     * Each property is an input stream the screen supplies, and setViewEvent is what connects them
     * to the view model.
     */
    interface HomeActions {
        val startVideoPlayer : Observable<Pair<FeedModel, Boolean>>
        val pressHeroStory : Observable<FeedModel>
        val pressBreakingNews : Observable<Unit>
        val pressTrendingTopicItem : Observable<TrendingTopicModel>
        val loadMore : Observable<Unit>
        val swipeRefresh : Observable<Unit>
        val pageChanges : Observable<Int>
        val reload : Observable<Unit>
        val playMedia : Observable<PlayableMedia>
        val pressShareButton : Observable<FeedModel>
        val visibilityChanged : Observable<Boolean>
        val pressWebStoryItem : Observable<WebStoryModel>
        val playAudio : Observable<Unit>
        /**
         * Two integers travel together here as a Pair. Their meaning is not fixed by this
         * interface.
         */
        val itemRangeChanges : Observable<Pair<Int, Int>>
        val fullscreenToggles : Observable<Boolean>
        val pressRetryFeed : Observable<Unit>
        val pressNewsTag : Observable<NewsTagModel>
        val bottomSheetStateChanges : Observable<Int>
        val pressCrossPromo : Observable<Unit>
        val pressSearch : Observable<Unit>
        val pressBookmarkButton : Observable<FeedModel>
        val pressPrayerTimes : Observable<Unit>
        val feedPlaybacks : Observable<FeedModel>
        val pressHomeFeed : Observable<FeedModel>
    }

    /**
     * Because the class is sealed, a Kotlin when over output's events can be exhaustive without an
     * else branch.
     */
    sealed class HomeEvent {
        /**
         * Object cases carry no data and are singletons, so they can be matched by identity.
         */
        object Dismiss: HomeEvent()
        class ShowMessage(val message : String, val url : String) : HomeEvent()
        /**
         * The tag is a mutable nullable var set after construction, not a constructor argument, so
         * a receiver may see it as null and must handle that.
         */
        class ShowTag : HomeEvent() {
            var tag : String? = null
        }
        /**
         * The section follows the same pattern as ShowTag: it starts as null and may be filled
         * later.
         */
        class ShowSection : HomeEvent() {
            var section : String? = null
        }
        class OpenUrl(val url : String) : HomeEvent()
        class OpenFeed(val feed : FeedModel) : HomeEvent()
        object Search: HomeEvent()
        object Subscribe : HomeEvent()
        /**
         * The chosen feed is sent together with the full list it belongs to, so the receiver needs
         * no separate lookup to place it.
         */
        class SelectFeed(val feed : MutableFeedModel, val allFeeds: List<MutableFeedModel>) : HomeEvent()
        object Share : HomeEvent()
        class OpenTrendingTopic(val trendingTopic: TrendingTopicModel) : HomeEvent()
        class OpenExternalUrl (val url: String) : HomeEvent()
    }
}
