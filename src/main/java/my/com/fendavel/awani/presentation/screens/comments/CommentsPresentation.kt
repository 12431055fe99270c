/*
 * Creates the comments fragment through a Dagger component that depends on AwaniComponent and
 * carries the page URL in its module. The module builds a CommentsViewModel from the scheduler
 * provider and the URL, and sets it on a new fragment before returning the fragment.
 */
package my.com.fendavel.awani.presentation.screens.comments

import dagger.Component
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class CommentsPresentation(presentationComponent: AwaniComponent, private val url: String) : PresentationHolder<CommentsFragment>(presentationComponent) {

    override fun createFragment(): CommentsFragment = CommentsComponent
            .builder()
            .setComponentDependency(presentationComponent)
            .setCommentsModule(Module(url))
            .build()
            .fragment()

    @dagger.Module()
    class Module(private val url: String) {

        @Provides
        fun provideViewModel(schedulerProvider: SchedulerProvider): CommentsContract = CommentsViewModel(schedulerProvider, url)

        @Provides
        fun provideFragment(viewModel: CommentsContract) : CommentsFragment {
            val fragment = CommentsFragment()
            // The view model is assigned right after construction, so it is present before the
            // fragment binds its subscriptions.
            fragment.viewModel = viewModel
            return fragment
        }
    }

    @SubScreenScope
    @Component(dependencies = [AwaniComponent::class], modules = [Module::class])
    interface Builder : CommentsPresentation.FragmentProvider

    @SubScreenScope
    interface FragmentProvider {
        fun fragment() : CommentsFragment
    }
}
