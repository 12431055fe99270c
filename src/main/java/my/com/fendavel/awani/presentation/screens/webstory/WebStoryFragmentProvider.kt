/*
 * Builds a WebStoryFragment through a Dagger component. createFragment() combines the app
 * component with a module holding the url. The module creates a DefaultWebStoryViewModel for that
 * url with the app's scheduler provider and sets it on a new fragment. Each createFragment() call
 * builds a new component, so each fragment gets its own view model.
 */
package my.com.fendavel.awani.presentation.screens.webstory

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class WebStoryFragmentProvider(presentationComponent: AwaniComponent, private val url: String) : PresentationHolder<WebStoryFragment>(presentationComponent) {
    interface WebStoryComponent {
        fun fragment(): WebStoryFragment
    }

    @Component(dependencies = [AwaniComponent::class], modules = [WebStoryFragmentProvider.WebStoryModule::class])
    interface WebStorySubcomponent : WebStoryComponent

    @Module
    class WebStoryModule(private val url: String) {
        @Provides
        fun createViewModel(schedulerProvider: SchedulerProvider): WebStoryViewModel {
            return DefaultWebStoryViewModel(schedulerProvider, url)
        }

        @Provides
        fun createFragment(viewModel: WebStoryViewModel) = WebStoryFragment().apply {
            this.viewModel = viewModel
        }
    }

    override fun createFragment(): WebStoryFragment {
        // The module instance is created per call so that it carries this provider's url into the
        // component.
        return DaggerWebStoryComponent.builder().appComponent(presentationComponent).webStoryModule(WebStoryModule(url)).build().fragment()
    }
}
