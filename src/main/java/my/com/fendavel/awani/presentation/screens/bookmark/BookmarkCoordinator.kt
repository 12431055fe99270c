/*
 * Drives the bookmark screen. createPresentation builds the fragment, navigates to it, and routes
 * its view model's ViewAction stream: Close dismisses the screen, while OpenArticle and OpenVideo
 * start child coordinators. When an article child emits EmptyEvent, or a video child emits
 * Dismissed, Unit is pushed into the matching FeedSubjects subject of the fragment's view model.
 * The returned BookmarkHandle exposes closeSubject and the view model's output to the parent. All
 * subscriptions are tied to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.bookmark

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.article.ArticleCoordinator
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedContract
import my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedCoordinator

class BookmarkCoordinator constructor(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost
): BaseCoordinator<BookmarkViewModel.ViewAction>(
    presentationComponent,
    navigationManager,
    coordinatorManager
) {

    /**
     * Emits on every dismissFragment call, even when the fragment is already gone.
     */
    private val closeSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Set in createPresentation and cleared on dismissal. After that, results from child
     * coordinators no longer reach the view model.
     */
    private var fragment: BookmarkFragment? = null

    private fun dismissFragment() {
        closeSubject.onNext(Unit)
        fragment?.let {
            // Cleared before showFragment, so a repeated Close only emits on closeSubject again.
            fragment = null
            showFragment(it)
        }
    }

    private fun showArticleFeed(reminder: NotificationModel): ValueStream<ArticleViewModel.ArticleViewModelEvent> {
        val coordinator = coordinate(
            ArticleCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                reminder,
                "Disimpan"
            )
        )
        coordinator
            .valueObservable
            .subscribe({ output ->
                if (output == ArticleViewModel.ArticleViewModelEvent.EmptyEvent) {
                    // The fragment is read when the event arrives, so after dismissal the
                    // safe-call chain stops at null.
                    fragment
                        ?.viewModel
                        ?.getFeedSubjects()
                        ?.getArticleFeedSubject()
                        ?.onNext(Unit)
                }
            }, { error ->

            })
            .disposedBy(disposeBag)
        // Returned to the caller, but the router in createPresentation ignores it.
        return coordinator
    }

    private fun showVideoFeed(
        feed: MutableFeedModel,
        feeds: List<MutableFeedModel>
    ): ValueStream<VideoFeedContract.Output> {

        val coordinator = coordinate(
            VideoFeedCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                feed,
                feeds,
                VideoFeedContract.EMPTY_CATEGORY
            )
        )
        coordinator
            .valueObservable
            .subscribe({ output ->
                if (output == VideoFeedContract.Output.Dismissed) {
                    fragment
                        ?.viewModel
                        ?.getFeedSubjects()
                        ?.getVideoFeedSubject()
                        ?.onNext(Unit)
                }
            }, { error ->

            })
            .disposedBy(disposeBag)
        return coordinator

    }

    /**
     * The fragment is stored and shown before its output is subscribed. If viewModel is null, the
     * safe calls skip routing entirely.
     */
    override fun createPresentation(): ValueStream<BookmarkViewModel.ViewAction> {
        val fragment = BookmarkFragmentBuilder(presentationComponent)
            .createFragment()
        this.fragment = fragment
        navigateToView(fragment)

        fragment
            .viewModel
            ?.getOutput()
            ?.subscribe { output ->
                when (output) {
                    BookmarkViewModel.ViewAction.Close -> {
                        dismissFragment()
                    }
                    is BookmarkViewModel.ViewAction.OpenArticle -> {
                        showArticleFeed(output.reminder)
                    }
                    is BookmarkViewModel.ViewAction.OpenVideo -> {
                        showVideoFeed(output.feed, output.feeds)
                    }
                }
            }
            ?.disposedBy(disposeBag)
        // The handle needs the fragment's viewModel to be set; otherwise the !! in
        // getValueObservable throws.
        return BookmarkHandle(fragment, this)
    }


    class BookmarkHandle(
        private val fragment: BookmarkFragment,
        private val coordinator: BookmarkCoordinator

    ): ValueStream<BookmarkViewModel.ViewAction> {

        override fun getUnitObservable(): Observable<Unit> = coordinator.closeSubject
        /**
         * Reads getOutput on each call, which is the same source the coordinator routes from.
         */
        override fun getValueObservable(): Observable<BookmarkViewModel.ViewAction> = fragment.viewModel?.getOutput()!!

    }
}
