/*
 * Builds a BookmarkFragment through a Dagger component that depends on AwaniComponent.
 * BookmarkModule creates a DefaultBookmarkViewModel and places it in a new fragment by setting its
 * viewModel property. createFragment builds a component from presentationComponent and
 * BookmarkModule, then asks it for the fragment. Because the provider methods are unscoped, each
 * call yields a new fragment and a new view model.
 */
package my.com.fendavel.awani.presentation.screens.bookmark

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.NotificationListCallback
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class BookmarkFragmentBuilder constructor(
    presentationComponent: AwaniComponent
): PresentationHolder<BookmarkFragment>(presentationComponent) {

    /**
     * The provision method that the component exposes to createFragment.
     */
    interface FragmentProvider {
        fun provideFragment() : BookmarkFragment
    }

    override fun createFragment(): BookmarkFragment {
        return BookmarkComponent.builder()
            .setComponentDependency(this.presentationComponent)
            .setBookmarkModule(BookmarkModule)
            .build()
            .provideFragment()
    }

    /**
     * The module does not provide SchedulerProvider, NotificationRepository or
     * NotificationListCallback, so AwaniComponent must expose all three.
     */
    @Component(dependencies = [AwaniComponent::class], modules = [BookmarkModule::class])
    interface FragmentFactory : FragmentProvider

    @Module
    object BookmarkModule {

        /**
         * The view model is assigned after construction, so the fragment cannot use it in its
         * constructor.
         */
        @Provides
        fun newFragment(viewModel: BookmarkViewModel): BookmarkFragment {
            return BookmarkFragment().apply {
                this.viewModel = viewModel
            }
        }
        /**
         * Callers see only the BookmarkViewModel interface, never the concrete class.
         */
        @Provides
        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            notificationRepository: NotificationRepository,
            analyticsService: NotificationListCallback
        ): BookmarkViewModel {
            return DefaultBookmarkViewModel(
                schedulerProvider,
                notificationRepository,
                analyticsService
            )
        }

    }

}
