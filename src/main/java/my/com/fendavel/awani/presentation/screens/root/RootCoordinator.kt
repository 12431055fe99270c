/*
 * Drives the root activity's navigation from its view model. createPresentation listens to
 * viewModel.output and, per event, opens the privacy policy, loading or home container child
 * coordinator, shows a toast or finishes the activity. Each child's outputs are pushed back onto
 * the root view model's subjects, either as Unit or with their payload, and all subscriptions are
 * tied to disposeBag. The returned stream reuses the view model's output. Its unit stream never
 * emits or completes, so this coordinator never signals its own dismissal.
 */
package my.com.fendavel.awani.presentation.screens.root

import io.reactivex.Observable
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerCoordinator
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerViewModel
import my.com.fendavel.awani.presentation.screens.loading.LoadingCoordinator
import my.com.fendavel.awani.presentation.screens.loading.LoadingViewModel
import my.com.fendavel.awani.presentation.screens.privacypolicy.PrivacyPolicyCoordinator
import my.com.fendavel.awani.presentation.screens.privacypolicy.PrivacyPolicyViewModel

class RootCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val rootActivity: RootActivity
) : BaseCoordinator<RootContract.RootEvent>(
    presentationComponent,
    navigationManager,
    coordinatorManager
) {

    companion object {
        private val TAG = RootCoordinator::class.java.simpleName
    }

    /**
     * Read once at construction, so rootActivity.viewModel must already be set when the
     * coordinator is built.
     */
    private val viewModel: RootContract = rootActivity.viewModel

    override fun createPresentation(): ValueStream<RootContract.RootEvent> {
        // Events not listed fall to the else branch and are ignored.
        viewModel.output.subscribe { event ->
            when (event) {
                is RootContract.RootEvent.HideMenu -> showPrivacyPolicy()
                is RootContract.RootEvent.PendingDeeplink -> {
                    // The tab signal is sent before the home container is coordinated.
                    viewModel.subjects.tabSelections.onNext(Unit)
                    showHomeContainer(event.deeplinkModel)
                }
                is RootContract.RootEvent.ShowMenu -> showLoading()
                is RootContract.RootEvent.Dismiss -> finishActivity()
                is RootContract.RootEvent.ShowMessage -> showMessage(event.message)
                else -> {}
            }
        }.disposedBy(disposeBag)

        return object : ValueStream<RootContract.RootEvent> {
            // Observable.never neither emits nor completes.
            override fun getUnitObservable(): Observable<Unit> = Observable.never()

            override fun getValueObservable(): Observable<RootContract.RootEvent> = viewModel.output
        }
    }

    /**
     * Starts the home container with the deeplink from PendingDeeplink and relays each of its
     * outputs as one emission on a root subject. PlayMedia sends its media and shouldPlay flag
     * together as a Pair, and ShowMediaList and SelectTab pass their media and index. Every other
     * handled case sends Unit. Each PendingDeeplink event starts a new child and a new
     * subscription.
     */
    private fun showHomeContainer(model: DeeplinkModel): ValueStream<HomeContainerViewModel.Output> {
        val result = coordinate(
            HomeContainerCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                model
            )
        )
        // Each child output is forwarded to the matching root subject, which RootActivity turns
        // into a PlayerControls call (homeClicks play, refreshes pause, errorRetries stop,
        // videoClicks next, scrollEvents previous, resumes rewind 10 s, pauses forward 10 s,
        // positionChanges seekTo); Back ends the app. The empty error callback keeps child errors
        // away from the global handler.
        result.valueObservable.subscribe({ output ->
            when (output) {
                is HomeContainerViewModel.Output.Back -> viewModel.subjects.dismissals.onNext(Unit)
                is HomeContainerViewModel.Output.PlayPreviousMedia -> viewModel.subjects.scrollEvents.onNext(Unit)
                is HomeContainerViewModel.Output.RewindMediaBy10s -> viewModel.subjects.resumes.onNext(Unit)
                is HomeContainerViewModel.Output.PlayMedia -> viewModel.subjects.mediaStateChanges.onNext(
                    Pair(
                        output.media,
                        output.shouldPlay
                    )
                )
                is HomeContainerViewModel.Output.ShowMediaList -> viewModel.subjects.playlistSelections
                    .onNext(output.media)
                is HomeContainerViewModel.Output.SelectTab -> viewModel.subjects.positionChanges
                    .onNext(output.index)
                is HomeContainerViewModel.Output.Pause -> viewModel.subjects.refreshes.onNext(Unit)
                is HomeContainerViewModel.Output.Resume -> viewModel.subjects.homeClicks.onNext(Unit)
                is HomeContainerViewModel.Output.Stop -> viewModel.subjects.errorRetries.onNext(Unit)
                is HomeContainerViewModel.Output.ForwardMediaBy10s -> viewModel.subjects.pauses.onNext(Unit)
                is HomeContainerViewModel.Output.PlayNextMedia -> viewModel.subjects.videoClicks.onNext(Unit)
                else -> {}
            }

        }, {

        }).disposedBy(disposeBag)

        return result
    }

    /**
     * Each ShowMenu starts a loading child. Its errors are logged under this class's simple name,
     * with an empty string when the error has no message.
     */
    private fun showLoading() {
        coordinate(LoadingCoordinator(presentationComponent, navigationManager, coordinatorManager))
            .valueObservable.subscribe({ output ->
                when (output) {
                    // Completed carries no data and is matched by equality, while OpenUrl carries
                    // its url and is matched by type.
                    LoadingViewModel.LoadingOutput.Completed -> viewModel.subjects.searchClicks
                        .onNext(Unit)
                    is LoadingViewModel.LoadingOutput.OpenUrl -> viewModel.subjects.searchQueries
                        .onNext(output.url)
                    else -> {}
                }
            }, { error -> Logger.log(this.javaClass.simpleName, error.message ?: "") })
            .disposedBy(disposeBag)
    }

    /**
     * Each HideMenu event starts a privacy policy child. Its errors are swallowed by the empty
     * callback.
     */
    private fun showPrivacyPolicy(): ValueStream<PrivacyPolicyViewModel.PrivacyPolicyOutput> {
        val result = coordinate(
            PrivacyPolicyCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager
            )
        )

        // On acknowledgement, tabSelections emits first and then menuClicks.
        result.valueObservable.subscribe({ output ->
            when (output) {
                is PrivacyPolicyViewModel.PrivacyPolicyOutput.NavigateBackOutput -> viewModel.subjects.scrollEvents
                    .onNext(Unit)
                is PrivacyPolicyViewModel.PrivacyPolicyOutput.AcknowledgedOutput -> viewModel.subjects.tabSelections
                    .onNext(Unit).also { viewModel.subjects.menuClicks.onNext(Unit) }
                else -> {}
            }
        }, {

        }).disposedBy(disposeBag)

        return result
    }

    private fun showMessage(message: String) {

        // isBlank is true for empty and whitespace-only strings, so such messages show no toast.
        if(!message.isBlank()) {

            navigationManager.showToast(message, 0, false)
        }
    }

    private fun finishActivity() {
        // Reached only through a Dismiss event from the root view model.
        rootActivity.finish()
    }
}
