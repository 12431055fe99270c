/*
 * Creates the settings fragment by building a Dagger component that takes app-wide dependencies
 * from AwaniComponent and the deep link from SettingModule. The module builds
 * DefaultSettingViewModel and assigns it to a new SettingFragment, so each createFragment call
 * yields a fresh fragment and view model pair.
 */
package my.com.fendavel.awani.presentation.screens.setting

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

class SettingScreenFactory constructor(presentationComponent: AwaniComponent ,private val deeplinkModel: DeeplinkModel)
    : PresentationHolder<SettingFragment>(presentationComponent) {


    override fun createFragment(): SettingFragment {

        // A new component is built on every call, and the module's providers are unscoped, so
        // nothing is shared between calls.
        return my.com.fendavel.awani.presentation.screens.setting.SettingComponent
                .builder()
                .appComponent(presentationComponent)
                .module(SettingModule(deeplinkModel))
                .build()
                .createFragment()
    }

    /**
     * Any dependency that SettingModule does not provide must be exposed by AwaniComponent,
     * or the graph fails to build.
     */
    @Component(dependencies = [AwaniComponent::class], modules = [SettingModule::class])
    interface SettingComponent : SettingFragmentProvider

    interface SettingFragmentProvider {
        fun createFragment(): SettingFragment
    }

    @Module
    class SettingModule(private val deeplinkModel: DeeplinkModel) {

        @Provides
        fun provideViewModel(
               schedulerProvider: SchedulerProvider,
              configRepo:ConfigRepository,
               environmentService: EnvironmentProvider,
               analyticsService: AppViewCallbacks,
               notificationRepository: NotificationRepository,
                authRepository: AuthRepository,
               workerCreator: WorkerCreator) : SettingViewModel {
            // The deeplinkModel passed here is fixed when the factory is constructed. Later
            // changes to the coordinator's own field do not reach this view model.
            return DefaultSettingViewModel(schedulerProvider,configRepo, environmentService, analyticsService,deeplinkModel, notificationRepository, authRepository ,workerCreator)
        }

        @Provides
        fun provideFragment(viewModel: SettingViewModel): SettingFragment {
            // The view model is assigned as a property after construction, not passed in through a
            // fragment constructor argument.
            return SettingFragment().apply {
                this.viewModel = viewModel
            }
        }
    }
}
