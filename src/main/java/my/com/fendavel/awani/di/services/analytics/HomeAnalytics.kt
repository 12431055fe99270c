package my.com.fendavel.awani.di.services.analytics

/**
 * Facet of AppViewCallbacks that ServiceModule.provideHomeAnalytics hands out; nothing calls a
 * member through this type.
 */
interface HomeAnalytics
