/*
 * Opens the login web view fragment for a given url and closes it once the fragment's view model
 * emits a code output. Completion is signalled in two ways: startSubject emits Unit just before
 * navigating back, and the returned stream's value observable exposes the view model's output.
 * Because that output replays its latest value, a late subscriber still sees the output that
 * caused the screen to close.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class UlmLoginWebViewCoordinator(
  presentationComponent: AwaniComponent,
  navigationManager: UiNavigator,
  coordinatorManager: ScreenHost,
  private val url: String,
) : BaseCoordinator<UlmLoginContract.Output>(
  presentationComponent,
  navigationManager,
  coordinatorManager
) {

  /**
   * A publish subject, so only subscribers attached before finish runs receive its Unit.
   */
  private val startSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

  private fun finish() {
    startSubject.onNext(Unit)
    goBack()
  }

  override fun createPresentation(): ValueStream<UlmLoginContract.Output> {
    val fragment = UlmLoginWebViewFragmentBuilder(
      presentationComponent,
      url = url,
    ).createFragment()
    navigateToView(fragment)
    // Any code output closes the screen, including the ones without a value that come from
    // timestamps, login success and retries.
    fragment.viewModel?.output?.subscribe({
      if (it is UlmLoginContract.Output.UlmCodeOutput) {
        finish()
      }
    })?.disposedBy(disposeBag)
    return object : ValueStream<UlmLoginContract.Output> {
      override fun getUnitObservable(): Observable<Unit> =
        startSubject

      override fun getValueObservable(): Observable<UlmLoginContract.Output> =
        fragment.viewModel?.output!!
    }
  }

  companion object {
    private val TAG = UlmLoginWebViewCoordinator::class.java.simpleName
  }
}
