/*
 * The contract between the bookmark screen and its view model. The fragment binds its click,
 * toggle, refresh and deeplink streams through bindInputs and reads screen state from getOutputs.
 * BookmarkCoordinator listens to getOutput for ViewAction requests and pushes refresh signals back
 * through FeedSubjects. Extension properties at the end turn each output method into a property.
 */
package my.com.fendavel.awani.presentation.screens.bookmark

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface BookmarkViewModel: ScreenEvents {

    /**
     * The binding lasts until the returned Disposable is disposed.
     */
    fun bindInputs(inputs: BookmarkInputs): Disposable
    fun getOutputs(): BookmarkOutputs
    /**
     * BookmarkCoordinator emits Unit on the article subject after an article screen reports
     * EmptyEvent, and on the video subject after a video feed is dismissed.
     */
    fun getFeedSubjects(): FeedSubjects
    /**
     * Read both by BookmarkCoordinator's router and by BookmarkHandle's value stream.
     */
    fun getOutput(): Observable<ViewAction>
    interface BookmarkInputs: ScreenEvents.ToggleEvents {


        fun backClicks(): Observable<Unit>
        fun closeClicks(): Observable<Unit>
        // Has the same (notification, flag) shape as reminderUpdates in the outputs.
        fun reminderToggles(): Observable<Pair<NotificationModel, Boolean>>
        fun reminderSelections(): Observable<NotificationModel>
        fun refreshRequests(): Observable<Unit>
        fun articleClicks(): Observable<Unit>
        fun videoClicks(): Observable<Unit>
        fun deeplinkClicks(): Observable<DeeplinkModel>
        fun shareClicks(): Observable<Unit>
    }

    interface BookmarkOutputs: ScreenEvents.DialogEvents {


        fun processingStates(): Observable<Boolean>
        fun loadingStates(): Observable<Boolean>
        fun loadingMoreStates(): Observable<Boolean>
        fun emptyStates(): Observable<Boolean>
        fun notifications(): Observable<List<NotificationModel>>
        fun reminderUpdates(): Observable<Pair<NotificationModel, Boolean>>
        fun emptyStateEvents(): Observable<Unit>
    }

    /**
     * Close makes the coordinator emit on its close stream and release the fragment. OpenArticle
     * starts an article screen for the reminder. OpenVideo starts a video feed at feed, with feeds
     * as the full list.
     */
    sealed class ViewAction {
        object Close : ViewAction()
        /**
         * These are plain classes, not data classes, so two instances compare equal only if they
         * are the same object.
         */
        class OpenArticle(val reminder: NotificationModel) : ViewAction()
        class OpenVideo(
            val feed: MutableFeedModel,
            val feeds: List<MutableFeedModel>
        ) : ViewAction()
    }

    /**
     * Both are PublishSubjects, so a Unit sent before anyone subscribes is lost.
     */
    interface FeedSubjects {


        fun getArticleFeedSubject(): PublishSubject<Unit>
        fun getVideoFeedSubject(): PublishSubject<Unit>
    }

}

/** The outputs as BookmarkFragment reads them: each stream as a property. */
val BookmarkViewModel.outputs: BookmarkViewModel.BookmarkOutputs get() = getOutputs()
/**
 * Each read calls the underlying method again; nothing is cached.
 */
val BookmarkViewModel.BookmarkOutputs.notifications: Observable<List<NotificationModel>> get() = notifications()
val BookmarkViewModel.BookmarkOutputs.processingStates: Observable<Boolean> get() = processingStates()
/** The list is loading. */
val BookmarkViewModel.BookmarkOutputs.progressStates: Observable<Boolean> get() = observeVisible()
val BookmarkViewModel.BookmarkOutputs.loadingStates: Observable<Boolean> get() = loadingStates()
val BookmarkViewModel.BookmarkOutputs.reminderUpdates: Observable<Pair<NotificationModel, Boolean>> get() = reminderUpdates()
val BookmarkViewModel.BookmarkOutputs.emptyStates: Observable<Boolean> get() = emptyStates()
val BookmarkViewModel.BookmarkOutputs.loadingMoreStates: Observable<Boolean> get() = loadingMoreStates()
val BookmarkViewModel.BookmarkOutputs.emptyStateEvents: Observable<Unit> get() = emptyStateEvents()
