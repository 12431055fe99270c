/*
 * Builds a WebViewFragment that already has its view model attached, using a Dagger component that
 * depends on AwaniComponent. The URL and the showToolbar flag passed in here reach the view model
 * through the module. The component's only exposed method, newFragment, creates the fragment from
 * the module's providers.
 */
package my.com.fendavel.awani.presentation.screens.webview

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class WebViewFragmentFactory(
    presentationComponent: AwaniComponent,
    private val url: String,
    private val showToolbar: Boolean
) : PresentationHolder<WebViewFragment>(presentationComponent) {
    /**
     * Each call builds a new component, so every fragment gets its own view model made from the
     * same url and showToolbar.
     */
    override fun createFragment(): WebViewFragment {
        return WebViewComponentImpl.builder()
            .appComponent(presentationComponent)
            .webViewModule(WebViewFragmentModule(url, showToolbar))
            .build().newFragment()
    }

    @Module
    class WebViewFragmentModule(
        private val url: String,
        private val showToolbar: Boolean
    ) {
        @Provides
        open fun createFragment(viewModel: WebViewViewModel): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.viewModel = viewModel
            return fragment
        }

        @Provides
        open fun createViewModel(
            schedulerProvider: SchedulerProvider,
            urlService: NetworkConfig
        ): WebViewViewModel =
            DefaultWebViewViewModel(schedulerProvider, url, showToolbar, urlService)
    }

    @Component(
        dependencies = [AwaniComponent::class],
        modules = [WebViewFragmentModule::class]
    )
    interface WebViewFragmentComponent : FragmentProvider

    interface FragmentProvider {
        fun newFragment(): WebViewFragment
    }
}
