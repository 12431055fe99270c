/*
 * Assembles the cross-promo screen. The builder gathers an optional CrossPromoModule and a
 * required AwaniComponent. initialize turns four AwaniComponent accessors into providers and feeds
 * them to CrossPromoPresenterFactory, whose output feeds CrossPromoFragmentFactory2, and
 * getFragment reads from the end of that chain. Because of the DoubleCheck wrapping, each
 * component instance creates its view model and fragment at most once, on the first getFragment
 * call, and returns the same fragment afterwards.
 */
package my.com.fendavel.awani.presentation.screens.crosspromo;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.analytics.ProductCallback;

public final class DaggerCrossPromoComponent implements CrossPromoFragmentFactory.CrossPromoComponent {
	private SharedProvider sharedProvider;

	private ContentRepositoryProvider contentRepositoryProvider;

	private ConfigRepositoryProvider configRepositoryProvider;

	private ServiceProvider serviceProvider;

	private Provider<CrossPromoViewModel> presenterProvider;

	private Provider<CrossPromoFragment> fragmentProvider;

	/**
	 * This is the only way to get a Builder, since the builder's constructor is private.
	 */
	public static Builder builder2() {
		return new Builder();
	}

	/**
	 * The four adapters only keep a reference to the AwaniComponent; its accessors run when the
	 * view model is first built. presenterProvider must be assigned before fragmentProvider, which
	 * captures it.
	 */
	private void initialize(Builder builder) {
		this.sharedProvider = new SharedProvider(builder.appComponent);
		this.contentRepositoryProvider = new ContentRepositoryProvider(builder.appComponent);
		this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
		this.serviceProvider = new ServiceProvider(builder.appComponent);
		this.presenterProvider = dagger.internal.DoubleCheck.provider(CrossPromoPresenterFactory.create(builder.crossPromoModule, sharedProvider, contentRepositoryProvider, configRepositoryProvider, serviceProvider));
		this.fragmentProvider = dagger.internal.DoubleCheck.provider(CrossPromoFragmentFactory2.create(builder.crossPromoModule, presenterProvider));
	}

	@Override
	public CrossPromoFragment getFragment() {
		return fragmentProvider.get();
	}

	private DaggerCrossPromoComponent(Builder builder) {
		initialize(builder);
	}

	public static final class Builder {
		private CrossPromoFragmentFactory.CrossPromoModule crossPromoModule;

		private AwaniComponent appComponent;

		/**
		 * A missing CrossPromoModule is replaced here by a new default one, so only the
		 * AwaniComponent is required. If it is missing, build throws IllegalStateException.
		 */
		public CrossPromoFragmentFactory.CrossPromoComponent build() {
			if (crossPromoModule == null) {
				this.crossPromoModule = new CrossPromoFragmentFactory.CrossPromoModule();
			}
			Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
			return new DaggerCrossPromoComponent(this);
		}

		/**
		 * Passing null throws NullPointerException at once instead of falling back later to the
		 * default module in build.
		 */
		public Builder setCrossPromoModule(CrossPromoFragmentFactory.CrossPromoModule crossPromoModule) {
			this.crossPromoModule = Preconditions.checkNotNull(crossPromoModule);
			return this;
		}

		public Builder setAppComponent(AwaniComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		private Builder() {}
	}

	private static class SharedProvider implements Provider<SchedulerProvider> {
		private final AwaniComponent component;

		SharedProvider(AwaniComponent component) {
			this.component = component;
		}

		@Override
		public SchedulerProvider get() {
			return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Each adapter calls through to the AwaniComponent on every get and keeps no cache. Single
	 * instances come from the DoubleCheck wrapper that uses them.
	 */
	private static class ContentRepositoryProvider implements Provider<ContentRepository> {
		private final AwaniComponent component;

		ContentRepositoryProvider(AwaniComponent component) {
			this.component = component;
		}

		@Override
		public ContentRepository get() {
			return Preconditions.checkNotNull(component.getContentRepository(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
		private final AwaniComponent component;

		ConfigRepositoryProvider(AwaniComponent component) {
			this.component = component;
		}

		@Override
		public ConfigRepository get() {
			return Preconditions.checkNotNull(component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Returns what AwaniComponent.getAudioService gives as the ProductCallback, checked for null
	 * on every call.
	 */
	private static class ServiceProvider implements Provider<ProductCallback> {
		private final AwaniComponent component;

		ServiceProvider(AwaniComponent component) {
			this.component = component;
		}

		@Override
		public ProductCallback get() {
			return Preconditions.checkNotNull(component.getAudioService(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
