/*
 * Builds a LoginRegisterFragment through a Dagger component that takes its SchedulerProvider from
 * AwaniComponent. The start URL given to the provider goes into LoginRegisterModule, which creates
 * DefaultLoginRegisterViewModel with that URL and then the fragment with that view model set.
 * Every createFragment call builds a new component, fragment and view model.
 */
package my.com.fendavel.awani.presentation.screens.loginregister

import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class LoginRegisterFragmentProvider(
        presentationComponent: AwaniComponent
        , private val url : String
) : PresentationHolder<LoginRegisterFragment>(presentationComponent) {

    interface LoginRegisterSubcomponent : LoginRegisterComponent

    @dagger.Component(modules = [LoginRegisterModule::class], dependencies = [AwaniComponent::class])
    interface LoginRegisterComponent {
        fun fragment(): LoginRegisterFragment
    }

    /**
     * The URL is module state, so each module instance serves a single URL.
     */
    @Module
    class LoginRegisterModule(private val url: String) {
        @Provides
        fun provideViewModel(
                schedulerProvider: SchedulerProvider
        ): LoginRegisterViewModel = DefaultLoginRegisterViewModel(schedulerProvider, url)

        @Provides
        fun createFragment(
                viewModel: LoginRegisterViewModel
        ): LoginRegisterFragment = LoginRegisterFragment().apply {
            this.viewModel = viewModel
        }
    }

    override fun createFragment(): LoginRegisterFragment = DaggerLoginRegisterComponent
            .builder()
            .setParentComponent(presentationComponent)
            .setModule(LoginRegisterModule(url))
            .build()
            .fragment()
}
