package my.com.fendavel.awani.core.apis.astrocms.models

/**
 * Marks a CMS model that is built from a parsed config map.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class RestModel

/**
 * A parsed CMS config object: JSON keys to their values (numbers arrive as Double).
 */
typealias FirebaseMap = Map<String, Any?>
