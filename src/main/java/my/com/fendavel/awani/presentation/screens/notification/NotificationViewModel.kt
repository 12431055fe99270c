/*
 * Declares the contract between the notification screen and its view model as RxJava streams. The
 * screen hands a NotificationActions of input streams to bindActions and keeps the returned
 * Disposable to end that binding. The view model answers through the NotificationState observers,
 * the shared subjects, and the output stream of NotificationEvent values.
 */
package my.com.fendavel.awani.presentation.screens.notification

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface NotificationViewModel : ScreenEvents {
    val state: NotificationState
    val output: Observable<NotificationEvent>
    val subjects: NotificationSubjects
    /**
     * The caller owns the returned Disposable and holds it to end the binding of these action
     * streams.
     */
    fun bindActions(actions: NotificationActions): Disposable

    /**
     * A PublishSubject delivers only items pushed after a subscriber attaches, so a title or
     * reselect pushed before subscription is not replayed.
     */
    interface NotificationSubjects {
        val tabTitle: PublishSubject<String>
        val tabReselected: PublishSubject<Unit>
    }

    interface NotificationState : ScreenEvents.DialogEvents {
        fun observeNotifications(): Observable<List<NotificationModel>>

        fun observeLoading(): Observable<Boolean>

        fun observeError(): Observable<Boolean>

        fun observeMessage(): Observable<String>

        fun observeEmpty(): Observable<Boolean>

        fun observeAdvertisement(): Observable<Advertisement.AdvertisementItem>

        fun observeSelected(): Observable<NotificationModel>

        fun observeClear(): Observable<Unit>
    }

    interface NotificationActions : ScreenEvents.ToggleEvents {
        fun onBack(): Observable<Unit>

        fun onRetry(): Observable<Unit>

        fun onRefresh(): Observable<Unit>

        fun observeLoadingState(): Observable<Boolean>

        fun observeReminder(): Observable<NotificationModel>

        fun onClearAll(): Observable<Unit>
    }

    /**
     * One-off results for the host screen: Dismissed is one shared instance, while
     * ReminderSelected carries the chosen NotificationModel.
     */
    sealed class NotificationEvent {
        object Dismissed : NotificationEvent()
        class ReminderSelected(val reminder: NotificationModel) : NotificationEvent()
    }
}
