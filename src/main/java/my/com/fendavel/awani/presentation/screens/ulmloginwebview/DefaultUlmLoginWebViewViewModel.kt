/*
 * Drives a login web view screen reactively: bind wires the view's input streams into private
 * subjects, and viewState hands the view read-only streams over those subjects. URL changes turn
 * the loading flag on and code submissions turn it off, while back presses push the config
 * language code out as an error message. When a loaded request matches the auth credentials, the
 * matching parameter value leaves through the output stream that the coordinator watches.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultUlmLoginWebViewViewModel(
  scheduler: SchedulerProvider,
  private val configRepository: ConfigRepository,
  private val authRepository: AuthRepository,
  private val url: String
): BaseViewModel(scheduler), UlmLoginContract {

  private var urlObservable: BehaviorSubject<String> = BehaviorSubject.create<String>()
  /**
   * Replays only the latest output, so a subscriber that attaches after a code is found still
   * receives it.
   */
  private val outputSubject = ReplaySubject.createWithSize<UlmLoginContract.Output>(1)
  private val input: UlmLoginContract.ViewMarker = object : UlmLoginContract.ViewMarker {}
  private val loadingVisibleSubject = BehaviorSubject.createDefault<Boolean>(false)
  private val codeFoundSubject = PublishSubject.create<Boolean>()
  private val errorMessagesSubject = PublishSubject.create<String>()

  override val output: ReplaySubject<UlmLoginContract.Output>
    get() = outputSubject
  override val viewState: UlmLoginContract.ViewState
    get() {
      // Each read replaces urlObservable with a new subject seeded from the current url. A
      // ViewState taken earlier keeps reading its own subject.
      urlObservable = BehaviorSubject.createDefault(currentUrl)
      return object : UlmLoginContract.ViewState {
        override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
        override fun observeVisible(): Observable<Boolean> = loadingVisibleSubject
        override val codeFound: Observable<Boolean>
          get() = codeFoundSubject
        override val errorMessages: Observable<String>
          get() = errorMessagesSubject
        override val url: Observable<String>
          get() = urlObservable
      }
    }

  override fun bind(viewEvent: UlmLoginContract.Inputs): Disposable {
    // Each bind starts a fresh container holding all five subscriptions and returns it, so
    // disposing the returned value stops them together.
    disposables = CompositeDisposable()
    disposables.add(
        Observable.merge(
            viewEvent.observeTimestamp(),
            viewEvent.loginSuccess,
            viewEvent.retryClicks
          ).map<UlmLoginContract.Output> { UlmLoginContract.Output.UlmCodeOutput() }
          .bind(output))
    disposables.add(
        viewEvent.backPressed.flatMap { configRepository.languageCode }
          .subscribe({ errorMessagesSubject.onNext(it) }, {}))
    disposables.add(viewEvent.urlChanges.subscribe({
      // Recording the URL here means the next viewState read seeds its url stream with this value.
      currentUrl = it; loadingVisibleSubject.onNext(true)
    }, {}))
    disposables.add(viewEvent.codeSubmissions.subscribe({ loadingVisibleSubject.onNext(false) }, {}))
    // Emits the value of the expected parameter once the loaded URI matches the one from the auth repository
    disposables.add(viewEvent.loadRequests.flatMap {
      // Each load request is paired with every credentials emission, so a later credentials value
      // is checked against the same request again.
      authRepository.credentials.map { re -> Pair(it, re) }
    }.filter {
      // Passes only when the first parts match and the request's map is non-empty and holds the
      // key named by the credentials; e.g. request ("a", {"k" to "v"}) with credentials ("a", "k")
      // passes and outputs "v", while credentials ("b", "k") is dropped.
      it.first.first == it.second.first && !(it.first.second.isEmpty()) && it.first.second.containsKey(
        it.second.second
      )
    }.map { Pair(it.first.second, it.second.second) }.subscribe({
      codeFoundSubject.onNext(true)
      output.onNext(
        UlmLoginContract.Output.UlmCodeOutput(
          it.first[it.second] ?: ""
        )
      )
    }, {}))
    return disposables
  }

  /**
   * Declared last but read only in the viewState getter and in bind, so it already holds the
   * constructor url by then.
   */
  private var currentUrl = url
}
