/*
 * Builds an ArticleSearchFragment with a view model chosen from the given TrendingTopicModel. Each
 * createFragment call builds a component with the shared AwaniComponent as its dependency and a
 * new ArticleSearchModule. That module's provideViewModel returns either the default or the
 * trending search view model. The module's createFragment then sets that view model on a new
 * fragment.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch

import dagger.Component
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.analytics.NotificationActionCallback
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class ArticleSearchFactory(
		presentationComponent: AwaniComponent,
		private val trendingTopicModel: TrendingTopicModel
) : PresentationHolder<ArticleSearchFragment>(presentationComponent) {

	/**
	 * A new component is built for each call, so every fragment gets its own view model.
	 */
	override fun createFragment(): ArticleSearchFragment =
			ArticleSearchComponent.builder()
					.setComponentDependency(presentationComponent)
					.setArticleSearchModule(ArticleSearchModule(trendingTopicModel))
					.build().createFragment()

	@dagger.Module
	class ArticleSearchModule(
			private val trendingTopicModel: TrendingTopicModel
	) {
		// The ArticleSearchContract parameter is satisfied by provideViewModel below, so the view
		// model is always built before the fragment.
		@Provides
		fun createFragment(viewModel: ArticleSearchContract): ArticleSearchFragment =
				ArticleSearchFragment().apply { this.viewModel = viewModel }

		@Provides
		fun provideViewModel(
				schedulerProvider: SchedulerProvider,
				contentRepository: ContentRepository,
				configRepository: ConfigRepository,
				analyticsService: NotificationActionCallback
		): ArticleSearchContract {
			// The choice uses equals against EMPTY_MODEL. A factory given EMPTY_MODEL gets
			// DefaultArticleSearchViewModel. Any other topic gets TrendingArticleSearchViewModel,
			// which is also given that topic.
			return if (trendingTopicModel == TrendingTopicModel.EMPTY_MODEL) {
				DefaultArticleSearchViewModel(
						schedulerProvider, contentRepository, configRepository, analyticsService
				)
			} else {
				TrendingArticleSearchViewModel(
						schedulerProvider, contentRepository, configRepository, analyticsService, trendingTopicModel
				)
			}
		}
	}

	@Component(modules = [ArticleSearchModule::class],
			dependencies = [AwaniComponent::class])
	interface ArticleSearchFactoryComponent : ArticleSearchFragmentSubcomponent

	interface ArticleSearchFragmentSubcomponent {
		fun createFragment(): ArticleSearchFragment
	}
}
