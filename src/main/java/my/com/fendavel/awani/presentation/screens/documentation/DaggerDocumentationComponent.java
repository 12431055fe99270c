/*
 * Wires the documentation screen from a required DocumentationModule and AwaniComponent. A
 * scheduler adapter feeds DocumentationPresenterFactory, whose output feeds
 * DocumentationFragmentFactory, and getFragment returns the fragment at the end. Both stages are
 * wrapped in DoubleCheck, so repeated getFragment calls on one component return the same fragment
 * built around the same DocumentationScreen.
 */
package my.com.fendavel.awani.presentation.screens.documentation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;

public final class DaggerDocumentationComponent implements DocumentationFragmentProvider.DocumentationComponent {
	private SharedProvider sharedProvider;

	private Provider<DocumentationScreen> presenterProvider;

	private Provider<DocumentationFragment> fragmentProvider;

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Both factories use the same documentation module. The presenter provider is built first
	 * because the fragment factory takes it as input.
	 */
	private void initialize(Builder builder) {
		this.sharedProvider = new SharedProvider(builder.appComponent);
		this.presenterProvider = dagger.internal.DoubleCheck.provider(DocumentationPresenterFactory
		                                                  .create(builder.documentationModule, sharedProvider));
		this.fragmentProvider = dagger.internal.DoubleCheck.provider(DocumentationFragmentFactory
		                                                  .create(builder.documentationModule, presenterProvider));
	}

	@Override
	public DocumentationFragment getFragment() {
		return fragmentProvider.get();
	}

	private DaggerDocumentationComponent(Builder builder) {
		initialize(builder);
	}

	public static final class Builder {
		private DocumentationFragmentProvider.DocumentationModule documentationModule;

		private AwaniComponent appComponent;

		/**
		 * Both the module and the app component are required. If either is unset, build throws
		 * IllegalStateException.
		 */
		public DocumentationFragmentProvider.DocumentationComponent build() {
			Preconditions.checkBuilderRequirement(documentationModule, DocumentationFragmentProvider.DocumentationModule.class);
			Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
			return new DaggerDocumentationComponent(this);
		}

		public Builder setDocumentationModule(DocumentationFragmentProvider.DocumentationModule documentationModule) {
			this.documentationModule = Preconditions.checkNotNull(documentationModule);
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

		/**
		 * Calls AwaniComponent.getResourceProvider on each get and turns a null result into
		 * NullPointerException.
		 */
		@Override
		public SchedulerProvider get() {
			return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
