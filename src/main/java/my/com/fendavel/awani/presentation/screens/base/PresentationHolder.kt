package my.com.fendavel.awani.presentation.screens.base

import my.com.fendavel.awani.component.AwaniComponent

/**
 * Subclasses pick the ScreenStateHolder type, receive the AwaniComponent and build the fragment.
 */
abstract class PresentationHolder<T: ScreenStateHolder<*>>(val presentationComponent: AwaniComponent) {

    /**
     * Builds the screen's fragment through its component.
     */
    abstract fun createFragment(): T
}
