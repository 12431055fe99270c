/*
 * Supplies a ContactUsFragment by getting a ContactUsViewModel from the injected provider and
 * handing it to the module's createFragment. The chain get, provideFragment, proxyProvideFragment
 * lets a caller start with either a provider or a view model it already has.
 */
package my.com.fendavel.awani.presentation.screens.contactus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactUsFragmentFactory implements Provider<ContactUsFragment> {
	private final ContactUsFragmentBuilder.ContactUsModule module;

	private final Provider<ContactUsViewModel> viewModelProvider;

	public ContactUsFragmentFactory(ContactUsFragmentBuilder.ContactUsModule module, Provider<ContactUsViewModel> viewModelProvider) {
		this.module = module;
		this.viewModelProvider = viewModelProvider;
	}

	public static ContactUsFragmentFactory create(ContactUsFragmentBuilder.ContactUsModule module, Provider<ContactUsViewModel> viewModelProvider) {
		return new ContactUsFragmentFactory(module, viewModelProvider);
	}

	/**
	 * Asks the provider for a view model on every call, so any reuse comes only from the provider
	 * passed in, such as a DoubleCheck wrapper.
	 */
	public static ContactUsFragment provideFragment(ContactUsFragmentBuilder.ContactUsModule module, Provider<ContactUsViewModel> viewModel) {
		return proxyProvideFragment(module, viewModel.get());
	}

	/**
	 * A null from createFragment becomes a NullPointerException with the message below, so callers
	 * never get null.
	 */
	public static ContactUsFragment proxyProvideFragment(ContactUsFragmentBuilder.ContactUsModule module, ContactUsViewModel viewModel) {
		return Preconditions.checkNotNull(module.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ContactUsFragment get() {
		return provideFragment(module, viewModelProvider);
	}
}
