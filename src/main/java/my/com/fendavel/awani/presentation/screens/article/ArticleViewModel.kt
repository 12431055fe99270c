/*
 * Defines the contract between the article screen and its view model. A view receives its streams
 * from outputs(): title, retry and loading flags, analytics pairs and dialogs. It supplies its
 * click streams by passing an ArticleViewModelInputs to bindInputs. One-off navigation and message
 * requests arrive on output as ArticleViewModelEvent values.
 */
package my.com.fendavel.awani.presentation.screens.article

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface ArticleViewModel : ScreenEvents {
	fun outputs(): ArticleViewModelOutputs
	val output: Observable<ArticleViewModelEvent>

	/**
	 * The returned Disposable is the caller's to dispose; disposing it ends the subscriptions to
	 * the given inputs.
	 */
	fun bindInputs(inputs: ArticleViewModelInputs): Disposable

	interface ArticleViewModelComponent

	/**
	 * Sealed, so a when over these four cases can be exhaustive without an else branch.
	 */
	sealed class ArticleViewModelEvent {
		object EmptyEvent: ArticleViewModelEvent()
		class OpenUrlEvent(val url: String): ArticleViewModelEvent()
		class OpenFeedEvent(val feed: NotificationModel, val isEnabled: Boolean): ArticleViewModelEvent()
		/**
		 * Carries a url alongside the message text, so the view can pair the message with that
		 * url.
		 */
		class ShowMessageEvent(val message: String, val url: String): ArticleViewModelEvent()
	}

	interface ArticleViewModelInputs : ScreenEvents.ToggleEvents {
		fun bookmarkClicks(): Observable<Unit>
		fun shareClicks(): Observable<Unit>
		fun copyTextClicks(): Observable<String>
		fun deeplinkClicks(): Observable<DeeplinkModel>
		fun linkClicks(): Observable<String>
		fun retryClicks(): Observable<Unit>
		fun clickedUrls(): Observable<String>
	}

	interface ArticleViewModelOutputs: ScreenEvents.DialogEvents {
		fun titleChanges(): Observable<String>
		fun showRetry(): Observable<Boolean>
		fun isLoading(): Observable<Boolean>
		fun analyticsEvents(): Observable<Pair<String, Map<String, String>>>

		fun isLoadingMore(): Observable<Boolean>
	}
}
