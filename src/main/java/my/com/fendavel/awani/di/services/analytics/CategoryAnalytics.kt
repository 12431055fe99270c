package my.com.fendavel.awani.di.services.analytics

/**
 * Facet of AppViewCallbacks that ServiceModule.provideCategoryAnalytics hands out; nothing calls a
 * member through this type.
 */
interface CategoryAnalytics
