package my.com.fendavel.awani.di.services.analytics

/**
 * Facet of AppViewCallbacks that ServiceModule.provideAudioAnalytics hands out; nothing calls a
 * member through this type.
 */
interface AudioAnalytics
