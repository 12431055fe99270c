/*
 * Builds a NotificationFragment that already holds its view model, using a Dagger component. The
 * outer createFragment builds a new component on each call. It passes the AwaniComponent from
 * PresentationHolder as the dependency, adds a fresh NotificationModule, and reads the component's
 * fragment property. Dagger resolves that property through NotificationModule: its createFragment
 * needs a NotificationViewModel, which createViewModel builds from five inputs the module does not
 * provide itself. Because a new component is built on every call, no fragment or view model is
 * shared between calls.
 */
package my.com.fendavel.awani.presentation.screens.notification

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.NotificationDetailCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class NotificationFragmentFactory(
    presentationComponent: AwaniComponent
) : PresentationHolder<NotificationFragment>(presentationComponent) {
    @Override
    override fun createFragment(): NotificationFragment {
        // The component passed to the factory's constructor supplies the view model's inputs, and
        // the module supplies the two bindings that turn them into a fragment.
        val fragment = my.com.fendavel.awani.presentation.screens.notification.NotificationComponent.builder()
            .component(presentationComponent)
            .notificationModule(
                NotificationModule()
            )
            .build().fragment

        return fragment
    }

    /**
     * Dagger generates the implementation; the modules list contributes the view model and
     * fragment bindings, and dependencies lets the provision methods of AwaniComponent act as
     * bindings.
     */
    @Component(
        modules = [NotificationFragmentFactory.NotificationModule::class],
        dependencies = [AwaniComponent::class]
    )
    interface NotificationComponent :
        NotificationFragmentFactory.NotificationInjector {
    }

    /**
     * This is the only thing the component exposes. No binding is scoped, so each read of fragment
     * runs the module's createFragment again with a new view model.
     */
    interface NotificationInjector {
        val fragment: NotificationFragment
    }

    @Module
    class NotificationModule {
        /**
         * Binds the NotificationViewModel interface to DefaultNotificationViewModel. The five
         * inputs are passed in exactly this order, which must match the constructor's parameter
         * order.
         */
        @Provides
        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            notificationRepository: NotificationRepository,
            analyticsService: NotificationDetailCallback,
            configRepository: ConfigRepository,
            urlService: NetworkConfig
        ): NotificationViewModel = DefaultNotificationViewModel(
            schedulerProvider,
            notificationRepository,
            analyticsService,
            configRepository,
            urlService
        )

        /**
         * Sets viewModel after the no-argument constructor runs, so a NotificationFragment created
         * by any other path gets no view model from here.
         */
        @Provides
        fun createFragment(
            viewModel: NotificationViewModel
        ): NotificationFragment {
            val fragment = NotificationFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
