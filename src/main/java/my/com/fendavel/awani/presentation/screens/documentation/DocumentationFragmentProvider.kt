/*
 * Builds the documentation fragment through a Dagger component that depends on AwaniComponent and
 * uses a module holding the DocumentationModel to show. The module creates a
 * DefaultDocumentationViewModel from that model and a SchedulerProvider, which must come from
 * AwaniComponent, and assigns it to a new fragment.
 */
package my.com.fendavel.awani.presentation.screens.documentation

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class DocumentationFragmentProvider(presentationComponent: AwaniComponent, private val documentation: DocumentationModel)
    : PresentationHolder<DocumentationFragment>(presentationComponent) {

    @Component(dependencies = [AwaniComponent::class], modules = [DocumentationModule::class])
    interface DocumentationComponent: FragmentHolder

    interface FragmentHolder { fun getFragment(): DocumentationFragment }

    @Module
    class DocumentationModule(private val documentation: DocumentationModel) {
        @Provides
        fun provideFragment(viewModel: DocumentationScreen) = DocumentationFragment().apply { this.viewModel = viewModel }

        @Provides
        fun provideViewModel(schedulerProvider: SchedulerProvider): DocumentationScreen = DefaultDocumentationViewModel(schedulerProvider, documentation)
    }

    /**
     * Each call builds a fresh component, and neither provider is scoped, so each returned
     * fragment gets its own view model.
     */
    override fun createFragment(): DocumentationFragment = DaggerDocumentationComponent.builder()
            .setAppComponent(presentationComponent)
            .setDocumentationModule(DocumentationModule(documentation))
            .build()
            .getFragment()

}
