/*
 * A predicate that is true when a Documentation entry's key equals the stored key exactly.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Documentation

internal class DocumentationKeyMatcher(private val key: String) : Function1<Documentation, Boolean> {
    override fun invoke(it: Documentation) = it.key == key
}
