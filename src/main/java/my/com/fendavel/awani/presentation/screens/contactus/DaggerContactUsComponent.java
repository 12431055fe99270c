/*
 * Wires the contact-us graph. The builder collects a ContactUsModule and an AwaniComponent.
 * initialize links adapters over the AwaniComponent into the view-model factory and that into the
 * fragment factory, and getFragment reads from the end of this chain. Both the view model and the
 * fragment are wrapped in DoubleCheck, so one component instance gives out one fragment and one
 * view model however often getFragment is called.
 */
package my.com.fendavel.awani.presentation.screens.contactus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class DaggerContactUsComponent implements ContactUsFragmentBuilder.ContactUsComponent {
	private SharedProvider sharedProvider;

	private ConfigRepositoryProvider configRepositoryProvider;

	private Provider<ContactUsViewModel> presenterProvider;

	private Provider<ContactUsFragment> fragmentProvider;

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * presenterProvider must be assigned before fragmentProvider, because the fragment factory
	 * captures it. Swapping the two assignments would pass null into ContactUsFragmentFactory.
	 */
	private void initialize(Builder builder) {
		this.sharedProvider = new SharedProvider(builder.appComponent);
		this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
		// The scheduler and config are read from the AwaniComponent only when the view model is
		// first built, not here.
		this.presenterProvider = dagger.internal.DoubleCheck.provider(ContactUsPresenterFactory
		                                                  .create(builder.contactUsModule, sharedProvider, configRepositoryProvider));
		this.fragmentProvider = dagger.internal.DoubleCheck.provider(ContactUsFragmentFactory
		                                                  .create(builder.contactUsModule, presenterProvider));
	}

	@Override
	public ContactUsFragment getFragment() {
		return fragmentProvider.get();
	}

	private DaggerContactUsComponent(Builder builder) {
		initialize(builder);
	}

	public static final class Builder {
		private ContactUsFragmentBuilder.ContactUsModule contactUsModule;

		private AwaniComponent appComponent;

		/**
		 * Both values must be set through their setters first. A missing one fails with an
		 * IllegalStateException naming its class instead of building a partial graph.
		 */
		public ContactUsFragmentBuilder.ContactUsComponent build() {
			Preconditions.checkBuilderRequirement(contactUsModule, ContactUsFragmentBuilder.ContactUsModule.class);
			Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
			return new DaggerContactUsComponent(this);
		}

		public Builder setContactUsModule(ContactUsFragmentBuilder.ContactUsModule contactUsModule) {
			this.contactUsModule = Preconditions.checkNotNull(contactUsModule);
			return this;
		}

		public Builder setAppComponent(AwaniComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		private Builder() {}
	}

	/**
	 * Adapts AwaniComponent.getResourceProvider to a Provider and throws NullPointerException on
	 * null. It keeps no cache; the DoubleCheck wrapper above does the caching.
	 */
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
}
