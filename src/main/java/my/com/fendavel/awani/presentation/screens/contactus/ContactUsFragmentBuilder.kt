/*
 * Creates a ContactUsFragment through a Dagger component that depends on AwaniComponent for
 * SchedulerProvider and ConfigRepository. createFragment builds a new component on each call.
 * Every fragment therefore gets its own DefaultContactUsViewModel, which the module's
 * createFragment provider injects before the fragment is returned.
 */
package my.com.fendavel.awani.presentation.screens.contactus

import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class ContactUsFragmentBuilder(
    presentationComponent: AwaniComponent,
    private val deeplinkModel: DeeplinkModel
): PresentationHolder<ContactUsFragment>(presentationComponent) {

    override fun createFragment(): ContactUsFragment {
        return DaggerContactUsComponent.builder()
            .setContactUsModule(
                ContactUsModule(
                    deeplinkModel
                )
            )
            .setAppComponent(presentationComponent)
            .build().fragment
    }

    @dagger.Module
    class ContactUsModule(private val deeplinkModel: DeeplinkModel) {

        @Provides
        fun createViewModel(schedulerProvider: SchedulerProvider,
                            configRepository: ConfigRepository): ContactUsViewModel {
            return DefaultContactUsViewModel(schedulerProvider,
                configRepository
            )
        }

        @Provides
        fun createFragment(viewModel: ContactUsViewModel): ContactUsFragment {
            val fragment = ContactUsFragment()
            // The view model is set as a property. A fragment built outside this provider would
            // have none, and the coordinator's value stream would then throw.
            fragment.viewModel = viewModel
            return fragment
        }
    }

    @dagger.Component(dependencies = [AwaniComponent::class],
        modules = [ContactUsModule::class])
    interface ContactUsComponent : ContactUsFragmentProvider
    /**
     * The component exposes the fully assembled fragment through this provision property.
     */
    interface ContactUsFragmentProvider {
        val fragment: ContactUsFragment
    }
}
