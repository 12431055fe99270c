package my.com.fendavel.awani.presentation.screens.comments

import javax.inject.Scope

/**
 * Dagger scope of a screen component: one view model and one fragment per component instance.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SubScreenScope
