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

/**
 * Top-level coordinator tied to RootActivity. It turns root events into child coordinators and
 * routes their outputs back into the root view model's subjects.
 */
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
     * Read once at construction, so rootActivity.viewModel must already be assigned.
     */
    private val viewModel: RootContract = rootActivity.viewModel

    override fun start(): ValueStream<RootContract.RootEvent> {
        // There is no error consumer, so in RxJava 2 an error on this stream goes to the global
        // error handler.
        viewModel.output.subscribe { event ->
            when (event) {
                is RootContract.RootEvent.HideMenu -> showPrivacyPolicy()
                is RootContract.RootEvent.PendingDeeplink -> {
                    // The hide signal is sent before the home container is coordinated.
                    viewModel.subjects.hidePrivacyPolicy.onNext(Unit)
                    showHomeContainer(event.deeplinkModel)
                }
                is RootContract.RootEvent.ShowMenu -> showLoading()
                is RootContract.RootEvent.Dismiss -> finishActivity()
                is RootContract.RootEvent.ShowMessage -> showMessage(event.message)
            }
        }.disposedBy(disposeBag)

        // This never emits, so the root flow never reports completion to its host. The activity
        // closes only through Dismiss.
        return object : ValueStream<RootContract.RootEvent> {
            override val unitObservable: Observable<Unit>
                get() = Observable.never()

            // This is the same stream subscribed above, so outside subscribers see every event
            // that is routed here too.
            override val valueObservable: Observable<RootContract.RootEvent>
                get() = viewModel.output
        }
    }

    /**
     * Each PendingDeeplink starts a new HomeContainerCoordinator. Its subscription stays in
     * disposeBag until the bag is disposed.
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
        // Each child output is forwarded to the matching root subject. The empty error callback
        // keeps child errors away from the global handler.
        result.valueObservable.subscribe({ output ->
            when (output) {
                is HomeContainerViewModel.Output.Back -> viewModel.subjects.back.onNext(Unit)
                is HomeContainerViewModel.Output.Refresh -> viewModel.subjects.refresh.onNext(Unit)
                is HomeContainerViewModel.Output.Retry -> viewModel.subjects.retry.onNext(Unit)
                is HomeContainerViewModel.Output.PlayMedia -> viewModel.subjects.playMedia.onNext(
                    Pair(
                        output.media,
                        output.source
                    )
                )
                is HomeContainerViewModel.Output.ShowMediaList -> viewModel.subjects.showMediaList
                    .onNext(output.mediaList)
                is HomeContainerViewModel.Output.SelectTab -> viewModel.subjects.selectTab
                    .onNext(output.tab)
                is HomeContainerViewModel.Output.Pause -> viewModel.subjects.pause.onNext(Unit)
                is HomeContainerViewModel.Output.Resume -> viewModel.subjects.resume.onNext(Unit)
                is HomeContainerViewModel.Output.Stop -> viewModel.subjects.stop.onNext(Unit)
                is HomeContainerViewModel.Output.Close -> viewModel.subjects.close.onNext(Unit)
                is HomeContainerViewModel.Output.Share -> viewModel.subjects.share.onNext(Unit)
            }

        }, {

        }).disposedBy(disposeBag)

        return result
    }

    private fun showLoading() {
        // Errors are logged under this class's name, with an empty text when the throwable has no
        // message.
        coordinate(LoadingCoordinator(presentationComponent, navigationManager, coordinatorManager))
            .valueObservable.subscribe({ output ->
                when (output) {
                    LoadingViewModel.LoadingOutput.Completed -> viewModel.subjects.loadingCompleted
                        .onNext(Unit)
                    is LoadingViewModel.LoadingOutput.OpenUrl -> viewModel.subjects.openUrl
                        .onNext(output.url)
                }
            }, { error -> Logger.log(this.javaClass.simpleName, error.message ?: "") })
            .disposedBy(disposeBag)
    }

    private fun showPrivacyPolicy(): ValueStream<PrivacyPolicyViewModel.PrivacyPolicyOutput> {
        val result = coordinate(
            PrivacyPolicyCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager
            )
        )

        // A policy NavigateBack triggers a refresh, not a back. An acknowledgement hides the
        // policy first and then reports it as acknowledged.
        result.valueObservable.subscribe({ output ->
            when (output) {
                is PrivacyPolicyViewModel.PrivacyPolicyOutput.NavigateBackOutput -> viewModel.subjects.refresh
                    .onNext(Unit)
                is PrivacyPolicyViewModel.PrivacyPolicyOutput.AcknowledgedOutput -> viewModel.subjects.hidePrivacyPolicy
                    .onNext(Unit).also { viewModel.subjects.privacyPolicyAcknowledged.onNext(Unit) }
            }
        }, {

        }).disposedBy(disposeBag)

        return result
    }

    private fun showMessage(message: String) {

        // Blank or whitespace-only messages are dropped without a toast.
        if(!message.isBlank()) {

            navigationManager.showToast(message)
        }
    }

    private fun finishActivity() {
        // Finishing the activity is the only exit path from this coordinator.
        rootActivity.finish()
    }
}
