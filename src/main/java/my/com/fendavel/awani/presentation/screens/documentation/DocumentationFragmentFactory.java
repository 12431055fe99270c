/*
 * Supplies a DocumentationFragment by getting a DocumentationScreen from its provider and passing
 * it to the module's provideFragment. get passes the stored fields to provideFragment, which
 * resolves the provider and leaves the module call to proxyProvideFragment.
 */
package my.com.fendavel.awani.presentation.screens.documentation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentationFragmentFactory implements Provider<DocumentationFragment> {
	private final DocumentationFragmentProvider.DocumentationModule module;

	private final Provider<DocumentationScreen> viewModelProvider;

	public DocumentationFragmentFactory(DocumentationFragmentProvider.DocumentationModule module, Provider<DocumentationScreen> viewModelProvider) {
		this.module = module;
		this.viewModelProvider = viewModelProvider;
	}

	public static DocumentationFragmentFactory create(DocumentationFragmentProvider.DocumentationModule module, Provider<DocumentationScreen> viewModelProvider) {
		return new DocumentationFragmentFactory(module, viewModelProvider);
	}

	/**
	 * Asks the provider for a DocumentationScreen on each call. Whether it is reused depends on
	 * the provider, which the documentation component wraps in DoubleCheck.
	 */
	public static DocumentationFragment provideFragment(DocumentationFragmentProvider.DocumentationModule module, Provider<DocumentationScreen> viewModel) {
		return proxyProvideFragment(module, viewModel.get());
	}

	/**
	 * Throws NullPointerException with the message below if the module returns null.
	 */
	public static DocumentationFragment proxyProvideFragment(DocumentationFragmentProvider.DocumentationModule module, DocumentationScreen viewModel) {
		return Preconditions.checkNotNull(module.provideFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public DocumentationFragment get() {
		return provideFragment(module, viewModelProvider);
	}
}
