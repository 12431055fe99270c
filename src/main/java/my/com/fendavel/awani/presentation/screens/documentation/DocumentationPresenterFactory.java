/*
 * Builds a DocumentationScreen by getting a SchedulerProvider and passing it to the module's
 * provideViewModel. get forwards the stored module and provider to providePresenter, which
 * resolves the provider and calls proxyProvidePresenter. That last step makes the module call and
 * throws NullPointerException on a null result.
 */
package my.com.fendavel.awani.presentation.screens.documentation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class DocumentationPresenterFactory implements Provider<DocumentationScreen> {
	private final DocumentationFragmentProvider.DocumentationModule module;

	/**
	 * Supplies the scheduler for provideViewModel and is read only when a DocumentationScreen is
	 * requested.
	 */
	private final Provider<SchedulerProvider> sharedProvider;

	public DocumentationPresenterFactory(DocumentationFragmentProvider.DocumentationModule module, Provider<SchedulerProvider> sharedProvider) {
		this.module = module;
		this.sharedProvider = sharedProvider;
	}

	public static DocumentationPresenterFactory create(DocumentationFragmentProvider.DocumentationModule module, Provider<SchedulerProvider> sharedProvider) {
		return new DocumentationPresenterFactory(module, sharedProvider);
	}

	/**
	 * Asks for one SchedulerProvider per call; this class caches no result.
	 */
	public static DocumentationScreen providePresenter(DocumentationFragmentProvider.DocumentationModule mModule, Provider<SchedulerProvider> sharedProvider) {
		return proxyProvidePresenter(mModule, sharedProvider.get());
	}

	public static DocumentationScreen proxyProvidePresenter(DocumentationFragmentProvider.DocumentationModule mModule, SchedulerProvider schedulerProvider) {
		return Preconditions.checkNotNull(mModule.provideViewModel(schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public DocumentationScreen get() {
		return providePresenter(module, sharedProvider);
	}
}
