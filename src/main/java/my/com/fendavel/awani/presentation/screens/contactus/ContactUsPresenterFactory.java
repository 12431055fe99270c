/*
 * Builds a ContactUsViewModel by fetching a SchedulerProvider and a ConfigRepository from their
 * providers and passing both to the module's createViewModel. get passes the stored fields to
 * providePresenter, which resolves the providers, and then to proxyProvidePresenter, which makes
 * the module call. Each step takes the same inputs in a more resolved form.
 */
package my.com.fendavel.awani.presentation.screens.contactus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class ContactUsPresenterFactory implements Provider<ContactUsViewModel> {
	private final ContactUsFragmentBuilder.ContactUsModule module;

	private final Provider<SchedulerProvider> sharedProvider;

	private final Provider<ConfigRepository> configProvider;

	public ContactUsPresenterFactory(ContactUsFragmentBuilder.ContactUsModule module, Provider<SchedulerProvider> sharedProvider, Provider<ConfigRepository> configProvider) {
		this.module = module;
		this.sharedProvider = sharedProvider;
		this.configProvider = configProvider;
	}

	public static ContactUsPresenterFactory create(ContactUsFragmentBuilder.ContactUsModule module, Provider<SchedulerProvider> sharedProvider, Provider<ConfigRepository> configProvider) {
		return new ContactUsPresenterFactory(module, sharedProvider, configProvider);
	}

	/**
	 * Resolves both providers on each call, scheduler first, so it asks for a fresh pair every
	 * time unless the providers cache themselves.
	 */
	public static ContactUsViewModel providePresenter(ContactUsFragmentBuilder.ContactUsModule mModule, Provider<SchedulerProvider> sharedProvider, Provider<ConfigRepository> configProvider) {
		return proxyProvidePresenter(mModule, sharedProvider.get(), configProvider.get());
	}

	/**
	 * Turns a null result from createViewModel into a NullPointerException instead of returning
	 * it.
	 */
	public static ContactUsViewModel proxyProvidePresenter(ContactUsFragmentBuilder.ContactUsModule mModule, SchedulerProvider schedulerProvider, ConfigRepository repository) {
		return Preconditions.checkNotNull(mModule.createViewModel(schedulerProvider, repository), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ContactUsViewModel get() {
		return providePresenter(module, sharedProvider, configProvider);
	}
}
