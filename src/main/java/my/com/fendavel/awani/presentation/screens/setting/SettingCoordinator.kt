/*
 * Coordinates the settings screen. It builds the fragment and view model through
 * SettingScreenFactory, listens to the view model's output stream, and answers each output by
 * starting a child coordinator, calling the navigator or updating local state. createPresentation
 * must run before anything else, because it sets the lateinit fragment that every handler reads.
 * Results from two children, bookmarks and the ULM login web view, are pushed back into the view
 * model's subjects. The returned ValueStream gives the parent the same view model output plus a
 * separate Unit stream, which fires only when Dismiss finishes the screen.
 */
package my.com.fendavel.awani.presentation.screens.setting

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.core.models.FeedbackModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.aboutus.AboutUsCoordinator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.bookmark.BookmarkCoordinator
import my.com.fendavel.awani.presentation.screens.bookmark.BookmarkViewModel
import my.com.fendavel.awani.presentation.screens.contactus.ContactUsCoordinator
import my.com.fendavel.awani.presentation.screens.documentation.DocumentationCoordinator
import my.com.fendavel.awani.presentation.screens.documentation.DocumentationScreen
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerViewModel
import my.com.fendavel.awani.presentation.screens.setting.SettingsContract.Output
import my.com.fendavel.awani.presentation.screens.ulmloginwebview.UlmLoginContract
import my.com.fendavel.awani.presentation.screens.ulmloginwebview.UlmLoginWebViewCoordinator
import my.com.fendavel.awani.presentation.screens.videoautoplayback.VideoAutoPlaybackCoordinator
import my.com.fendavel.awani.presentation.screens.videoautoplayback.VideoAutoPlaybackViewModel
import my.com.fendavel.awani.presentation.screens.webview.WebViewCoordinator
import my.com.fendavel.awani.presentation.screens.webview.WebViewViewModel

class SettingCoordinator(
        presentationComponent: AwaniComponent,
        navigationManager: UiNavigator,
        coordinatorManager: ScreenHost,
        private var deeplinkModel: DeeplinkModel

) : BaseCoordinator<Output>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * Set only inside createPresentation, and every handler below dereferences it. Reading it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: SettingFragment
        private set

    /**
     * Backs the Unit stream handed to the parent. As a PublishSubject it replays nothing, so a
     * subscriber that attaches after notifyFinished misses the event.
     */
    private val finishSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun createPresentation(): ValueStream<Output> {
        val screenFactory = SettingScreenFactory(presentationComponent, deeplinkModel)
        // Each call builds a new Dagger graph, so running createPresentation again points this
        // field at a new fragment and view model, while earlier subscriptions stay on the old
        // ones.
        fragment = screenFactory.createFragment()

        // The subscription is tied to disposeBag, and the empty error handler drops any error from
        // the output stream. If viewModel is null, no subscription is made at all.
        fragment.viewModel
                ?.output
                ?.subscribe(
                        {
                            // Each output triggers exactly one action, and the branch body, not
                            // the output name, decides which screen opens. For example, Logout
                            // leads to openAboutUs and Refresh leads to openPrayerTimesContainer.
                            when (it) {

                                Output.Dismiss -> {
                                    notifyFinished()
                                }
                                Output.Help -> {
                                    closeFeedback()
                                }
                                Output.Login -> {
                                    // the bookmark count shown in settings is refreshed once bookmarks close
                                    openBookmarks()
                                            .valueObservable
                                            .subscribe(
                                                    {
                                                        // Only the bookmark Close action is acted on, and it
                                                        // is forwarded as Unit into the view model's
                                                        // closeSubject. Every other action is ignored, and
                                                        // errors are dropped by the empty handler.
                                                        if (it == BookmarkViewModel.ViewAction.Close) {
                                                            fragment.viewModel
                                                                    ?.subjects
                                                                    ?.closeSubject
                                                                    ?.onNext(Unit)
                                                        }
                                                    },
                                                    {})
                                            .disposedBy(disposeBag)
                                }
                                Output.Logout -> {
                                    openAboutUs()
                                }
                                is Output.OpenUrl -> {
                                    openWebViewScreen(it.url)
                                }
                                is Output.Title -> {
                                    openUlmLoginWebView(it.title)
                                }
                                Output.Close -> {
                                    openVideoAutoPlayback()
                                }
                                is Output.ShowDocumentation -> {
                                    openDocumentation(it.documentation)
                                }
                                is Output.ShowFeedback -> {
                                    sendFeedback(it.feedback)
                                }
                                Output.Refresh -> {
                                    openPrayerTimesContainer()
                                }
                                Output.RateApp -> {
                                    openContactUs()
                                }
                                is Output.ShowMessage -> {
                                    navigationManager.showToast(it.message)
                                }
                                is Output.OpenLink -> {
                                    navigationManager.showConfirm(it.url,"")
                                }
                                is Output.OpenDeeplink -> {
                                    // The deep link is only stored here. Coordinators started
                                    // afterwards (contact us, about us, video autoplay, prayer
                                    // times) read this field when they are created and get the new
                                    // value, while the already built view model keeps the one
                                    // given to SettingModule.
                                    deeplinkModel = it.deeplink
                                }
                                // AudioList is for the parent (HomeContainerCoordinator).
                                else -> {}
                            }

                        },

                        {})
                ?.disposedBy(disposeBag)

        // The value stream reuses the view model output, so the parent also receives outputs
        // handled above, as well as those such as AudioList that fall into the else branch.
        return object : ValueStream<Output> {
            override fun getValueObservable(): Observable<Output> =
                fragment.viewModel?.output!!
            override fun getUnitObservable(): Observable<Unit> =
                finishSubject
        }
    }

    /**
     * Callers in createPresentation ignore the returned ValueStream. The child coordinator is
     * started only for its navigation side effect, and the same holds for the other open methods
     * below.
     */
    private fun openDocumentation(documentationModel: DocumentationModel):
            ValueStream<DocumentationScreen.Output> {
        return coordinate(DocumentationCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                documentationModel
        ))
    }

    private fun openContactUs() {
        coordinate(ContactUsCoordinator(presentationComponent, navigationManager,
                coordinatorManager,deeplinkModel
        ))
    }

    private fun sendFeedback(feedbackModel: FeedbackModel) {
        // Passes the feedback's emails, subject and body straight to the navigator's share call.
        // No placeholder replacement is done at this point.
        navigationManager.shareContent(feedbackModel.emails,feedbackModel.subject, feedbackModel.body)
    }

    private fun openVideoAutoPlayback(): ValueStream<VideoAutoPlaybackViewModel.ViewModelOutput> {
        return coordinate(
                VideoAutoPlaybackCoordinator(
                        presentationComponent,
                        navigationManager,
                        coordinatorManager,
                        deeplinkModel
                )
        )
    }

    private fun openPrayerTimesContainer(): ValueStream<PrayerTimesContainerViewModel.Output> {
        return coordinate(
                PrayerTimesContainerCoordinator(
                        presentationComponent,
                        navigationManager,
                        coordinatorManager, deeplinkModel)
        )
    }

    private fun closeFeedback() {
        // Unlike notifyFinished, this only navigates back and does not emit on finishSubject, so
        // the parent's Unit stream stays silent.
        navigationManager.navigateBack()
    }

    private fun openBookmarks(): ValueStream<BookmarkViewModel.ViewAction> {
        return coordinate(BookmarkCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager
        ))
    }

    /**
     * PublishSubject delivers onNext synchronously to its current subscribers, so the parent
     * learns of the finish before goBack navigates away.
     */
    private fun notifyFinished() {
        finishSubject.onNext(Unit)
        goBack()
    }

    private fun openAboutUs() {
        coordinate(AboutUsCoordinator(
        presentationComponent,
        navigationManager,
        coordinatorManager,deeplinkModel
        ))
    }
    private fun openUlmLoginWebView(title: String) : ValueStream<UlmLoginContract.Output>{
       val result = coordinate(UlmLoginWebViewCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                title

        ))
      // Forwards the login code from the child web view into the view model's urlSubject. Other
      // outputs are ignored and errors are dropped. The same ValueStream is still returned, so a
      // caller could observe it too.
      result.valueObservable.subscribe({output->
            when(output){
                is UlmLoginContract.Output.UlmCodeOutput -> {

                    fragment.viewModel
                            ?.subjects
                            ?.urlSubject
                            ?.onNext(output.ulmCode)
                }
            }
        },
        {})
            .disposedBy(disposeBag)
        return result
    }

    private fun openWebViewScreen(url: String) : ValueStream<WebViewViewModel.WebViewState>{

        return coordinate(WebViewCoordinator(
                presentationComponent,
                navigationManager,
                coordinatorManager,
                url
        ))
    }

}
