package my.com.fendavel.awani.presentation.screens.base

import my.com.fendavel.awani.component.AwaniComponent

/**
 * Subclasses pick the ScreenStateHolder type and receive the AwaniComponent.
 */
abstract class PresentationHolder<T: ScreenStateHolder<*>>(val presentationComponent: AwaniComponent)
