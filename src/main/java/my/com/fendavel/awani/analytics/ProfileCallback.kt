package my.com.fendavel.awani.analytics

/**
 * Facet of AppViewCallbacks handed out by the DI graph (di/ArticleDaoFactory); nothing calls a
 * member through this type.
 */
interface ProfileCallback
