/*
 * Shows an article screen and turns its view model's events into navigation. createPresentation
 * builds the fragment, keeps it, shows it and subscribes to the view model output. Each close
 * emits on closeSubject, which the returned stream exposes as its unit observable, while its value
 * observable gives the same view model output.
 */
package my.com.fendavel.awani.presentation.screens.article

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel.ArticleViewModelEvent.EmptyEvent
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel.ArticleViewModelEvent.OpenUrlEvent
import my.com.fendavel.awani.presentation.screens.article.ArticleViewModel.ArticleViewModelEvent.ShowMessageEvent
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class ArticleCoordinator(presentationComponent: AwaniComponent,
                         navigationManager: UiNavigator,
                         coordinatorManager: ScreenHost,
                         private val feed: NotificationModel,
                         private val categoryAnalytics: String) : BaseCoordinator<ArticleViewModel.ArticleViewModelEvent>(presentationComponent, navigationManager, coordinatorManager){
    private var fragment: ArticleFragment? = null
    /**
     * Emits once for every closeArticle call, including repeated ones.
     */
    private val closeSubject = PublishSubject.create<Unit>()

    private fun closeArticle()
    {
        closeSubject.onNext(Unit)

        // The field is cleared before showFragment runs, so a second close still emits but finds
        // null and does not pass the fragment again.
        val fragment = fragment
        this.fragment = null

        fragment?.run {
            showFragment(this)
        }
    }

    private fun openUrl(url: String) {
        // The confirm dialog is requested before the article closes.
        navigationManager.showConfirm(url, "")
        closeArticle()
    }

    override fun createPresentation(): ValueStream<ArticleViewModel.ArticleViewModelEvent> {
        val articleFragment = ArticleFragmentFactory(presentationComponent, feed, categoryAnalytics).createFragment()
        fragment = articleFragment
        navigateToView(articleFragment)

        // If the view model is null no subscription is made. The subscription is tied to
        // disposeBag. EmptyEvent closes, OpenUrlEvent confirms then closes, and ShowMessageEvent
        // raises an alert with message and url.
        articleFragment.viewModel?.output
            ?.subscribe { event ->
                when {
                    event == EmptyEvent -> closeArticle()
                    event is OpenUrlEvent -> {
                        openUrl(event.url)
                    }
                    event is ShowMessageEvent -> {
                        showAlert(event.message, event.url)
                    }
                }

            }?.disposedBy(disposeBag)

        return object : ValueStream<ArticleViewModel.ArticleViewModelEvent> {
            override fun getUnitObservable(): Observable<Unit> = closeSubject

            override fun getValueObservable(): Observable<ArticleViewModel.ArticleViewModelEvent> {
                return articleFragment.viewModel?.output!!
            }
        }
    }

    companion object {
        private val TAG = ArticleCoordinator::class.java.simpleName
    }
}
