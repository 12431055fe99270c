/*
 * Routes the home screen's view model events to child screens and sends some of their results back
 * into the home view model. createPresentation builds the fragment, subscribes to its view model
 * output and maps each event to a show method. Each show method starts a child coordinator through
 * coordinate() and gets a ValueStream back. Some show methods subscribe to that stream: value
 * events are pushed back into the view model's subjects, and release signals are logged.
 * createPresentation must run first, because every path reads the lateinit fragment. Every
 * subscription is added to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.article.ArticleCoordinator
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.comments.CommentsCoordinator
import my.com.fendavel.awani.presentation.screens.comments.CommentsContract
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoViewModel
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerViewModel
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerCoordinator
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchViewModel
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedContract
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedCoordinator
import my.com.fendavel.awani.presentation.screens.webstory.WebStoryCoordinator
import my.com.fendavel.awani.presentation.screens.webstory.WebStoryViewModel
import my.com.fendavel.awani.presentation.screens.webview.WebViewCoordinator
import my.com.fendavel.awani.presentation.screens.webview.WebViewViewModel

class HomeCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel
) : BaseCoordinator<HomeViewModel.HomeEvent>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * Holds the simple class name, "HomeCoordinator", and is used as the log tag for every
     * release-signal message below.
     */
    private val TAG = HomeCoordinator::class.java.simpleName

    /**
     * Emits Unit only when dismiss runs, and is exposed as this coordinator's unitObservable. As a
     * PublishSubject it sends nothing to anyone who subscribes after the emission.
     */
    private val closeSubject = PublishSubject.create<Unit>()
    /**
     * Assigned only in createPresentation. Calling getView or any show method before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: HomeFragment

    fun getView() = fragment

    /**
     * Emits the close signal first and then calls the base goBack, so closeSubject subscribers see
     * the close before that call runs.
     */
    private fun dismiss() {
        closeSubject.onNext(Unit)
        goBack()
    }

    /**
     * Opens the article screen under the section title "Berita". An OpenFeedEvent from it goes
     * back to the home view model's notificationSignal as (feed, isEnabled).
     */
    private fun showArticleFeed(model : FeedModel) : ValueStream<ArticleViewModel.ArticleViewModelEvent> {
        val stream = coordinate(ArticleCoordinator(presentationComponent, navigationManager, coordinatorManager, model, "Berita"))

        // The empty error handler ignores errors from the article stream. Only OpenFeedEvent is
        // acted on; every other article event is dropped.
        stream.valueObservable.subscribe(
                {
                    when(it) {
                        is ArticleViewModel.ArticleViewModelEvent.OpenFeedEvent -> {
                            // Each safe call ends the chain silently, so the feed is not forwarded
                            // when the fragment has no view model or no subjects.
                            fragment.viewModel
                                    ?.subjects
                                    ?.notificationSignal
                                    ?.onNext(Pair(it.feed, it.isEnabled))
                        }
                        else -> {}
                    }
                },
                {

                }
        )
            .disposedBy(disposeBag)

        // Only logs the article's release signal; the home screen's own state does not change.
        stream.unitObservable.subscribe(
                {
                    Logger.log(TAG, "Receive Release Signal from Article")
                },
                {
                }
            )
            .disposedBy(disposeBag)

        return stream
    }

    /**
     * Only the release signal is observed here; CommentsResult values are not consumed by this
     * coordinator.
     */
    private fun showComments(tag: String) : ValueStream<CommentsContract.CommentsResult> {
        val stream = coordinate(CommentsCoordinator(presentationComponent, navigationManager, coordinatorManager, tag))

        stream.unitObservable.subscribe(
                {
                    Logger.log(TAG, "Receive Release Signal from Comments")
                },
                {
                }
        )
            .disposedBy(disposeBag)

        return stream
    }

    /**
     * Cross promo output values are not observed; the stream is only logged on release and then
     * returned.
     */
    private fun showCrossPromo() : ValueStream<CrossPromoViewModel.CrossPromoOutput> {
        val stream = coordinate(CrossPromoCoordinator(presentationComponent, navigationManager, coordinatorManager))

        stream.unitObservable.subscribe(
                {
                    Logger.log(TAG, "Receive Release Signal from Cross Promo")
                },
                {
                }
            )
            .disposedBy(disposeBag)

        return stream
    }

    private fun showToast(message: String) {
        navigationManager.showToast(message, 1)
    }

    /**
     * Reuses the same deeplinkModel that was given to the home fragment. Its stream gets no
     * subscriptions here.
     */
    private fun showPrayerTimesContainer() : ValueStream<PrayerTimesContainerViewModel.Output> {
        val stream = coordinate(PrayerTimesContainerCoordinator(presentationComponent, navigationManager, coordinatorManager, deeplinkModel))

        return stream
    }

    /**
     * The topic is passed unchanged; for a Share event the caller passes
     * TrendingTopicModel.EMPTY_MODEL.
     */
    private fun showSearchContainer(model : TrendingTopicModel) : ValueStream<SearchViewModel.SearchAction> {
        val stream = coordinate(SearchContainerCoordinator(presentationComponent, navigationManager, coordinatorManager, model))

        return stream
    }

    private fun showVideoFeed(model: MutableFeedModel, list: List<MutableFeedModel>): ValueStream<VideoFeedContract.Output> {
        // initialPage is fixed at 0 whichever model was selected. The selected model and the full
        // list are passed separately.
        val stream = coordinate(VideoFeedCoordinator(presentationComponent, navigationManager, coordinatorManager, model, list, initialPage = 0, categoryAnalytics = "Berita"))

        stream.valueObservable.subscribe(
            {
                // NotificationOpened goes to notificationSignal as (notification, autoPlay).
                // Dismissed, Message and FeedSelected all fire the same Unit on subscribeSignal.
                // Other outputs are ignored.
                when (it) {
                    is VideoFeedContract.Output.NotificationOpened -> {
                        fragment.viewModel
                            ?.subjects
                            ?.notificationSignal
                            ?.onNext(Pair(it.notification, it.autoPlay))
                    }

                    is VideoFeedContract.Output.Dismissed,
                    is VideoFeedContract.Output.Message,
                    is VideoFeedContract.Output.FeedSelected
                    -> {
                        fragment.viewModel
                                ?.subjects
                                ?.subscribeSignal
                                ?.onNext(Unit)
                    }
                    else -> {}
                }
            },
            {

            }
        )
            .disposedBy(disposeBag)

        stream.unitObservable.subscribe(
            {
                Logger.log(TAG, "Receive Release Signal from VideoFeed")
            },
            {
            }
        )
            .disposedBy(disposeBag)

        return stream
    }

    private fun showWebStory(url : String) : ValueStream<WebStoryViewModel.WebStoryOutput> {
        val stream = coordinate(WebStoryCoordinator(presentationComponent, navigationManager, coordinatorManager, url))

        // A WebStoryOpenUrl output opens a web view on top of the story. The stream returned by
        // showWebView is not kept.
        stream.valueObservable.subscribe(
                {
                    when(it) {
                        is WebStoryViewModel.WebStoryOutput.WebStoryOpenUrl -> {
                            showWebView(it.url)
                        }
                        else -> {}
                    }
                },
                {
                }
            )
            .disposedBy(disposeBag)

        stream.unitObservable.subscribe(
                {
                    Logger.log(TAG, "Receive Release Signal from WebStory")
                },
                {
                }
            )
            .disposedBy(disposeBag)

        return stream
    }

    /**
     * Observes only the release signal; WebViewState values are left to whoever holds the returned
     * stream.
     */
    private fun showWebView(url : String) : ValueStream<WebViewViewModel.WebViewState> {
        val stream = coordinate(WebViewCoordinator(presentationComponent, navigationManager, coordinatorManager, url))

        stream.unitObservable.subscribe(
                {
                    Logger.log(TAG, "Receive Release Signal from WebView")
                },
                {
                }
            )
            .disposedBy(disposeBag)

        return stream
    }

    /**
     * If the fragment has no view model, nothing is subscribed. In that case the returned stream's
     * getValueObservable throws on the !! when it is called.
     */
    override fun createPresentation(): ValueStream<HomeViewModel.HomeEvent> {
        fragment = HomeFragmentProvider(presentationComponent, deeplinkModel = deeplinkModel).createFragment()

        // The first matching branch wins and unmatched events are ignored. Events with no data are
        // compared with ==, and events that carry data are checked with is. The streams returned
        // by the show methods are discarded here.
        fragment.viewModel?.output?.subscribe {
            if (it == HomeViewModel.HomeEvent.Dismiss) {
                dismiss()
            }
            else if (it is HomeViewModel.HomeEvent.OpenFeed) {
                showArticleFeed(it.feed)
            }
            else if (it is HomeViewModel.HomeEvent.SelectFeed) {
                showVideoFeed(it.feed, it.allFeeds)
            }
            else if (it is HomeViewModel.HomeEvent.OpenUrl) {
                showWebView(it.url)
            }
            else if (it is HomeViewModel.HomeEvent.OpenExternalUrl) {
                showWebStory(it.url)
            }
            else if (it is HomeViewModel.HomeEvent.ShowMessage) {
                // showAlert is inherited; the message and url are passed as they are.
                showAlert(it.message, it.url)
            }
            else if (it is HomeViewModel.HomeEvent.ShowTag) {
                // A null tag opens comments with an empty string.
                showComments(it.tag ?: "")
            }
            else if (it is HomeViewModel.HomeEvent.ShowSection) {
                // A null section shows a toast with an empty message.
                showToast(it.section ?: "")
            }
            else if (it == HomeViewModel.HomeEvent.Search) {
                // The Search event opens the cross promo screen, not the search container.
                showCrossPromo()
            }
            else if (it is HomeViewModel.HomeEvent.OpenTrendingTopic) {
                showSearchContainer(it.trendingTopic)
            }
            else if (it == HomeViewModel.HomeEvent.Share) {
                // Share opens the search container with the empty topic model instead of a chosen
                // topic.
                showSearchContainer(TrendingTopicModel.EMPTY_MODEL)
            }
            else if (it == HomeViewModel.HomeEvent.Subscribe) {
                // Subscribe opens the prayer times container.
                showPrayerTimesContainer()
            }
        }?.disposedBy(disposeBag)

        // The parent coordinator receives closeSubject as the release signal. The same view model
        // output this method subscribes to is also passed up, so the parent sees every home event,
        // including the ones handled above.
        return object : ValueStream<HomeViewModel.HomeEvent> {
            override fun getUnitObservable(): Observable<Unit> = closeSubject

            // The output is read again on each call, not captured when this object is built.
            override fun getValueObservable(): Observable<HomeViewModel.HomeEvent> = fragment.viewModel?.output!!
        }
    }

}
