package my.com.fendavel.awani.presentation.screens.base

import my.com.fendavel.awani.component.AppComponent

/**
 * Subclasses pick the ScreenStateHolder type and receive the AppComponent.
 */
abstract class PresentationHolder<T: ScreenStateHolder<*>>(val presentationComponent: AppComponent)
