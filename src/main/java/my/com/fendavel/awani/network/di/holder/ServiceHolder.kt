package my.com.fendavel.awani.network.di.holder

/**
 * Holder that RequestLogInterceptor keeps for its request log; it has no members of its own.
 */
class ServiceHolder
