/*
 * Coordinates the podcast container screen by building the container fragment, listening to its
 * view model's outputs and swapping a podcast list or podcast details fragment into the
 * container's root view. A private Stack mirrors what is shown, so outputs are routed to whichever
 * child is on top, and back navigation replaces the container content with the next fragment down.
 * Outputs from the child fragments are either forwarded into the container view model's subjects
 * or start the search, cross-promo and prayer-times coordinators. createPresentation must run
 * first because it assigns view, which every other method reads, and in this class the list first
 * appears only when the container emits Dismiss.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Stack
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.schedulers.SchedulerProviderImpl
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoCoordinator
import my.com.fendavel.awani.presentation.screens.crosspromo.CrossPromoViewModel
import my.com.fendavel.awani.presentation.screens.podcast.PodcastFragment
import my.com.fendavel.awani.presentation.screens.podcast.PodcastFragmentFactory
import my.com.fendavel.awani.presentation.screens.podcast.PodcastViewModel
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFactory
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFragment
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsViewModel
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerViewModel
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerCoordinator
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchViewModel

class PodcastContainerCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel
) : BaseCoordinator<PodcastContainerViewModel.PodcastContainerOutput>(
    presentationComponent,
    navigationManager,
    coordinatorManager
) {

    /**
     * Assigned in createPresentation; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: PodcastContainerFragment
        private set
    /**
     * The list fragment kept from the first showPodcast call; later calls reuse this instance for
     * the transaction and the stack.
     */
    private var podcastFragment: PodcastFragment? = null
    /**
     * The most recently shown details fragment, compared with the stack top to decide where a
     * deeplink goes.
     */
    private var podcastDetailsFragment: PodcastDetailsFragment? = null
    /**
     * One-shot wait for the list to resume, armed when a deeplink arrives while details are on
     * top; it is not added to disposeBag.
     */
    private var disposable: Disposable? = null
    /**
     * Podcast last reported by the details screen; cleared when a details fragment is popped and
     * re-sent by updateScreenName.
     */
    private var selectedPodcast: PodcastModel? = null

    private val eventSubject = PublishSubject.create<Unit>()
    /**
     * Fragments in display order with the visible one on top; navigateBack never pops the last
     * entry.
     */
    private val backStack: Stack<Fragment> = Stack()

    /**
     * Subscribes to the container outputs, with the subscription tied to disposeBag, then returns
     * a stream over those same outputs.
     */
    override fun createPresentation(): ValueStream<PodcastContainerViewModel.PodcastContainerOutput> {
        view = PodcastContainerModule(presentationComponent).createFragment()
        view.viewModel?.output
            ?.subscribe { output ->
                when (output) {
                    PodcastContainerViewModel.PodcastContainerOutput.OpenHome -> navigateBack()
                    PodcastContainerViewModel.PodcastContainerOutput.Dismiss -> showPodcast()
                    // backStack.peek throws EmptyStackException if nothing has been pushed yet, so
                    // this branch and the ones below assume a child is already shown.
                    PodcastContainerViewModel.PodcastContainerOutput.ShowLoginPrompt -> updateScreenName(
                        backStack.peek()
                    )
                    PodcastContainerViewModel.PodcastContainerOutput.ShowNotifications -> {
                        val currentTop = backStack.peek()

                        // Fragment equality is identity, so this matches only the retained list
                        // fragment, and the is check provides the smart cast for viewModel.
                        if (currentTop == podcastFragment && currentTop is PodcastFragment) {
                            currentTop.viewModel?.subjects?.playEvents?.onNext(Unit)
                        }
                    }
                    is PodcastContainerViewModel.PodcastContainerOutput.ShowTitle -> {
                        val currentTop = backStack.peek()

                        if (currentTop == podcastFragment && currentTop is PodcastFragment) {
                            currentTop.viewModel?.subjects?.queryEvents?.onNext(output.title)
                        }
                    }
                    PodcastContainerViewModel.PodcastContainerOutput.Empty -> {
                        val currentTop = backStack.peek()

                        if (currentTop == podcastFragment && currentTop is PodcastFragment) {
                            currentTop.viewModel?.subjects?.pauseEvents?.onNext(Unit)
                        }
                    }
                    is PodcastContainerViewModel.PodcastContainerOutput.OpenDeeplink -> {
                        val currentTop = backStack.peek()

                        // Example: with the stack as list then details, the details view model
                        // gets the deeplink now and the list gets it once navigating back resumes
                        // it.
                        if (currentTop == podcastDetailsFragment && currentTop is PodcastDetailsFragment) {
                            currentTop.viewModel
                                ?.navigation
                                ?.deeplinkStream
                                ?.onNext(output.deeplinkModel)

                            // Hand the deeplink to the podcast list as soon as it is resumed again
                            disposable?.dispose()
                            // Any earlier pending wait was disposed above, so only the newest
                            // deeplink is delivered; errors reach the empty handler and are
                            // dropped.
                            disposable = podcastFragment?.lifecycleStates
                                ?.subscribeOn(SchedulerProviderImpl.get().io())
                                ?.observeOn(SchedulerProviderImpl.get().mainThread())
                                ?.filter { it == Lifecycle.State.RESUMED }
                                ?.subscribe({
                                    podcastFragment?.viewModel
                                        ?.subjects
                                        ?.deeplinkEvents
                                        ?.onNext(output.deeplinkModel)

                                    // Disposes after the first RESUMED state, so the list gets the
                                    // deeplink once. The field is already assigned here because
                                    // observeOn delivers on a later main-thread pass. A second
                                    // deeplink replaces the pending one before it fires.
                                    disposable?.dispose()
                                    disposable = null
                                }, {

                                })
                        }

                        // When the list itself is on top, it receives the deeplink at once without
                        // waiting for a lifecycle state.
                        if (currentTop == podcastFragment && currentTop is PodcastFragment) {
                            currentTop.viewModel
                                ?.subjects
                                ?.deeplinkEvents
                                ?.onNext(output.deeplinkModel)
                        }
                    }
                    else -> {
                    }
                }
            }
            ?.disposedBy(disposeBag)

        return object : ValueStream<PodcastContainerViewModel.PodcastContainerOutput> {
            // Hands out eventSubject directly; the shown code never calls onNext on it.
            override fun getUnitObservable(): Observable<Unit> = eventSubject

            // Same stream the coordinator subscribes to above, so callers see every routed output
            // too; the !! throws if the container view model is null.
            override fun getValueObservable(): Observable<PodcastContainerViewModel.PodcastContainerOutput> =
                view
                    .viewModel
                    ?.output!!
        }
    }

    private fun navigateBack() {
        // Back before anything was shown does nothing.
        if (backStack.isEmpty()) {
            return
        }

        // The last fragment is never popped. The container viewModel gets a finishRequests signal
        // instead.
        if (backStack.size == 1) {
            // With one fragment left, the container view model decides how to finish instead of
            // the stack becoming empty.
            view
                .viewModel
                ?.subjects
                ?.finishRequests
                ?.onNext(Unit)
        } else {
            // Example: popping details from the list-then-details stack clears selectedPodcast,
            // shows the list and sets the name to "Podcast".
            val current = backStack.pop()

            if (current is PodcastDetailsFragment) {
                selectedPodcast = null
            }

            val destination = backStack.peek()

            // Replace detaches whatever is in the container root, so only the stack's top fragment
            // stays attached.
            view
                .childFragmentManager
                .beginTransaction()
                .replace(view.containerRoot.id, destination)
                .commit()

            updateScreenName(destination)
        }
    }

    /**
     * Starts the cross-promo flow through the base class's coordinate; the caller in showPodcast
     * ignores the returned stream.
     */
    private fun buildCrossPromoBinding(): ValueStream<CrossPromoViewModel.CrossPromoOutput> =
        coordinate(
            CrossPromoCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager
            )
        )

    private fun showPodcast() {
        // Each call builds and subscribes a new list fragment, and its outputs are routed by the
        // rules below whether or not it becomes podcastFragment.
        val fragment = PodcastFragmentFactory(
            presentationComponent,
            deeplinkModel
        )
            .createFragment()

        // List outputs either push playback and status signals into the container subjects, open
        // details, or start a child coordinator; errors are dropped.
        fragment.viewModel?.output
            ?.subscribe({ output ->
                when (output) {
                    is PodcastViewModel.PodcastOutput.ShowPodcast -> showPodcastDetails(output.podcastModel)
                    is PodcastViewModel.PodcastOutput.PlayAudioClips -> view.viewModel!!
                        .subjects
                        .playlistSelections
                        .onNext(Pair(output.audioClips, output.startIndex))
                    PodcastViewModel.PodcastOutput.ShowLoading -> view.viewModel!!
                        .subjects
                        .retryEvents
                        .onNext(Unit)
                    PodcastViewModel.PodcastOutput.ShowError -> view.viewModel!!
                        .subjects
                        .shareEvents
                        .onNext(Unit)
                    PodcastViewModel.PodcastOutput.ShowEmpty -> view.viewModel!!
                        .subjects
                        .showPlayerRequests
                        .onNext(Unit)
                    PodcastViewModel.PodcastOutput.ShowContent -> buildSearchBinding()
                    PodcastViewModel.PodcastOutput.NavigateBack -> buildCrossPromoBinding()
                    PodcastViewModel.PodcastOutput.OpenSearch -> buildPrayerTimesBinding()
                    else -> {
                    }
                }
            }, { })
            ?.disposedBy(disposeBag)

        // Only the first list fragment is retained, keeping the identity checks against
        // podcastFragment stable across calls.
        if (podcastFragment == null) {
            podcastFragment = fragment
        }

        view
            .childFragmentManager
            .beginTransaction()
            .replace(view.containerRoot.id, podcastFragment!!)
            .commit()

        // The push happens on every call, so a second Dismiss leaves the list on the stack twice
        // and back then needs an extra step.
        backStack.push(podcastFragment)

        updateScreenName(podcastFragment)
    }

    /**
     * Shows details for the chosen podcast above the list and routes its outputs back into the
     * container.
     */
    private fun showPodcastDetails(podcastModel: PodcastModel) {
        val fragment = PodcastDetailsFactory(
            presentationComponent,
            podcastModel
        )
            .createFragment()

        fragment.viewModel?.output
            ?.subscribe({ output ->
                when (output) {
                    // ShowNothing pops back to the fragment below, the same path as the
                    // container's OpenHome.
                    PodcastDetailsViewModel.PodcastDetailsOutput.ShowNothing -> navigateBack()
                    is PodcastDetailsViewModel.PodcastDetailsOutput.ShowMessage -> showAlert(output.message, output.url)
                    is PodcastDetailsViewModel.PodcastDetailsOutput.PlayAudioClips -> view.viewModel!!
                        .subjects
                        .playlistSelections
                        .onNext(Pair(output.audioClips, output.position))
                    PodcastDetailsViewModel.PodcastDetailsOutput.ShowLoading -> view.viewModel!!
                        .subjects
                        .retryEvents
                        .onNext(Unit)
                    PodcastDetailsViewModel.PodcastDetailsOutput.CloseScreen -> view.viewModel!!
                        .subjects
                        .shareEvents
                        .onNext(Unit)
                    is PodcastDetailsViewModel.PodcastDetailsOutput.ShowPodcast -> {
                        // Saved so updateScreenName can re-send it whenever a details fragment
                        // becomes the top again.
                        selectedPodcast = output.podcastModel

                        view.viewModel
                            ?.subjects
                            ?.podcastSelections
                            ?.onNext(output.podcastModel)
                    }
                    else -> {
                    }
                }
            }, { })
            ?.disposedBy(disposeBag)

        // Overwritten on each call, so deeplink routing recognises only the latest details
        // fragment.
        podcastDetailsFragment = fragment
        view
            .childFragmentManager
            .beginTransaction()
            .replace(view.containerRoot.id, fragment)
            .commit()

        // Pushed after the transaction so the stack top matches what the container shows.
        backStack.push(fragment)

        updateScreenName(fragment)
    }

    /**
     * Starts the prayer-times flow with the same deeplinkModel this coordinator was given.
     */
    private fun buildPrayerTimesBinding(): ValueStream<PrayerTimesContainerViewModel.Output> =
        coordinate(
            PrayerTimesContainerCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                deeplinkModel
            )
        )

    /**
     * Starts the search flow through coordinate from the base class.
     */
    private fun buildSearchBinding(): ValueStream<SearchViewModel.SearchAction> =
        coordinate(
            SearchContainerCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager
            )
        )

    private fun updateScreenName(currentFragment: Fragment?) {
        // A null fragment is ignored, leaving the current screen name unchanged.
        if (currentFragment == null) {
            return
        }

        val screenName = if (currentFragment is PodcastDetailsFragment) {
            // For details, the saved podcast is re-sent before the name, for example when
            // ShowLoginPrompt arrives while details are on top.
            selectedPodcast?.let { podcast ->
                view.viewModel
                    ?.subjects
                    ?.podcastSelections
                    ?.onNext(podcast)
            }

            "Podcast Details"
        } else {
            "Podcast"
        }

        // The !! throws if the container view model is null.
        view
            .viewModel!!
            .subjects
            .currentScreenName
            .onNext(screenName)
    }
}
