/*
 * Builds a CrossPromoViewModel from four dependencies, each held as a Provider: a
 * SchedulerProvider, a ContentRepository, a ConfigRepository and a ProductCallback. get forwards
 * the stored providers to providePresenter, which resolves them and passes the results to
 * proxyProvidePresenter. That method calls the module's provideViewModel and checks the result for
 * null. Nothing is cached, so each get leads to a new module call.
 */
package my.com.fendavel.awani.presentation.screens.crosspromo;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.analytics.ProductCallback;

public final class CrossPromoPresenterFactory implements Provider<CrossPromoViewModel> {
	private final CrossPromoFragmentFactory.CrossPromoModule module;

	private final Provider<SchedulerProvider> sharedProvider;

	private final Provider<ContentRepository> contentRepository;

	private final Provider<ConfigRepository> configProvider;

	/**
	 * Supplies the ProductCallback, which goes to provideViewModel as the last argument.
	 */
	private final Provider<ProductCallback> serviceProvider;

	public CrossPromoPresenterFactory(CrossPromoFragmentFactory.CrossPromoModule module, Provider<SchedulerProvider> sharedProvider, Provider<ContentRepository> contentRepository, Provider<ConfigRepository> configProvider, Provider<ProductCallback> serviceProvider) {
		this.module = module;
		this.sharedProvider = sharedProvider;
		this.contentRepository = contentRepository;
		this.configProvider = configProvider;
		this.serviceProvider = serviceProvider;
	}

	public static CrossPromoPresenterFactory create(CrossPromoFragmentFactory.CrossPromoModule module, Provider<SchedulerProvider> sharedProvider, Provider<ContentRepository> contentRepository, Provider<ConfigRepository> configProvider, Provider<ProductCallback> serviceProvider) {
		return new CrossPromoPresenterFactory(module, sharedProvider, contentRepository, configProvider, serviceProvider);
	}

	/**
	 * The providers are resolved left to right: scheduler, content, config, then callback. If one
	 * throws, the later ones are never asked.
	 */
	public static CrossPromoViewModel providePresenter(CrossPromoFragmentFactory.CrossPromoModule mModule, Provider<SchedulerProvider> sharedProvider, Provider<ContentRepository> contentRepository, Provider<ConfigRepository> configProvider, Provider<ProductCallback> serviceProvider) {
		return proxyProvidePresenter(mModule, sharedProvider.get(), contentRepository.get(), configProvider.get(), serviceProvider.get());
	}

	/**
	 * The argument order must match provideViewModel: schedulers, content repository, config
	 * repository, then callback. The two repository types differ, so swapping them would not
	 * type-check.
	 */
	public static CrossPromoViewModel proxyProvidePresenter(CrossPromoFragmentFactory.CrossPromoModule mModule, SchedulerProvider schedulerProvider, ContentRepository contentRepository, ConfigRepository repository, ProductCallback productCallback) {
		return Preconditions.checkNotNull(mModule.provideViewModel(schedulerProvider, contentRepository, repository, productCallback),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CrossPromoViewModel get() {
		return providePresenter(module, sharedProvider, contentRepository, configProvider, serviceProvider);
	}
}
