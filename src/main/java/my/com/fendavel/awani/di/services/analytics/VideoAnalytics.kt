package my.com.fendavel.awani.di.services.analytics

/**
 * Facet of AppViewCallbacks that ServiceModule.provideVideoAnalytics hands out; nothing calls a
 * member through this type.
 */
interface VideoAnalytics
