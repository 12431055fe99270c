/*
 * Produces a CrossPromoFragment by getting a CrossPromoViewModel from its provider and passing it
 * to CrossPromoModule.provideFragment. get, provideFragment and proxyProvideFragment form a chain,
 * and each step takes its inputs in a more resolved form.
 */
package my.com.fendavel.awani.presentation.screens.crosspromo;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrossPromoFragmentFactory2 implements Provider<CrossPromoFragment> {
	private final CrossPromoFragmentFactory.CrossPromoModule module;

	private final Provider<CrossPromoViewModel> viewModelProvider;

	public CrossPromoFragmentFactory2(CrossPromoFragmentFactory.CrossPromoModule module, Provider<CrossPromoViewModel> viewModelProvider) {
		this.module = module;
		this.viewModelProvider = viewModelProvider;
	}

	public static CrossPromoFragmentFactory2 create(CrossPromoFragmentFactory.CrossPromoModule module, Provider<CrossPromoViewModel> viewModelProvider) {
		return new CrossPromoFragmentFactory2(module, viewModelProvider);
	}

	/**
	 * Calls viewModel.get once per call, so whether the same view model comes back depends on the
	 * provider given.
	 */
	public static CrossPromoFragment provideFragment(CrossPromoFragmentFactory.CrossPromoModule module, Provider<CrossPromoViewModel> viewModel) {
		return proxyProvideFragment(module, viewModel.get());
	}

	/**
	 * If the module returns null, this throws a NullPointerException with the message below.
	 */
	public static CrossPromoFragment proxyProvideFragment(CrossPromoFragmentFactory.CrossPromoModule module, CrossPromoViewModel viewModel) {
		return Preconditions.checkNotNull(module.provideFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CrossPromoFragment get() {
		return provideFragment(module, viewModelProvider);
	}
}
