/*
 * Builds an ArticleFragment with its view model through Dagger. The factory holds the shared
 * AwaniComponent, the NotificationModel to show and an analytics category string. On each
 * createFragment call it hands the last two to a new ArticleModule. That module's provideViewModel
 * combines them with services injected from the AwaniComponent into a DefaultArticleViewModel, and
 * its createFragment puts that view model on a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.article

import dagger.Component
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class ArticleFragmentFactory(
		presentationComponent: AwaniComponent,
		private val feed: NotificationModel,
		private val categoryAnalytics: String
) : PresentationHolder<ArticleFragment>(presentationComponent) {
	/**
	 * A fresh component and module are built on every call, and the provides methods are unscoped,
	 * so each fragment gets its own view model instance.
	 */
	override fun createFragment(): ArticleFragment {
		return DaggerArticleComponent.builder()
				.appComponent(presentationComponent)
				.articleModule(ArticleModule(feed, categoryAnalytics))
				.build()
				.createFragment()
	}

	@dagger.Module
	class ArticleModule(
			private val feed: NotificationModel,
			private val categoryAnalytics: String
	) {
		@Provides
		fun provideViewModel(
				schedulerProvider: SchedulerProvider,
				notificationRepository: NotificationRepository,
				configRepository: ConfigRepository,
				analyticsService: AppViewCallbacks,
				urlService: NetworkConfig): ArticleViewModel {
			return DefaultArticleViewModel(schedulerProvider, feed, notificationRepository,
					configRepository, analyticsService, categoryAnalytics, urlService)
		}

		@Provides
		fun createFragment(viewModel: ArticleViewModel): ArticleFragment {
			// The fragment is created without constructor arguments, so the view model is set as a
			// property inside apply, before the fragment leaves this method.
			return ArticleFragment().apply { this.viewModel = viewModel }
		}
	}

	/**
	 * Because AwaniComponent is a component dependency, it must expose the scheduler,
	 * repositories, analytics and network config that provideViewModel asks for.
	 */
	@Component(modules = [ArticleModule::class],
			dependencies = [AwaniComponent::class]
	)
	interface ArticleFragmentComponent : ArticleFragmentSubcomponent

	interface ArticleFragmentSubcomponent {
		fun createFragment(): ArticleFragment
	}
}
